package com.amazon.wholesale.berrio.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

/**
 * A unified data storage implementation.
 */
public class DataStore {
    // System keys.
    public static final String UDID_KEY = "UDID";

    public static final String APPLICATION_INSTALL_ID = "applicationInstallId";

    public static final String APPLICATION_SECRET_KEY = "applicationSecretKey";

    public static final String KIANG_UPDATE_SEQUENCE_NUMBER = "kiangUpdateSequenceNumber";

    // Keys for period info of application
    public static final String VERSION_CODE = "versionCode";
    public static final String FIRST_LAUNCH = "firstLaunch";

    public static String IS_NON_AUTH_COOKIE_FETCHED = "isNonAuthCookieFetched";

    // Key for receiving referral source tag after installing the app.
    public static final String REFERRAL_INSTALLATION_SOURCE_TAG = "referral_installation_source_tag";
    public static final String REFERRAL_INSTALLATION_SOURCE_TAG_RECEIVED = "referral_installation_source_tag_status";
    public static final String AMAZON_BUSINESS_FIRST_LAUNCH = "AmazonBusinessFirstLaunch";

    // Holds the GCM registration id
    public static final String GCM_REGISTRATION_ID = "gcmRegistrationId";

    // Holds the previous GCM version number
    public static final String GCM_VERSION_CODE = "gcmVersionCode";

    //Holds the latest Resume Url
    public static final String APP_RESUME_URL = "resumeUrl";

    //Holds the previous user's full name if exists
    public static String USER_FULL_NAME = "userName";

    /**
     * Every key lives in this one preferences file, so renaming it leaves values stored earlier
     * unreachable.
     */
    private static final String DATASTORE_FILENAME = "DataStore";

    /**
     * Put a string value to the storage. This method is thread-safe.
     *
     * @param key   key.
     * @param value value.
     */
    public static synchronized void putString(String key, String value) {
        // Every method needs the AndroidPlatform application context. All
        // methods lock DataStore.class, so calls from different threads run one at a time.
        SharedPreferences settings = AndroidPlatform.getInstance().getApplicationContext()
                        .getSharedPreferences(DATASTORE_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit() writes to disk before returning, so this blocks the calling thread until the
        // write ends.
        editor.commit();
    }

    /**
     * Remove string from the storage
     *
     * @param key key;
     */
    public static synchronized void removeString(String key) {
        SharedPreferences settings = AndroidPlatform.getInstance().getApplicationContext()
                        .getSharedPreferences(DATASTORE_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        // Removing a key that is not stored does nothing.
        editor.commit();
    }

    /**
     * Get a string value of the key. This method is thread-safe.
     *
     * @param key key.
     * @return the string value associated with the specified key.
     */
    public static synchronized String getString(String key) {
        SharedPreferences settings = AndroidPlatform.getInstance().getApplicationContext()
                        .getSharedPreferences(DATASTORE_FILENAME, Context.MODE_PRIVATE);
        // A missing key gives null. A key stored with another type throws ClassCastException.
        return settings.getString(key, null);
    }

    /**
     * Put a boolean value to the storage. This method is thread-safe.
     *
     * @param key   key.
     * @param value value.
     */
    public static synchronized void putBoolean(String key, boolean value) {
        SharedPreferences settings = AndroidPlatform.getInstance().getApplicationContext()
                        .getSharedPreferences(DATASTORE_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Get a boolean value of the key. This method is thread-safe.
     *
     * @param key key.
     * @return the boolean value associated with the specified key.
     */
    public static synchronized boolean getBoolean(String key) {
        SharedPreferences settings = AndroidPlatform.getInstance().getApplicationContext()
                        .getSharedPreferences(DATASTORE_FILENAME, Context.MODE_PRIVATE);
        // A missing key gives false, so "never set" looks the same as a stored false.
        return settings.getBoolean(key, false);
    }

    /**
     * Put an int value to the storage. This method is thread-safe.
     *
     * @param key   key.
     * @param value value.
     */
    public static synchronized void putInt(String key, int value) {
        SharedPreferences settings = AndroidPlatform.getInstance().getApplicationContext()
                        .getSharedPreferences(DATASTORE_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Get an int value of the key. This method is thread-safe.
     *
     * @param key key.
     * @return the int value associated with the specified key.
     */
    public static synchronized int getInt(String key) {
        SharedPreferences settings = AndroidPlatform.getInstance().getApplicationContext()
                        .getSharedPreferences(DATASTORE_FILENAME, Context.MODE_PRIVATE);
        // A missing key gives 0, so "never set" looks the same as a stored 0.
        return settings.getInt(key, 0);
    }
}
