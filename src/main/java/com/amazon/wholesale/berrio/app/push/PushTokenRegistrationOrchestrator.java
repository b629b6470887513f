/*
 * Hands a push token to a background worker that passes it to
 * PushNotificationManager.updateDeviceToken and records a success or failure metric. register
 * chooses the route by API level. On Android O and later it schedules a JobScheduler job that
 * carries the token in a PersistableBundle and is run by PushTokenRegistrationJobService on a new
 * thread. Earlier versions start PushTokenRegistrationIntentService, which handles the intent on
 * its worker thread. Both routes read the token under the shared FCMTOKEN key and end in
 * performRegisterTask.
 */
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
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.wholesale.berrio.app.metrics.PushNotificationMetricCollector;
import com.amazon.wholesale.berrio.app.metrics.RefMarkerKeys;
import com.amazon.wholesale.berrio.app.platform.AndroidPlatform;

/**
 * Class to manage token register task as a background operation.
 */
public class PushTokenRegistrationOrchestrator {

    /**
     * Extra key written by register and read by both services; if the keys differed the services
     * would read a null token.
     */
    private static final String FCMTOKEN = "fcm_token";
    private static final String TAG = PushTokenRegistrationOrchestrator.class.getSimpleName();

    private PushTokenRegistrationOrchestrator() {}

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded on the first call
     * here, and JVM class initialization makes that thread-safe.
     */
    public static PushTokenRegistrationOrchestrator getInstance() {
        return InstanceHolder.instance;
    }

    /*
     * Dispatches a token registration task to an appropriate service.
     */
    public void register(Context context, String token) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName jobService = new ComponentName(context, PushTokenRegistrationJobService.class);
            // Fixed job id 0 means a second schedule call replaces a pending job with the same id,
            // so only the latest token waits; the 5000 ms override deadline makes the job run
            // within five seconds.
            JobInfo.Builder builder = new JobInfo.Builder(0, jobService).setOverrideDeadline(5000);

            PersistableBundle bundle = new PersistableBundle();
            bundle.putString(FCMTOKEN, token);
            builder.setExtras(bundle);

            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            jobScheduler.schedule(builder.build());
        } else {
            Intent registerIntent = new Intent(context, PushTokenRegistrationIntentService.class);
            registerIntent.putExtra(FCMTOKEN, token);
            context.startService(registerIntent);
        }
    }

    /**
     * Performs {@link PushNotificationManager#updateDeviceToken(Context, String)}
     */
    private static void performRegisterTask(String token) {
        try {
            // The context comes from AndroidPlatform, not from the service that called this
            // method.
            Context context = AndroidPlatform.getInstance().getApplicationContext();
            PushNotificationManager.getInstance().updateDeviceToken(context, token);
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.FCM_TOKEN_REGISTRATION_SUCCESS);
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete token registeration task.", e);
            PushNotificationMetricCollector.recordMetric(RefMarkerKeys.FCM_TOKEN_REGISTRATION_FAILURE);
        }
    }

    /**
     * Holder Class for Singleton instance of this class.
     */
    private static class InstanceHolder {

        public static PushTokenRegistrationOrchestrator instance = new PushTokenRegistrationOrchestrator();

    }

    // This is an otherwise empty intent service that simply dispatches onto the non-UI thread for that device token registration.
    public static class PushTokenRegistrationIntentService extends IntentService {

        private static final String TAG = "PushTokenRegistrationOrchestrator$PushTokenRegistrationIntentService";

        public PushTokenRegistrationIntentService() {
            // IntentService uses this name for its worker thread.
            super(TAG);
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            Log.i(TAG, "Executing FCM token registration intent service for " + intent);
            String token = intent.getStringExtra(FCMTOKEN);
            // Runs on the IntentService worker thread, which stops the service once its queue of
            // intents is empty.
            performRegisterTask(token);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    // This is an otherwise empty job service that simply dispatches a job onto a worker thread for that job.
    public static class PushTokenRegistrationJobService extends JobService {

        private static final String TAG = "PushTokenRegistrationOrchestrator$PushTokenRegistrationJobService";

        @Override
        public boolean onStartJob(final JobParameters params) {
            Log.i(TAG, "Executing FCM token Register job for" + params);
            final String token = params.getExtras().getString(FCMTOKEN);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    performRegisterTask(token);
                    // Passing false tells JobScheduler not to reschedule; this is reached even on
                    // failure because performRegisterTask catches exceptions.
                    PushTokenRegistrationJobService.this.jobFinished(params, false);
                }
            }).start();
            // Returning true keeps the job active until jobFinished is called from the thread.
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters jobParameters) {
            // If the system stops the job early, it is not rescheduled; the started thread keeps
            // running.
            return false;
        }

    }

}
