/*
 * Classifies the device as tablet or phone from its screen size class and from how the display's
 * natural orientation relates to its current rotation. getDeviceType calls getDefaultOrienation,
 * stores the outcome in mDevice and returns it, so the field holds the latest classification.
 */
package com.amazon.traffic.automation.notification.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class DeviceType {

    private device mDevice;

    public enum device {
        TABLET, PHONE
    }

    public int getDefaultOrienation(Context context){

        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final int rotation = windowManager.getDefaultDisplay()
                .getRotation();
        final int currentOrientation = context.getResources()
                .getConfiguration().orientation;

        if (currentOrientation
                == Configuration.ORIENTATION_UNDEFINED){
            return Configuration.ORIENTATION_UNDEFINED;
        }

        // At rotation 0 or 180 the screen shows its natural orientation, so a landscape
        // configuration means the display is landscape by default; at 90 or 270 a portrait
        // configuration means the same, and every other case is treated as portrait.
        if((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
           currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
            return Configuration.ORIENTATION_LANDSCAPE;
        }

        if((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                currentOrientation == Configuration.ORIENTATION_PORTRAIT){
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    public device getDeviceType(Context context) {
        // Large or xlarge size classes count as tablets whatever the orientation.
        final boolean switchLayout = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE;
        if(switchLayout || this.getDefaultOrienation(context)== Configuration.ORIENTATION_LANDSCAPE){
            mDevice =  device.TABLET;
        }else{
            mDevice = device.PHONE;
        }
        return mDevice;
    }

}
