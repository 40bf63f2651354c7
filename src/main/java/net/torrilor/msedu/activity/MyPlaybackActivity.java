/*
 * Hosts one MyPlaybackListView from the layout, gives it the loading text, progress bar and wait
 * layout, and starts its first load.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.MyPlaybackListView;

public class MyPlaybackActivity extends Activity {

	@ViewInject(R.id.myplayback)
	MyPlaybackListView myplayback;
	@ViewInject(R.id.tv_my_playback_load)
	TextView tv_my_playback_load;
	@ViewInject(R.id.pbar_my_playback)
	View pbar_my_playback;
	@ViewInject(R.id.rl_my_playback_wait)
	RelativeLayout rl_my_playback_wait;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_playback);
		// Must run before init, which uses the injected fields.
		ViewUtils.inject(this);

		// 调用统计的必要的代码
		MobclickAgent.updateOnlineConfig(this);
		// Turns off Umeng's automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);

		init();

	}

	private void init() {
		// Hands over the widgets before initIfNot starts the load.
		myplayback.setWidget(tv_my_playback_load, pbar_my_playback,
				rl_my_playback_wait);
		myplayback.initIfNot();

	}

}
