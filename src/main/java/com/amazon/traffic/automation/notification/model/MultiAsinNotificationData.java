package com.amazon.traffic.automation.notification.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.Util;
import com.amazon.traffic.automation.notification.util.PushNotificationBackwardCompabilityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class for Multi Asin notification.
 */
public class MultiAsinNotificationData extends NotificationData {

    public static final String TAG = MultiAsinNotificationData.class.getSimpleName();

    // Number of asins to be displayed in the notification dependent upon the layout
    public static int DISPLAYED_ASINS_COUNT;

    // Selector Integer for the layout to be inflated in the rich notification data
    public static int LAYOUT_ID;

    /**
     * Index i of the asins array maps to prefix i. For example, asin 0's image is stored as
     * "FirstAsinimage". There are only three prefixes, so the displayed count must stay at 3 or
     * below, and four-plus-asin shows 3.
     */
    public static final String[] asinParameterPrefix = {"FirstAsin", "SecondAsin", "ThirdAsin"};

    /**
     * Parameters specific to this class
     */
    public enum AsinParameters {
        image, // Image URL of the hero image
        cta, // CTA URI attached to the image
        title, // Title of the Asin
        showOptionalFields, // If only price, prime information will be displayed. "true: will display byline and rating also.",
        byLine, // byLine of the Asin
        price, // Price of the Asin
        isPrime, // field which should be set as 1 if Asin is Prime
        availability, // field which displays whether the Asin is in stock
        rating, // Rating of the Asin
        ratingReviewCount // Number of reviews of the Asin
    }

    public enum OptionalParameters {
        primaryButtonCta, //CTA URI for Primary Button for Rich Layout
        primaryButtonText, //Primary Button Text for Rich Layout
        secondaryButtonCta, //CTA URI for Secondary Button for Rich Layout
        secondaryButtonText //Secondary Button Text for Rich Layout
    }

    public enum FourPlusAsinAdditionalRequiredParameters {
        nPlus, //value to be displayed in the last view for 4+ layout
        nPlusCta //CTA URI attached to the text describing number of extra asins
    }

    public MultiAsinNotificationData(final Context context, final Intent intent) {
        super(context, intent);
    }


    /**
     * Prepares the Notification Data Class for Multi Asin Notification with required parameters
     *
     * @param intent The received intent
     * @return MultiAsinNotificationData object
     */

    public static NotificationData initializeNotification(final Context context, final Intent intent) {
        // If d.layout is empty, the layout is derived from the asins. That step also rewrites
        // d.asins in the intent.
        String layout = intent.getStringExtra(Constants.ASIN_LAYOUT);
        if(Util.isEmpty(layout)) {
            //For the cases where the backend doesn't create an optimal layout
            layout = getAnOptimalLayoutBasedOnData(intent);
        }

        // A single asin is built by SingleAsinNotificationData. First the intent is rewritten for
        // that template, and then control goes back through the factory, which supplies its own
        // null fallback.
        if(layout.equals(Constants.SINGLE_ASIN_LAYOUT)) {
            //supporting Single-Asin layout backward compatibility
            PushNotificationBackwardCompabilityUtil.getIntentPopulatedWithAsinParametersForBackwardCompatibility(intent, layout);
            return NotificationDataBuilderFactory.buildNotificationDataFromTemplate(Constants.SINGLE_ASIN_LAYOUT, context, intent);
        }

        MultiAsinNotificationData notificationData= new MultiAsinNotificationData(context, intent);
        // This is a static field shared by all instances. getImageUrls reads whatever count the
        // most recent build wrote here.
        DISPLAYED_ASINS_COUNT = notificationData.getRequiredAsinsCountFromLayout(layout);
        // -1 means the layout is unknown, and that includes the empty layout produced when no asin
        // had both an image and a cta, or when d.asins is absent or not a JSON array.
        if( DISPLAYED_ASINS_COUNT  == -1) {
            return NotificationDataBuilderFactory.getFallBackNotification(context, intent);
        }
        // For two-asin and three-asin layouts the extra class is null, so only the common fields
        // and marketplace are checked. four-plus-asin also needs d.nPlus and d.nPlusCta. The asin
        // check runs only when that first check passes.
        if (notificationData.hasRequiredParameters(
                notificationData.getAdditionalRequiredParametersClassForThis(layout)) &&
                notificationData.initializeAllAsinParametersAndCheck(
                        DISPLAYED_ASINS_COUNT, asinParameterPrefix)) {
            notificationData.initializeOptionalParameters(OptionalParameters.class);

            notificationData.setIsOnlyRichLayout(!notificationData.canFallbackToTextNotification());

            return notificationData;
        }
        if(DebugSettings.DEBUG_ENABLED) {
            Log.d(TAG, "Error initializing required variables for Multi Asin push notification tempalate");
        }
        // A null here makes the factory try the text fallback.
        return null;
    }

    /* To traverse throug the asins field to verify if all the fields required by the layout are present
     * And if certain fields are to be displayed by the Asins
     * This method initializes
     * @param count of Asins for the respective layout
     * @return true if every required asin exists in the data, false otherwise
     */
    private boolean initializeAllAsinParametersAndCheck(final int count, final String[] asinParameterPrefix) {
        // Parses d.asins and stores the fields of the first count entries under their prefixes. It
        // returns false if the array has fewer than count entries, since getJSONObject throws. It
        // also returns false if d.asins is absent or any entry lacks image or cta. Fields stored
        // for earlier entries stay in the map after a failure.
        try {
            String asins = intent.getStringExtra(Constants.PUSH_DATA_PREFIX + Constants.PARAMETER_ASIN_TEXT);
            if (asins == null) {
                return false;
            }
            JSONArray asinsJson = new JSONArray(asins);
            for (int i = 0; i < count; i++) {
                JSONObject asin = asinsJson.getJSONObject(i);
                initializeListOfParametersFromJSONObjectIfExists(AsinParameters.class,
                        asin, asinParameterPrefix[i]);
                // This reads the map entries just written for index i, so it must run after the
                // store above.
                if(!isValidAsinJSON(asin, i)) {
                    return false;
                }
            }
            return true;
        } catch (JSONException exception) {
            if(DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Caught Exception while handling JSON data", exception);
            }
            return false;
        }
    }

    /* To get an Optimal layout in case the backend doesn't set one (checking if image and cta
     * values exists in all the AsinJsonObjects of Asins' array and hence counting how many are there)
     * @param intent having all the parameters
     * @return an optimal layout as string
     */
    private static String getAnOptimalLayoutBasedOnData(final Intent intent) {
        // Keeps only asins that have a non-empty image and cta, in their original order. getString
        // throws for a missing key, so such entries are skipped by the inner catch. Example: for
        // [A ok, B without cta, C ok], the count is 2 and d.asins becomes [A, C], so the indexes
        // match the prefixes later.
        int countOfValidAsins = 0;
        String layout = "";
        JSONArray modifiedAsins = new JSONArray();

        try {
            JSONArray asinsJson = new JSONArray(intent.getStringExtra(Constants.PUSH_DATA_PREFIX + Constants.PARAMETER_ASIN_TEXT));
            int size = asinsJson.length();
            for(int i=0 ; i < size ; i++) {
                try {
                    JSONObject singleAsin = asinsJson.getJSONObject(i);
                    String image = singleAsin.getString(AsinParameters.image.name());
                    String cta = singleAsin.getString(AsinParameters.cta.name());

                    if (!Util.isEmpty(image) && !Util.isEmpty(cta)) {
                        //counting image and cta pairs in singleAsin object
                        countOfValidAsins++;
                        modifiedAsins.put(singleAsin);
                    }
                } catch (Exception exception) {
                    if(DebugSettings.DEBUG_ENABLED) {
                        Log.d(TAG,
                                "The JSONObject in asins field doesn't has required asin parameters - image " +
                                        "and cta." , exception);
                    }
                }
            }
            // If parsing the outer array throws, this line is never reached. In that case d.asins
            // stays unchanged and the empty layout is returned.
            layout = getAnOptimalLayoutBasedOnValidAsinJSONCount(intent, countOfValidAsins);
            intent.putExtra(Constants.PUSH_DATA_PREFIX + Constants.PARAMETER_ASIN_TEXT, modifiedAsins.toString());
        } catch (Exception exception) {
            if(DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Exception in JSONData received. Can't parse the data", exception);
            }
        }
        return layout;
    }

    /* Based on the number of asins with valid parameters
     * to choose the layout
     * @param count of asins
     * @return an optimal layout as string
     */
    private static String getAnOptimalLayoutBasedOnValidAsinJSONCount(Intent intent, int countOfAsins) {
        // Three or more valid asins give four-plus-asin when both nPlus extras are non-empty, and
        // three-asin otherwise. Two give two-asin and one gives single-asin. Zero leave the empty
        // string, which maps to -1 later.
        String newLayout = "";
        if (countOfAsins >= 3) {
            String nPlusText = intent.getStringExtra(Constants.PUSH_DATA_PREFIX +
                    FourPlusAsinAdditionalRequiredParameters.nPlus.name());
            String nPlusCta = intent.getStringExtra(Constants.PUSH_DATA_PREFIX +
                    FourPlusAsinAdditionalRequiredParameters.nPlusCta.name());
            if (!Util.isEmpty(nPlusText) && !Util.isEmpty(nPlusCta)) {
                newLayout = Constants.FOUR_PLUS_ASIN_LAYOUT;
            } else {
                newLayout = Constants.THREE_ASIN_LAYOUT;
            }
        } else if (countOfAsins == 2) {
            newLayout = Constants.TWO_ASIN_LAYOUT;
        } else if (countOfAsins == 1) {
            newLayout = Constants.SINGLE_ASIN_LAYOUT;
        }
        return newLayout;
    }

    /* If the valid asin parameters are verified for all the asin Objects to be displayed in the layout
     * and then getting the layout based on layout string received
     * @param layout string
     * @return count of asins (regardless of their valid parameters) based on the prefix
     */
    private int getRequiredAsinsCountFromLayout(final String layout) {
        // Layouts not listed here return -1 and leave LAYOUT_ID at its previous value.
        int asinsCountFromLayout = -1;

        if(layout.equals(Constants.TWO_ASIN_LAYOUT)) {
            asinsCountFromLayout = Constants.TWO_ASIN_LAYOUT_DISPLAYED_ASINS;
            LAYOUT_ID = Constants.TWO_ASIN_LAYOUT_ID;
        } else if(layout.equals(Constants.THREE_ASIN_LAYOUT)) {
            asinsCountFromLayout = Constants.THREE_ASIN_LAYOUT_DISPLAYED_ASINS;
            LAYOUT_ID = Constants.THREE_ASIN_LAYOUT_ID;
        } else if(layout.equals(Constants.FOUR_PLUS_ASIN_LAYOUT)) {
            // four-plus-asin shows three asins, and the extra slot holds the nPlus text. LAYOUT_ID
            // 4 is what tells it apart from three-asin.
            asinsCountFromLayout = Constants.FOUR_PLUS_ASIN_LAYOUT_DISPLAYED_ASINS;
            LAYOUT_ID = Constants.FOUR_PLUS_ASIN_LAYOUT_ID;
        }

        return asinsCountFromLayout;
    }

    /**
     * Reads from parametersMap, not from asinJson, so it depends on the fields for index i having
     * been stored already.
     */
    private boolean isValidAsinJSON(JSONObject asinJson, int i) {
        String image = getParameterValueFromMap(asinParameterPrefix[i] + AsinParameters.image.name());
        String cta = getParameterValueFromMap(asinParameterPrefix[i] + AsinParameters.cta.name());

        if (!Util.isEmpty(image) && !Util.isEmpty(cta)) {
            return true;
        }
        return false;
    }

    /**
     * null means there are no layout-specific keys, and hasRequiredParameters skips the null
     * class.
     */
    private <T extends Enum<T>> Class getAdditionalRequiredParametersClassForThis(final String layout) {
        if(layout.equals(Constants.FOUR_PLUS_ASIN_LAYOUT)) {
            return MultiAsinNotificationData.FourPlusAsinAdditionalRequiredParameters.class;
        }

        return null;
    }

    @Override
    public String[] getImageUrls() {
        //The array size can be 2/3 depending on the DISPLAYED_ASINS_COUNT to be set in the layout
        String[] imageUrls = new String[DISPLAYED_ASINS_COUNT];
        // The array length follows the static count from the latest initializeNotification.
        // Elements are null for fields that were never stored.
        for (int i=0;i < DISPLAYED_ASINS_COUNT ; i++) {
            imageUrls[i] = getParameterValueFromMap(asinParameterPrefix[i] + AsinParameters.image.name());
        }

        return imageUrls;
    }

    @Override
    public String[] getGifImageUrls() {
        return null;
    }
}
