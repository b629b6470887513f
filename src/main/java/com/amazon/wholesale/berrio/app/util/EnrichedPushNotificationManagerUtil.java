/*
 * Decides whether a push intent carries rich content: it counts as rich only when both the
 * template and marketplace string extras are present and non-empty.
 */
package com.amazon.wholesale.berrio.app.util;

import android.content.Intent;
import android.text.TextUtils;

public class EnrichedPushNotificationManagerUtil {

    private static final String TAG = "EnrichedPushNotificationManagerUtil";

    private static final String TEMPLATE = "template";

    private static final String MARKET_PLACE = "marketplace";

    public static boolean isRichPushNotification(Intent intent) {
        String template = intent.getStringExtra(TEMPLATE);
        String marketPlace = intent.getStringExtra(MARKET_PLACE);
        return !TextUtils.isEmpty(template) && !TextUtils.isEmpty(marketPlace);

    }

}
