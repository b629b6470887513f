package com.amazon.traffic.automation.notification.util;

import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.R;

/**
 * This class takes care of setting customer rating for
 * a given review template
 * Takes a string and sets it to the star layouts
 */
public class PushNotificationCustomerRatingUtil {

    public static final String TAG = PushNotificationCustomerRatingUtil.class.getSimpleName();

    /**
     * -1 means the rating was not parsed or was out of range. Both values stay -1 unless
     * roundOffRating accepts the input.
     */
    private int major = -1;
    private int minor = -1;

    /**
     * This boolean defines if the rating received
     * could be parsed and lies between 0 and the number of stars.
     */
    public boolean isRatingValid;

    /**
     * Constructor
     *
     * @param context
     * @param nfLayout
     * @param numOfStarLayout
     * @param rating
     * @param starIdPrefix
     */
    public PushNotificationCustomerRatingUtil(final Context context, RemoteViews nfLayout, final int numOfStarLayout, final String rating, final String starIdPrefix) {
        // The -1 check below relies on roundOffRating leaving both fields untouched on a parse
        // failure or an out-of-range value.
        roundOffRating(rating, numOfStarLayout);
        if (major == -1 || minor == -1) {
            isRatingValid = false;
            return;
        }
        isRatingValid = true;
        setCustomerRating(context, nfLayout, numOfStarLayout, rating, starIdPrefix);
    }

    /**
     * Rounds off the given string to the nearest possible value,
     * using this number we set the star layout of the customer rating template
     * Creates 2 variables which represent the number of full stars and half stars in the
     * rating template
     *
     * @param rating
     */
    private void roundOffRating(String rating, final int numOfStarLayout) {
        try {
            double parsedRating = Double.parseDouble(rating);

            // Both bounds are inclusive. NaN fails both comparisons and is rejected.
            if (parsedRating >= 0 && parsedRating <= numOfStarLayout) {
                /**
                 *Round off the rating to nearest available star image
                 **/
                int ratingTenths = (int) (parsedRating * 10);

                //Slightly better rounding
                minor = ratingTenths % 10;
                major = ratingTenths / 10;
                // The value is truncated to one decimal. For example, "4.8" gives 48, so minor 8
                // rounds major up to 5 with no half star. "3.3" gives major 3 and minor 3, which
                // becomes 5, a half star.
                if (minor > 7) {
                    major++;
                }
                // Tenths of 3 to 7 become a half star, and 0 to 2 drop to 0. After this, minor is
                // always 0 or 5.
                minor = (minor >= 3 && minor <= 7) ? 5 : 0;
            }
        } catch (Exception e) {
            if (DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, "Error in rating received", e);
            }
        }
    }

    /**
     * Sets the required number of star images to the Rating layout
     *
     * @param context
     * @param nfLayout
     * @param numOfStarLayout
     * @param rating
     * @param starIdPrefix
     */
    private void setCustomerRating(final Context context, RemoteViews nfLayout, final int numOfStarLayout, final String rating, String starIdPrefix) {
        // Stars fill in order: full stars, then at most one half star, then empty stars. The view
        // ids are starIdPrefix followed by 1 to numOfStarLayout.
        for (int i = 1; i <= numOfStarLayout; i++) {
            String idOfStar = starIdPrefix + Integer.toString(i);
            int resId = context.getResources().getIdentifier(idOfStar, "id", context.getPackageName());
            //Set the full star
            if (major > 0) {
                // This consumes major and minor, so the fields no longer hold the rating after
                // this method runs.
                --major;
                nfLayout.setImageViewResource(resId, R.drawable.star_on);
            } else if (minor == 5) { // Set the half star
                minor = 0;
                nfLayout.setImageViewResource(resId, R.drawable.star_half);
            }// Set the empty star
            else {
                nfLayout.setImageViewResource(resId, R.drawable.star_off);
            }
        }
    }
}
