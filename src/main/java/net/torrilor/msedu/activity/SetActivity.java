/*
 * Shows the settings screen: version number, current cache size, and entries for rating,
 * recommending, clearing the cache, feedback, about and logout. onClick sends each entry to a
 * small helper that opens another activity, shares the download link, shows a dialog, or clears
 * the login state. Login status is read from CurriIfCfg.SESSIONID, where an empty string means no
 * one is signed in. That value hides the logout button at start and guards loginOut.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.ClearCacheDialog;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.DataCleanManager;
import net.torrilor.msedu.utils.MemberStateUtil;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.ShareCollectUtils;
import net.torrilor.msedu.utils.Utils;

public class SetActivity extends StatusBarFitActivity implements
		View.OnClickListener {

	private final static String TAG = "SetActivity";

	private ImageView ivBack;

	private TextView tvScore, tvRecom, tvCC, tvFB, tvClean, tvAus, tv_version;

	private Button btnEL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) this.findViewById(R.id.iv_set_back);
		tvScore = (TextView) this.findViewById(R.id.tv_for_us_score);
		tvRecom = (TextView) this.findViewById(R.id.tv_recommend_friends);
		tvCC = (TextView) this.findViewById(R.id.tv_clear_cache);
		tvFB = (TextView) this.findViewById(R.id.tv_feed_back);
		tvClean = (TextView) this.findViewById(R.id.tv_cleancache);
		tvAus = (TextView) this.findViewById(R.id.tv_about_us);
		btnEL = (Button) this.findViewById(R.id.btn_exit_login);
		tv_version = (TextView) this.findViewById(R.id.tv_version);
		// getVersionName returns an empty string when the package lookup fails, so the label then
		// shows only the prefix.
		tv_version.setText("版本号   " + getVersionName());
		ivBack.setOnClickListener(this);
		tvScore.setOnClickListener(this);
		tvRecom.setOnClickListener(this);
		tvCC.setOnClickListener(this);
		tvFB.setOnClickListener(this);
		tvAus.setOnClickListener(this);
		btnEL.setOnClickListener(this);
		setView();
		// The size is measured once, when the screen is built. Clearing the cache through the
		// dialog does not update the label from code in this class.
		calculationCache();
	}

	private String getVersionName() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		String versionName = "";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public void calculationCache() {
		try {
			// Measures only the app's internal cache directory, which getCacheDir returns. The
			// size string is shown with a trailing " >" marker.
			String cacheSize = DataCleanManager.getCacheSize(getCacheDir());
			tvClean.setText(cacheSize + " >");
			MyLog.d("SetActivity", cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit_login:
			loginOut();
			break;
		case R.id.iv_set_back:
			finish();
			break;
		case R.id.tv_about_us:
			aboutUs();
			break;
		case R.id.tv_clear_cache:
			clearCache();
			break;
		case R.id.tv_feed_back:
			feedBack();
			break;
		case R.id.tv_for_us_score:
			forUsScore();
			break;
		case R.id.tv_recommend_friends:
			recommFriends();
			break;
		}

	}

	/**
	 * 关于我们
	 */
	private void aboutUs() {
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);
	}

	/**
	 * 退出登陆
	 */
	private void loginOut() {
		// An empty session id counts as logged out, so only a toast is shown.
		if (CurriIfCfg.SESSIONID.isEmpty()) {
			Utils.showTextToast("您还没有登录，请先登录");
		} else {
			try {
				// Clears stored login data, the in-memory user, the session id and member state in
				// that order. An exception part-way leaves the earlier steps done and shows the
				// failure toast without closing the screen.
				LoginPrefs.logout();
				MSEDUApp.userDetails = null;
				CurriIfCfg.SESSIONID = "";
				MemberStateUtil.logout();
				this.finish();
			} catch (Exception ex) {
				Utils.showTextToast("退出失败");
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 反馈建议
	 */
	private void feedBack() {
		Intent intent = new Intent(this, FeedBackActivity.class);
		startActivity(intent);
	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		showDeleteDialog();
	}

	/**
	 * 推荐好友
	 */
	private void recommFriends() {
		// Sends the share title and the app's download page link through ShareCollectUtils.
		ShareCollectUtils.shareContent(this, "示例学院好友推荐",
				"http://edu.example/download.html");
	}

	/**
	 * 给我们评分
	 */
	private void forUsScore() {
		Utils.showTextToast("for us score");
	}

	private void setView() {
		if (CurriIfCfg.SESSIONID.isEmpty()) {
			// The button is only hidden here at creation, so logging out does not hide it. Instead
			// loginOut closes the activity.
			btnEL.setVisibility(View.GONE);
		}
	}

	private void showDeleteDialog() {
		// Shown centred with the lect_vip_view_dialog style.
		ClearCacheDialog ccDlog = new ClearCacheDialog(this,
				R.style.lect_vip_view_dialog, Gravity.CENTER, true, true);
		ccDlog.show();
	}

}
