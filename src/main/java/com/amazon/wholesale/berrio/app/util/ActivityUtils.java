package com.amazon.wholesale.berrio.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.wholesale.berrio.app.MainActivity;

/**
 * A helper class for common activity operations.
 */
public class ActivityUtils {

    /**
     * Start home activity in a new, cleared task and finish the calling activity.
     *
     * @param context the context, which must be an activity.
     */
    public static void startHomeActivity(Context context) {
        // NEW_TASK together with CLEAR_TASK empties any existing task before MainActivity starts,
        // so Back cannot return to earlier screens.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The cast below throws ClassCastException for a non-activity context, but only after the
        // new activity has started.
        context.startActivity(intent);

        ((Activity) context).finish();
    }

    /**
     * Start home activity with a URI as its data and finish the calling activity.
     *
     * @param context context to start activity from, which must be an activity.
     * @param uri     the URI to open.
     */
    public static void gotoURL(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(uri);
        // Same flags as startHomeActivity, so the URI always opens in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        ((Activity) context).finish();
    }
}
