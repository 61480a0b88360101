package com.solritor.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Camera access for taking the device photos.
 */
public class Utilitycamera {
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 124;

    /**
     * Returns true when the camera is granted. Otherwise it asks the user (when the context is an
     * activity) and returns false, so the caller acts only on a later tap.
     */
    public static boolean checkPermission(final Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
        return false;
    }
}
