// Stand-in for the vendor camera liveness-check screen: this device has none, so it returns no image.
package com.calrefen.com.SecureCoreApi.silent;

import android.app.Activity;
import android.os.Bundle;

/**
 * 打开即结束：清空 SilentLivenessImageHolder，以 RESULT_CANCELED 返回
 */
public class SilentLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any earlier image, so a reader after this screen finds null rather than old data.
        SilentLivenessImageHolder.setImageData(null);
        // The caller gets RESULT_CANCELED with no result intent.
        setResult(RESULT_CANCELED);
        finish();
    }
}
