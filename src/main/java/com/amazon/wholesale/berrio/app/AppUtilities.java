/*
 * Static helpers used across the app: reading the version code, tagging external deep links with a
 * ref_ marker, reading an asset into a string, and checking or requesting runtime permissions
 * through ActivityCompat. Permission requests use two request codes: 1 for read-storage alone and
 * 0 for the three file-upload permissions. This lets an activity's permission-result callback tell
 * the two requests apart.
 */
package com.amazon.wholesale.berrio.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class
 *
 */
public final class AppUtilities {
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 1;
    public static final int PERMISSION_REQUEST = 0;

    /** Log tag. */
    private static final String TAG = AppUtilities.class.getSimpleName();

    /**
     * Utility method to get application versionCode
     *
     * @param context application context
     * @return versionCode
     */
    public static int getVersionCode(final Context context) {
        final PackageManager manager = context.getPackageManager();
        try {
            // Flags 0 asks for no extra package details; only versionCode is read.
            final PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
             return info.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package name is unknown");
            // -1 marks a failed lookup, so callers must not treat it as a real version.
            return -1;
        }
    }

    /**
     * Deep linking using ref markers. This adds a marker to URLs so that
     * we know external entry point of the request. Unless a ref_ parameter is already
     * present, "ref_=ext_url" is appended to the URL.
     */
    public static String addDeepLinkingRefMarker(final Uri uriToAppendRefMarkerTo) {
        String url;
        // Any existing ref_ parameter, even one with an empty value, leaves the URL unchanged.
        if (uriToAppendRefMarkerTo.getQueryParameter(AppConstants.BERRIO_REF_MARKER_URL_PARAMETER)
                != null) {
            url = uriToAppendRefMarkerTo.toString();
        } else if (uriToAppendRefMarkerTo.getQuery() != null) {
            // For example, "/p?a=1" becomes "/p?a=1&ref_=ext_url".
            url = uriToAppendRefMarkerTo.toString() + "&" + AppConstants.BERRIO_REF_MARKER_URL_PARAMETER
                    + "=" + AppConstants.BERRIO_APP_EXTERNAL_URL_REF_MARKER;
        } else {
            // For example, "/p" becomes "/p?ref_=ext_url".
            url = uriToAppendRefMarkerTo.toString() + "?" + AppConstants.BERRIO_REF_MARKER_URL_PARAMETER
                    + "=" + AppConstants.BERRIO_APP_EXTERNAL_URL_REF_MARKER;
        }
        return url;
    }

    /**
     * Utility method to helper to read data from Asset
     *
     * @param assetManager
     * @param filePath
     * @return string type of data
     */
    public static String readAssetFile(final AssetManager assetManager, final String filePath) {
        InputStream inputStream = null;
        String responseString = null;
        try {
            inputStream = assetManager.open(filePath);
            StringBuilder strBuilder = null;
            // Bytes are read one at a time while available() reports more, and each is cast to a
            // char with no charset decoding.
            while ((inputStream != null) && (inputStream.available() > 0)) {
                if (strBuilder == null) {
                    strBuilder = new StringBuilder();
                }
                strBuilder.append((char) inputStream.read());
            }
            // strBuilder stays null for an empty asset, so the method returns null both for an
            // empty file and after an IOException.
            if (strBuilder != null) {
                responseString = strBuilder.toString();
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception while reading asset file: " + e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing asset file: " + e);
                }
            }
        }

        return responseString;
    }

    public static boolean hasPermission(Activity activity, final String permission) {
        int permissionState = ActivityCompat.checkSelfPermission(activity, permission);
        // Returns true only when the permission is granted right now; it makes no request.
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadStoragePermissions(Activity activity) {
        return hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestReadStoragePermission(Activity activity) {
        requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_READ_EXTERNAL_STORAGE);
    }

    public static void requestPermissions(Activity activity,
                                          final String[] permissions,
                                          final int requestCode) {
        ActivityCompat.requestPermissions(activity,
                permissions,
                requestCode);
    }

    public static boolean hasWriteStoragePermissions(Activity activity){
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasCameraPermissions(Activity activity) {
        return hasPermission(activity, Manifest.permission.CAMERA);
    }

    public static boolean hasRequiredPermissionsForFileUpload(Activity activity) {
        // All three permissions must be granted. The check stops at the first one that is missing.
        return hasWriteStoragePermissions(activity) &&
                hasReadStoragePermissions(activity) &&
                hasCameraPermissions(activity);
    }

    public static void requestPermissionsForFileUpload(Activity activity) {
        // The three permissions are asked for in one request, and the user answers each one
        // separately.
        requestPermissions(activity,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                PERMISSION_REQUEST);
    }
}
