/*
 * Holds one process-wide locale setup that a lazy holder builds once. The current locale is fixed
 * to English (India), and a map ties the locale name en_IN to a single marketplace ID.
 * getCurrentLocaleName renders the locale as en_IN, which is the same key that
 * getMarketPlaceIdByLocale looks up.
 */
package com.amazon.wholesale.berrio.app.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppLocale {

    public static final String EN_IN = "en_IN";

    public static final String MARKETPLACE_ID = "A2D32KE73PNS33";

    private Locale mCurrentLocale;

    private Set<String> mSupportedLocaleNameSet;

    private Map<String, String> mMapMappingMarketPlaceWithLocale;

    /**
     * Constructor.
     */
    private AppLocale() {
        mCurrentLocale = new Locale("en", "IN");

        initSupportedLocaleNameSet();
        initMapMappingMarketPlaceWithLocale();
    }

    /**
     * Get the singleton instance.
     *
     * @return the singleton instance.
     */
    public static AppLocale getInstance() {
        return AppLocale.LazyHolder.INSTANCE;
    }

    private void initSupportedLocaleNameSet() {
        mSupportedLocaleNameSet = new HashSet<String>();
        mSupportedLocaleNameSet.add(AppLocale.EN_IN);
    }

    public String getCurrentLocaleName() {
        return mCurrentLocale.toString();
    }

    private void initMapMappingMarketPlaceWithLocale() {
        mMapMappingMarketPlaceWithLocale = new HashMap<String, String>();
        mMapMappingMarketPlaceWithLocale.put(EN_IN, MARKETPLACE_ID);
    }

    /**
     * Returns null for a null or empty name and for any name not in the map, so only en_IN yields
     * an ID.
     */
    public String getMarketPlaceIdByLocale(final String localeName) {
        if (!TextUtils.isEmpty(localeName)) {
            return mMapMappingMarketPlaceWithLocale.get(localeName);
        }
        return null;
    }

    /**
     * The instance is created when this class is first loaded, on the first getInstance call, and
     * the JVM's class initialization makes that creation thread-safe without locking.
     */
    private static class LazyHolder {

        private static final AppLocale INSTANCE;

        static {
            INSTANCE = new AppLocale();
        }
    }
}
