package com.amazon.wholesale.berrio.app;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;

import org.robolectric.Robolectric;

/**
 * The host's part that Robolectric leaves to the caller: running the jobs the app scheduled.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts each pending job's JobService with the job's extras, as the system's scheduler would. */
    public static void runScheduledJobs(Context context) throws Exception {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            JobService service = Robolectric.buildService(
                    Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0,
                    false, false, false, null, null, null));
        }
    }
}
