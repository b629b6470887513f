/*
 * Loads optional debug settings from a JSON file in the public Downloads directory, and turns
 * push-service requests and responses into JSON for the debug log. getOptions lazily builds the
 * single helper instance. Its constructor reads the file and parses it with Gson into the shared
 * static options, and reinitialize builds a fresh instance so the file is read again. The dump
 * methods keep no state: the request and response dumpers combine the ApplicationInformation,
 * PushInformation and subscription dumpers into one JSON object and log it. A JSONException is
 * logged and swallowed.
 */
package com.amazon.wholesale.berrio.app.debug;

import android.os.Environment;
import android.util.Log;

import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.PushInformation;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;
import com.amazon.wholesale.berrio.app.AppConstants;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BerrioDebugHelper {
    
    private static final String TAG = BerrioDebugHelper.class.getSimpleName();

    /**
     * Shared parsed settings, written only by readConfigFile and returned by getOptions. This
     * stays null when the first load finds no file, an empty file, or content that fails to parse.
     */
    private static BerrioDebugOptions options = null;

    /**
     * Serves only as a marker that the file has been read once; getOptions never hands this object
     * out.
     */
    private static BerrioDebugHelper instance = null;

    /**
     * Every construction rereads the file, which is how reinitialize forces a reload.
     */
    private BerrioDebugHelper() {
        init();
    }

    /**
     * Reads one byte at a time and casts each byte to a char, so each byte becomes one char and
     * multi-byte characters come out as several chars. Returns null when the file cannot be
     * opened, is empty, or an IOException stops the read partway, because fileContent is only set
     * after the loop finishes.
     */
    private String readFileContent(String filePath) {
        String fileContent = null;

        File file = new File(filePath);

        FileInputStream fileInputStream = null;
        StringBuilder sb = null;

        // A failed open is only logged; the null stream makes the loop below skip, and the method
        // returns null.
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Config file not found: " + e);
        }

        try {
            // Uses available() as the end-of-data test rather than checking read() for -1.
            while (fileInputStream != null &&
                   fileInputStream.available() > 0) {
                // The builder is created lazily so a zero-length file yields null rather than an
                // empty string.
                if (sb == null) {
                    sb = new StringBuilder();
                }
                sb.append((char)fileInputStream.read());
            }

            if (sb != null) {
                fileContent = sb.toString();
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception while reading config file: " + e);
        }

        // Close runs in its own try, so a failed close is logged without changing the content
        // already read.
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Exception e) {
                Log.e(TAG, "Error while closing config file: " + e);
            }
        }

        return fileContent;
    }

    private void readConfigFile() {
        String configFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                           .getAbsolutePath() + "/" + AppConstants.BERRIO_CONFIG_FILE;
        Log.d(TAG, "Config file path: " + configFilePath);

        File configFile = new File(configFilePath);
        boolean isConfigPresent = configFile.exists();
        
        // A missing file returns without touching options. On reinitialize, settings loaded
        // earlier survive if the file has since been removed.
        if (!isConfigPresent) {
            Log.d(TAG, "Configuration file not loaded");
            return;
        }
        
        String fileContent = null;
        try {
            fileContent = readFileContent(configFilePath);
            Log.d(TAG, "Debug file content: " + fileContent);
            
            Gson gson = new Gson();

            // Gson fills BerrioDebugOptions fields by name, so a "gatewayUrl" key sets gatewayUrl.
            // Null content from an empty file gives null options.
            options = gson.fromJson(fileContent, BerrioDebugOptions.class);
            Log.d(TAG, "Configuration file loaded");
        } catch (Exception e) {
            Log.e(TAG, "Exception in reading config file: " + e);
            options = null;
        }
    }

    /**
     * Called from the constructor; each call rereads the file and replaces options.
     */
    public void init() {
        readConfigFile();
    }

    /**
     * Only the first call reads the file; later calls return the cached result, even a null one,
     * until reinitialize is called.
     */
    public static BerrioDebugOptions getOptions() {
        if (instance == null) {
            instance = new BerrioDebugHelper();
        }
        return options;
    }

    /**
     * Unconditionally constructs a new instance, so the file is reread even if it was loaded
     * before.
     */
    public static void reinitialize() {
        instance = new BerrioDebugHelper();
    }

    /**
     * Null field values leave their keys out, since org.json drops a key put with null.
     * getDeviceUniqueId must be non-null, because only JSONException is caught here. After a
     * JSONException, the object holds the fields put before it.
     */
    public static JSONObject dumpApplicationInformationParams(ApplicationInformation applicationInformation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ubid", applicationInformation.getUbid());
            jsonObject.put("hardwareIdentifier", applicationInformation.getHardwareIdentifier());
            jsonObject.put("osIdentifier", applicationInformation.getOsIdentifier());
            jsonObject.put("osVersion", applicationInformation.getOsVersion());
            jsonObject.put("applicationIdentifier", applicationInformation.getApplicationIdentifier());
            jsonObject.put("applicationVersion", applicationInformation.getApplicationVersion());
            jsonObject.put("associateTag", applicationInformation.getAssociateTag());
            JSONObject deviceUniqueId = new JSONObject();
            deviceUniqueId.put("type", applicationInformation.getDeviceUniqueId().getType());
            deviceUniqueId.put("value", applicationInformation.getDeviceUniqueId().getValue());
            jsonObject.put("deviceUniqueId", deviceUniqueId);
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpApplicationInformationParams : " + e);
        }

        return jsonObject;
    }

    /**
     * A null secret leaves the "secret" key out entirely. The log still shows whether a secret was
     * present without showing its value.
     */
    public static JSONObject dumpPushInformationParams(PushInformation pushInformation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider", pushInformation.getProvider());
            jsonObject.put("providerKey", pushInformation.getProviderKey());
            // The secret is masked since this dump ends up in the log
            jsonObject.put("secret", pushInformation.getSecret() != null ? "****" : null);
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpPushInformationParams : " + e);
        }

        return jsonObject;
    }

    /**
     * Builds one object per subscription, in list order, with details nesting attributes. An empty
     * list gives an empty array. Each element's details and attributes must be non-null. A
     * JSONException ends the loop, returning the elements added so far.
     */
    public static JSONArray dumpSubscriptions(List<PushNotificationSubscription> subscriptions) {

        JSONArray jsonArray = new JSONArray();

        try {
            for (int i = 0; i < subscriptions.size(); i++) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("subscriptionId", subscriptions.get(i).getSubscriptionId());
                jsonObject.put("groupId", subscriptions.get(i).getGroupId());
                jsonObject.put("title", subscriptions.get(i).getTitle());
                jsonObject.put("subscribed", subscriptions.get(i).isSubscribed());
                jsonObject.put("requiresUserRecognized", subscriptions.get(i).isRequiresUserRecognized());

                JSONObject attributesObject = new JSONObject();
                // Attributes are built first because the details object embeds them.
                attributesObject.put("size", subscriptions.get(i).getDetails().getAttributes().getSize());
                attributesObject.put("style", subscriptions.get(i).getDetails().getAttributes().getStyle());
                attributesObject.put("color", subscriptions.get(i).getDetails().getAttributes().getColor());
                attributesObject.put("linkUrl", subscriptions.get(i).getDetails().getAttributes().getLinkUrl());
                attributesObject.put("allowTruncation", subscriptions.get(i).getDetails().getAttributes().isAllowTruncation());

                JSONObject detailsObject = new JSONObject();
                detailsObject.put("text", subscriptions.get(i).getDetails().getText());
                detailsObject.put("attributes", attributesObject);
                detailsObject.put("lineBreak", subscriptions.get(i).getDetails().isLineBreak());

                jsonObject.put("details", detailsObject);

                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpSubscriptions : " + e);
        }

        return jsonArray;
    }

    /**
     * Nothing is returned; the combined object exists only for the debug log line.
     */
    public static void dumpRegisterCallRequestParams(RegisterApplicationInstallRequest request) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationInformation", dumpApplicationInformationParams(request.getApplicationInformation()));
            jsonObject.put("pushInformation", dumpPushInformationParams(request.getPushInformation()));

            Log.d(TAG, "dumpRegisterCallRequestParams : " + jsonObject.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpRegisterCallRequestParams : " + e);
        }
    }

    public static void dumpUpdateCallRequestParams(UpdateApplicationInstallRequest request) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The update request adds its install id, sequence number, marketplace and locale
            // around the same two nested dumps that the register request uses.
            jsonObject.put("applicationInstallId", request.getApplicationInstallId());
            jsonObject.put("sequenceNumber", request.getSequenceNumber());
            jsonObject.put("applicationInformation", dumpApplicationInformationParams(request.getApplicationInformation()));
            jsonObject.put("pushInformation", dumpPushInformationParams(request.getPushInformation()));
            jsonObject.put("marketplaceId", request.getMarketplaceId());
            jsonObject.put("localeId", request.getLocaleId());

            Log.d(TAG, "dumpUpdateCallRequestParams : " + jsonObject.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpRegisterCallRequestParams : " + e);
        }
    }

    public static void dumpGetCallRequestParams(GetSubscriptionsRequest request) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationInstallId", request.getApplicationInstallId());

            Log.d(TAG, "dumpGetCallRequestParams : " + jsonObject.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpRegisterCallRequestParams : " + e);
        }
    }

    /**
     * The marketplace id is logged under the key "marketplace", not "marketplaceId" as in the
     * update dump.
     */
    public static void dumpSetCallRequestParams(SetSubscriptionsRequest request) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationInstallId", request.getApplicationInstallId());
            jsonObject.put("marketplace", request.getMarketplaceId());
            jsonObject.put("subscriptions", dumpSubscriptions(request.getSubscriptions()));

            Log.d(TAG, "dumpSetCallRequestParams : " + jsonObject.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpRegisterCallRequestParams : " + e);
        }
    }

    /**
     * helpLink and message must be non-null. Only each group's groupId is kept.
     */
    public static void dumpGetNotificationSubscriptionsResponseParams(GetNotificationSubscriptionsResponse response) {
        JSONObject jsonObject = new JSONObject();

        // Any exception before the final log call means nothing is logged for this response.
        try {
            JSONObject helpLinkObject = new JSONObject();
            helpLinkObject.put("lineBreak", response.getHelpLink().isLineBreak());
            helpLinkObject.put("text", response.getHelpLink().getText());

            JSONObject messageObject = new JSONObject();
            messageObject.put("lineBreak", response.getMessage().isLineBreak());
            messageObject.put("text", response.getMessage().getText());

            JSONArray subscriptionGroupArray = new JSONArray();

            // Each group contributes an object holding only its groupId, in list order.
            for (int i = 0; i < response.getSubscriptionGroups().size(); i++) {
                JSONObject groupObject = new JSONObject();
                groupObject.put("groupId",
                        response.getSubscriptionGroups().get(i).getGroupId());

                subscriptionGroupArray.put(groupObject);
            }

            jsonObject.put("helpLink", helpLinkObject);
            jsonObject.put("message", messageObject);
            jsonObject.put("subscriptionGroups", subscriptionGroupArray);
            jsonObject.put("subscriptions", dumpSubscriptions(response.getSubscriptions()));

            Log.d(TAG, "dumpGetNotificationSubscriptionsResponseParams : " + jsonObject.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Exception encountered @ dumpRegisterCallRequestParams : " + e);
        }
    }
}
