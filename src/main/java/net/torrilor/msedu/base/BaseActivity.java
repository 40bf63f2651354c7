package net.torrilor.msedu.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.torrilor.msedu.analysis.PageTrace;

/**
 * Activity of a plain layout: sets the content view of getLayoutId.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The page this activity reports for tracking, and the page it was opened from. */
    protected PageTrace current;
    protected PageTrace referer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
