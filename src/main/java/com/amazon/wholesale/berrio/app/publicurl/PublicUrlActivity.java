/*
 * A trampoline activity that hands the launching intent's URI to the public URL processor and then
 * closes itself. When there is no URI, or processing throws PublicURLProcessException, it starts
 * the home activity instead.
 */
package com.amazon.wholesale.berrio.app.publicurl;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.traffic.automation.notification.PublicURLProcessException;
import com.amazon.wholesale.berrio.app.util.ActivityUtils;

public class PublicUrlActivity extends Activity
{
    public static final String TAG = "PublicUrlActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        processURL();
        // finish is called straight after processing, so this activity shows nothing of its own
        // and stays in neither path the user returns to.
        finish();
    }

    private void processURL()
    {
        Uri data = getIntent().getData();

        if (data != null)
        {
            try
            {
                PublicURLProcessorFactoryImpl.getInstance().URLProcessor(data, this);
            }
            catch (PublicURLProcessException e)
            {
                Log.d(TAG, "Can't process the uri scheme");
                ActivityUtils.startHomeActivity(this);
            }
        }
        else
        {
            ActivityUtils.startHomeActivity(this);
        }
    }
}
