// Stand-in for the lib_zxing scanner activity (com.uuzuche.lib_zxing.activity), written from the app's calls.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * No scanner is present: the activity closes at once and reports a cancelled scan.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
