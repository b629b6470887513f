package com.amazon.wholesale.berrio.app.push;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Make the push received hand-off reliable.
 */
public class PushReceivedOrchestrator {
    private static final String TAG = "PushReceivedOrchestrator";
    private static final int MAX_EXECUTION_DELAY_MILLIS = 1000;
    /**
     * Each push gets its own job id, so a later push neither replaces a pending push job nor stops
     * a running one. Ids start at 1, clear of the token registration job's id 0.
     */
    private static final AtomicInteger sNextJobId = new AtomicInteger(1);

    /**
     * From API 26 the push goes through JobScheduler, because background services cannot be
     * started freely there. Older versions start a wakeful IntentService that holds a wake lock
     * while it works.
     */
    public void handlePush(Context context, Intent pushIntent) {
        Log.d(TAG, "VERSION: Value: " + android.os.Build.VERSION.SDK_INT + "  O:" + Build.VERSION_CODES.O);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName jobService = new ComponentName(context, PushReceivedJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(sNextJobId.getAndIncrement(), jobService);

            // A job needs at least one constraint or deadline to build. This deadline makes it run
            // within 1000 ms.
            builder.setOverrideDeadline(MAX_EXECUTION_DELAY_MILLIS);
            // Copies the bundle from the intent
            builder.setTransientExtras(pushIntent.getExtras());

            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            jobScheduler.schedule(builder.build());
        } else {
            // Bundle set on the intent will be contained in pushIntent.getExtras()
            pushIntent.setComponent(new ComponentName(context, PushReceivedIntentService.class));
            WakefulBroadcastReceiver.startWakefulService(context, pushIntent);
        }

    }

    private static void performHandlePush(Context context, Intent pushIntent) {
        PushNotificationManager.getInstance().handlePushMessage(context, pushIntent);
    }

    public static class PushReceivedIntentService extends IntentService {
        private static final String TAG = "PushReceivedOrchestrator$PushReceivedIntentService";

        public PushReceivedIntentService() {
            super(TAG);
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            Log.d(TAG, "Handling push for " + intent);
            // onHandleIntent runs on the IntentService's worker thread, one intent at a time.
            performHandlePush(getApplicationContext(), intent);
            // Releases the wake lock that startWakefulService took for this intent.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    };

    @TargetApi(Build.VERSION_CODES.O)
    public static class PushReceivedJobService extends JobService {
        private static final String TAG = "PushReceivedOrchestrator$PushReceivedJobService";

        @Override
        public boolean onStartJob(final JobParameters params) {
            Log.d(TAG, "Executing Push Received job for " + params);
            final Context context = getApplicationContext();
            // onStartJob runs on the main thread, so the work moves to a new thread. Returning
            // true tells the scheduler the job is still running until jobFinished is called.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent pushIntent = new Intent();
                    // Copies the entire bundle containing push parameters
                    pushIntent.putExtras(params.getTransientExtras());

                    performHandlePush(context, pushIntent);
                    PushReceivedJobService.this.jobFinished(params, false);
                }
            }).start();
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            // false means a job stopped early is not rescheduled.
            return false;
        }
    };
}
