/*
 * Shows a static page with a confirm button: confirming sets RESULT_OK and finishes, while back,
 * from the system or the title bar, finishes with no result set, so the caller receives
 * RESULT_CANCELED.
 */
package net.torrilor.msedu.loginmodule.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.StatusBarUtil;

/**
 * Tells what cancelling the account means; confirming returns RESULT_OK to SetAccountActivity,
 * which handles it under MODE_CANCELLATION.
 */
public class SetCancellationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.rgb(255, 255, 255));
        setContentView(R.layout.set_cancellation_layout);
        ((TextView) findViewById(R.id.tvtitle)).setText("注销账号");
        findViewById(R.id.rlslidBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.bt_cancellation).setOnClickListener(v -> {
            // Set before finish() so the result is delivered to the calling activity.
            setResult(RESULT_OK);
            finish();
        });
    }
}
