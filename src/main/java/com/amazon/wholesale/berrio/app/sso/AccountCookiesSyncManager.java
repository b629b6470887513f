package com.amazon.wholesale.berrio.app.sso;

import android.content.Context;
import android.util.Log;

import com.amazon.wholesale.berrio.app.debug.DebugSettings;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Manages syncing of account cookies when a user login event occurs
 */
public class AccountCookiesSyncManager {

    private static final String TAG = AccountCookiesSyncManager.class.getSimpleName();

    // Single-thread executor: tasks run one after another in the order they are queued
    private static final Executor sExecutor = Executors.newSingleThreadExecutor();

    /**
     * Guards sAccountSyncInProgress and is also the object syncAndWait waits on.
     */
    private static final Object sAccountSyncMonitor = new Object();

    // Ensures only a single sync task can run at a time
    private static volatile boolean sAccountSyncInProgress = false;

    /**
     * Asynchronously refresh account cookies.
     *
     * @param context   context
     * @param forceSync force sync or not
     */
    public static void sync(Context context, boolean forceSync, String accountId) {
        // Returns at once. The runnable only starts the fetch, and completion arrives later
        // through onSyncComplete.
        sExecutor.execute(new BackgroundAccountSyncRunnable(context, forceSync, accountId));
    }

    /**
     * Synchronously refresh account cookies. This is blocking.
     *
     * @param context   context
     * @param forceSync force sync or not
     */
    public static void syncAndWait(Context context, boolean forceSync, String accountId) {
        // The monitor is held while queueing, so onSynchronizationComplete cannot notify before
        // wait() releases it.
        synchronized (sAccountSyncMonitor) {
            sync(context, forceSync, accountId);
            try {
                // Wakes on any sync's completion. A request dropped because another sync was
                // running returns when that one finishes. Interruption returns early without the
                // sync being done.
                sAccountSyncMonitor.wait();
            } catch (InterruptedException e) {
                if (DebugSettings.DEBUG_ENABLED) {
                    Log.e(TAG, "syncAndWait " + e.toString());
                }
            }
        }
    }

    private static class BackgroundAccountSyncRunnable implements Runnable {
        final Context mApplicationContext;
        final boolean mForceSync;
        final String mAccount;

        BackgroundAccountSyncRunnable(Context applicationContext, boolean doNotUseCache, String account) {
            mApplicationContext = applicationContext;
            mForceSync = doNotUseCache;
            mAccount = account;
        }

        @Override
        public void run() {
            // Test-and-set. Requests that run while a fetch is outstanding are dropped, not
            // queued. The flag clears only when MAPCookiesFetcher calls onSyncComplete.
            if (isAccountSyncInProgress()) {
                // Already in process, ignore sync request.
                return;
            }
            doSync(mApplicationContext, mForceSync, mAccount);
        }
    }

    private static void doSync(Context context, boolean isForceRefresh, String account) {
        new MAPCookiesFetcher(context, account).getCookies(isForceRefresh);
    }

    public static void onSyncComplete() {
        onSynchronizationComplete();
    }

    /**
     * Callback when the synchronization is finished.
     */
    private static void onSynchronizationComplete() {
        synchronized (sAccountSyncMonitor) {
            sAccountSyncInProgress = false;
            sAccountSyncMonitor.notifyAll();
        }
    }

    /**
     * Checks if account synchronization is in progress, and marks it as in progress if not.
     *
     * @return true when synchronization is in progress, false otherwise.
     */
    private static boolean isAccountSyncInProgress() {
        synchronized (sAccountSyncMonitor) {
            if (sAccountSyncInProgress) {
                return true;
            } else {
                sAccountSyncInProgress = true;
                return false;
            }
        }
    }
}
