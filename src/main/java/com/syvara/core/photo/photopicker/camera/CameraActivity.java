package com.syvara.core.photo.photopicker.camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * The photo camera. The camera is a device that isn't here: this stand-in takes no photo and
 * answers as a cancelled shot.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
