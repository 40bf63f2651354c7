/*
 * Base activity that removes the title bar and switches the analytics SDK to manual page tracking.
 * On the first onStart it makes the status bar translucent and pads the fit_top view by the status
 * bar height. Subclasses must call setContentView after super.onCreate, and on API above 18 their
 * layout must contain fit_top.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.ViewUtil;

public class StatusBarFitActivity extends FragmentActivity {
	/**
	 * Set after the first onStart so the padding and onPageStart happen once per instance; without
	 * it, each later start would add the status bar height again.
	 */
	boolean fix=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(!fix) {
			View layout_top = findViewById(R.id.fit_top);
			if(Build.VERSION.SDK_INT>18){
				//透明状态栏
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				layout_top.setPadding(layout_top.getPaddingLeft(),layout_top.getPaddingTop()+ViewUtil.getStatusBarHeight(this),layout_top.getPaddingRight(),layout_top.getPaddingBottom());
			}
			fix=true;
			MobclickAgent.onPageStart(getClass().getName());
		}
	}


	/**
	 * Only API 23 and up changes the font: true sets the decor flags to exactly the
	 * light-status-bar flag, while false clears just that bit and keeps the others.
	 */
	public static void setBlackFontMode(Activity activity, boolean black) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				if (black) {
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					activity.getWindow().getDecorView().setSystemUiVisibility(
							activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					);
				}

			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Ends the page here to pair with the single onPageStart made in the first onStart.
		MobclickAgent.onPageEnd(getClass().getName());
		super.onDestroy();
	}

}
