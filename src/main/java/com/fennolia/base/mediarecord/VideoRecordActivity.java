package com.fennolia.base.mediarecord;

import android.app.Activity;
import android.os.Bundle;

/**
 * The video recorder. The camera is a device that isn't here: this stand-in records nothing and
 * answers as a cancelled recording.
 */
public class VideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
