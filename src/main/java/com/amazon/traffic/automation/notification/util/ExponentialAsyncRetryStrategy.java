package com.amazon.traffic.automation.notification.util;

import android.util.Log;

import com.amazon.traffic.automation.notification.DebugSettings;

/*
    This class is responsible for sleeping the thread based on retry count, simulating an Exponential backoff
 */
public class ExponentialAsyncRetryStrategy {

    public static final String TAG = ExponentialAsyncRetryStrategy.class.getSimpleName();

    /**
     * Sleeps the calling thread for up to about 101 seconds, so keep it off the main thread.
     * Counts 0, 1 and 2 pick a random wait in a widening range, and any other count returns at
     * once.
     */
    public static void retry(int retryCount){
        //Handle retry logic
        if (retryCount == 0) {
            //First retry, min=5000, max=11000
            try {
                Thread.sleep(5000 + (int)(Math.random() * 6000));
            }
            catch(InterruptedException ex) {
                if(DebugSettings.DEBUG_ENABLED){
                    Log.d(TAG, "Caught interrupted thread exception", ex);
                }
            }
        } else if (retryCount == 1) {
            //Second retry, min=20000, max=51000
            try {
                Thread.sleep(20000 + (int)(Math.random() * 31000));
            }
            catch(InterruptedException ex) {
                if(DebugSettings.DEBUG_ENABLED){
                    Log.d(TAG, "Caught interrupted thread exception", ex);
                }
            }
        } else if (retryCount == 2) {
            //Third retry, min=75000, max=101000
            try {
                Thread.sleep(75000 + (int)(Math.random() * 26000));
            }
            catch(InterruptedException ex) {
                if(DebugSettings.DEBUG_ENABLED){
                    Log.d(TAG, "Caught interrupted thread exception", ex);
                }
            }
        }
    }
}
