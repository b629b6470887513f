/*
 * Downloads the images a push notification refers to on a background thread, stores each one as a
 * private file in internal storage, and passes a map of URL to file name to the notification view
 * on the UI thread. The constructor reserves one notification id, which is used both to build the
 * file names and to post the notification. doInBackground calls imageConnection once for each
 * distinct URL, and imageConnection times the whole download in one metric event. I/O and other
 * failures are retried with randomized sleeps, a malformed URL fails at once, and an over-large
 * file is deleted. The view always gets a map, which may be empty or missing some URLs.
 */
package com.amazon.traffic.automation.notification.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.traffic.automation.notification.BerrioSystemNotificationManagerUtil;
import com.amazon.traffic.automation.notification.Constants;
import com.amazon.traffic.automation.notification.DebugSettings;
import com.amazon.traffic.automation.notification.metrics.EnrichPushNotificationMetricsCollector;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsKey;
import com.amazon.traffic.automation.notification.metrics.PushNotificationMetricsUtil;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.view.NotificationView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushNotificationImageFetcher extends AsyncTask<Void, Void, Map<String, String>>
{
    /**
     * Static, so every constructor call replaces it and all fetchers share the most recently
     * assigned collector.
     */
    private static EnrichPushNotificationMetricsCollector mMetricsHelper;

    final String TIMER_NAME = PushNotificationMetricsKey.Metrics.IMAGE_DOWNLOAD_TIME_TAKEN.getMetricName();
    final String SUCCESS_COUNTER_NAME = PushNotificationMetricsKey.Metrics.IMAGE_DOWNLOAD_SUCCESS.getMetricName();
    final String ERROR_COUNTER_NAME_URL_EXPN = PushNotificationMetricsKey.Metrics.IMAGE_DOWNLOAD_FAILED_URL_EXPN.getMetricName();
    final String ERROR_COUNTER_NAME_IO_EXPN = PushNotificationMetricsKey.Metrics.IMAGE_DOWNLOAD_FAILED_IO_EXPN.getMetricName();
    final String ERROR_COUNTER_NAME_GENERAL_EXPN = PushNotificationMetricsKey.Metrics.IMAGE_DOWNLOAD_FAILED_GENERAL_EXPN.getMetricName();
    final String EVENT_NAME = "event";
    final String SUCCESS_EVENT_CODE = "Success";

    public static final String TAG = "PushNotificationImageFetcher";

    private NotificationView notificationView;

    private NotificationData notificationData;

    private int notificationId;

    private Context context;

    public PushNotificationImageFetcher(Context context,NotificationView notificationView,NotificationData notificationData)
    {
        this.notificationView = notificationView;
        this.notificationData = notificationData;
        this.context = context;
        // Taken once per fetcher, so every image file name and the posted notification carry the
        // same id.
        notificationId = BerrioSystemNotificationManagerUtil.getNextUniqueNotificationId();
        mMetricsHelper = EnrichPushNotificationMetricsCollector.getInstance(this.context);
    }

    @Override
    public Map<String, String> doInBackground(Void... params)
    {
        Map<String, String> imageDetails = new HashMap<String, String>();

        ArrayList<String> imageURLs = notificationData.getAllImageURL();

        // With no URL list the empty map still reaches onPostExecute, so the notification is
        // posted without images.
        if ( imageURLs == null )
        {
            return imageDetails;
        }

        Iterator<String> urlIterator = imageURLs.iterator();

        String urlToDownload = null;
        int imageNo = 1;
        while(urlIterator.hasNext())
        {
            urlToDownload = urlIterator.next();

            // A repeated URL is skipped only if its earlier download succeeded, because only
            // success adds a map entry. For [a, b, a] with both succeeding, a becomes image 1, b
            // becomes image 2, and the second a is skipped. If the first a failed, the second a is
            // downloaded again as image 3.
            if ( !imageDetails.containsKey(urlToDownload) )
            {
                String imageFileName = imageFileName(notificationId,imageNo++);
                imageConnection(imageFileName, urlToDownload, imageDetails);
            }
        }

        return imageDetails; // Returns Hashmap with url to image file name map
    }

    public void imageConnection(String imageFileName, String url, Map<String, String> imageDetails)
    {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutput = null;
        int numRetries = 0;

        // The event starts before the first attempt, so the timer also covers every retry and
        // backoff sleep.
        MetricEvent event = PushNotificationMetricsUtil.startMetricsTimer(mMetricsHelper, notificationData , null, TIMER_NAME);
        PushNotificationMetricsUtil.addEventandSuccess(event, EVENT_NAME, "NotificationImageDownload");

        // Up to three attempts, with a backoff after each I/O or general failure
        while (true)
        {
            try
            {
                // A malformed string throws here, before any connection or file exists, so that
                // catch has nothing to delete.
                URL imageUrl = new URL(url);
                urlConnection = (HttpURLConnection) imageUrl.openConnection();
                urlConnection.connect();

                inputStream = urlConnection.getInputStream();


                // read 4 KB at a time from the network and write to Internal Storage
                fileOutput = context.openFileOutput(imageFileName, Context.MODE_PRIVATE);
                byte[] imageFetchBuffer = new byte[4096];
                // Counts read calls, not bytes. Each read returns at most 4096 bytes, so 1000
                // reads allow at most 4,096,000 bytes. Reads that return short chunks can pass the
                // limit with less data.
                int chunksRead = 0;
                int bytesRead;
                while ((bytesRead = inputStream.read(imageFetchBuffer)) != -1)
                {
                    fileOutput.write(imageFetchBuffer, 0, bytesRead);
                    chunksRead++;
                }

                fileOutput.flush();
                // The stream is closed before the size check so that deleteFile below acts on a
                // complete file. The finally block closes it again.
                fileOutput.close();

                // Discard the file when more than 1000 reads were needed
                if ( chunksRead >1000 )
                {
                    // The oversize case adds no map entry, so the view gets no file for this URL.
                    if ( context.deleteFile(imageFileName) )
                    {
                        if ( DebugSettings.DEBUG_ENABLED )
                        {
                            Log.d(TAG, "File size limit exceeded, Deleted successfully, Name of file- " + imageFileName);
                        }
                    }
                }
                else
                {
                    imageDetails.put(url, imageFileName);
                    PushNotificationMetricsUtil.addEventandSuccess(event, SUCCESS_EVENT_CODE, "1");
                    PushNotificationMetricsUtil.endMetricsTimerCollection(mMetricsHelper, event, notificationData, null, TIMER_NAME, SUCCESS_COUNTER_NAME);

                    if ( DebugSettings.DEBUG_ENABLED )
                    {
                        Log.d(TAG, "File saved successfully, Name of file- " + imageFileName);
                    }
                }
                // Success and oversize both end here without a retry.
                return;
            }
            catch (MalformedURLException ex)
            {
                PushNotificationMetricsUtil.addEventandSuccess(event, SUCCESS_EVENT_CODE, "0");
                PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, event, notificationData, null, TIMER_NAME, ERROR_COUNTER_NAME_URL_EXPN);
                if ( DebugSettings.DEBUG_ENABLED )
                {
                    Log.i(TAG, "Caught MalformedURLException Fetching Image for Push Notification", ex);
                }
                // Not retried, since the same string would fail to parse again.
                return;
            }
            catch (IOException ex)
            {
                // This drops a partly written file, as the catch below does.
                context.deleteFile(imageFileName);
                // numRetries is passed before it is incremented, so failures 1, 2 and 3 sleep about 5–11 s,
                // 20–51 s and 75–101 s, and the third sleep happens before giving up. I/O and
                // other failures share this count, so three failures of any mix end the attempts.
                retrySendingNotification(numRetries++);
                if ( numRetries == 3 )
                {
                    PushNotificationMetricsUtil.addEventandSuccess(event, SUCCESS_EVENT_CODE, "0");
                    PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, event, notificationData, null, TIMER_NAME, ERROR_COUNTER_NAME_IO_EXPN);
                    if ( DebugSettings.DEBUG_ENABLED )
                    {
                        Log.i(TAG, "Caught IOException Fetching Image for Push Notification", ex);
                    }
                    return;
                }
            }
            catch (Exception e)
            {
                // Catches runtime failures as well, such as the cast on the connection failing for
                // a URL that is not HTTP. These are retried like I/O errors.
                if (context.deleteFile(imageFileName))
                {
                    if ( DebugSettings.DEBUG_ENABLED )
                    {
                        Log.d(TAG, "File download failed, Deleted successfully, Name of file- " + imageFileName);
                    }
                }

                retrySendingNotification(numRetries++);
                if ( numRetries == 3 )
                {
                    PushNotificationMetricsUtil.addEventandSuccess(event, SUCCESS_EVENT_CODE, "0");
                    PushNotificationMetricsUtil.removeMetricsTimerCollection(mMetricsHelper, event, notificationData, null, TIMER_NAME, ERROR_COUNTER_NAME_GENERAL_EXPN);
                    if (DebugSettings.DEBUG_ENABLED)
                    {
                        Log.d(TAG, "Caught Exception Fetching Image for Push Notification", e);
                    }
                    return;
                }
            }
            finally
            {
                // Runs after every attempt, including ones that loop to retry, so each retry opens
                // a fresh connection, stream and file.
                if (urlConnection != null)
                {
                    try
                    {
                        urlConnection.disconnect();
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "Caught Exception while closing the connection", e);
                    }
                }
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "Caught Exception while closing input stream", e);
                    }
                }
                if (fileOutput != null)
                {
                    try
                    {
                        fileOutput.close();
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "Caught Exception while closing file output stream", e);
                    }
                }

            }
        }
    }

    /**
     * Sleeps on the calling thread, which is the background thread when called from
     * doInBackground. Math.random() is in [0, 1), so attempt 0 waits 5000 to 10999 ms. Any other
     * value of numRetries returns at once. An interrupt is logged and cuts the wait short, and the
     * next attempt then starts.
     */
    public void retrySendingNotification(int numRetries)
    {
        // Wait a random, growing delay before the next attempt
        if (numRetries == 0)
        {
            try
            {
                Thread.sleep((int) (Math.random() * 6000) + 5000);
            }
            catch (InterruptedException e)
            {
                Log.d(TAG, "Caught interrupted thread exception", e);
            }
        }
        else if (numRetries == 1)
        {
            try
            {
                Thread.sleep((int) (Math.random() * 31000) + 20000);
            }
            catch (InterruptedException e)
            {
                Log.d(TAG, "Caught interrupted thread exception", e);
            }
        }
        else if (numRetries == 2)
        {
            try
            {
                Thread.sleep((int) (Math.random() * 26000) + 75000);
            }
            catch (InterruptedException e)
            {
                Log.d(TAG, "Caught interrupted thread exception", e);
            }
        }
    }

    /**
     * The parts are joined with no separators other than the constants themselves. For id 42 and
     * image 2 the name is the GIF prefix, the separator, "42", the image suffix, then "2".
     */
    public static String imageFileName(int notificationId, int imageNo)
    {
        return Constants.GIF_IMAGE_PREFIX + Constants.FILENAME_SEPARATOR + notificationId+Constants.IMAGE_SUFFIX+imageNo;
    }

    @Override
    public void onPostExecute(Map<String, String> imageDetails)
    {
        // Runs on the UI thread with the same id used in the file names. The map holds only the
        // URLs whose files were kept.
        notificationView.pushNotificationToDevice(imageDetails, notificationId);
    }
}
