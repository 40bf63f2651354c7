/*
 * Drives the profile header: avatar, nickname and coin balance when an avatar path is stored,
 * otherwise a login prompt, with taps routed to settings, login or purchase screens. The
 * constructor inflates and binds the view, then calls initData, which callers can call again to
 * re-sync. requestC fetches the balance asynchronously and writes it through setLoginState. The
 * bottom button's text doubles as state, and buyOrLogin reads it to choose between login and
 * purchase.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.OutLineCacheActivity;
import net.torrilor.msedu.activity.SetActivity;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class MyHeadView implements View.OnClickListener {

	protected static final String TAG = "MyHeadView";

	private Activity mAct;
	private View mView;
	
	private ImageView iv_my_head;
	private LinearLayout ll_my_c_num;
	private RelativeLayout rl_my_head_login;
	private TextView tv_my_head_login;
	private TextView tv_my_nickname;
	private ProgressBar pbar_get_my_c_num;
	private TextView tv_my_c_num;
	private TextView tv_my_buy_c;

	/**
	 * Makes the logged-in header draw only once per login. The logged-out branch sets it back to
	 * true, so the next login redraws it.
	 */
	private boolean isFirstRefresh = true;

	private static final String BUY_C = "购买C币";
	private static final String LOGIN = "登录";
	private static final String NO_LOGIN = " ";

	public MyHeadView(Activity act, boolean isLogin) {
		mAct = act;
		mView = View.inflate(mAct, R.layout.view_my_head_new, null);
		initView();
		initData();
	}
	
	public View getView() {
		return mView;
	}

	private void initView() {
		iv_my_head = (ImageView) mView.findViewById(R.id.iv_my_head);
		ll_my_c_num = (LinearLayout) mView.findViewById(R.id.ll_my_c_num);
		tv_my_nickname = (TextView) mView.findViewById(R.id.tv_my_nickname);
		rl_my_head_login = (RelativeLayout) mView.findViewById(R.id.rl_my_head_login);
		tv_my_head_login = (TextView) mView.findViewById(R.id.tv_my_head_login);
		
		pbar_get_my_c_num = (ProgressBar) mView.findViewById(R.id.pbar_get_my_c_num);
		tv_my_c_num = (TextView) mView.findViewById(R.id.tv_my_c_num);
		tv_my_buy_c = (TextView) mView.findViewById(R.id.tv_my_buy_c);
		
		mView.findViewById(R.id.iv_more_set).setOnClickListener(this);
		tv_my_buy_c.setOnClickListener(this);
		iv_my_head.setOnClickListener(this);
		tv_my_head_login.setOnClickListener(this);
		rl_my_head_login.setOnClickListener(this);
	}

	public void initData() {
		// The logged-in state is inferred from a non-empty stored avatar path.
		if (!"".equals(LoginPrefs.getAvator()) && LoginPrefs.getAvator() != null) {
			if (isFirstRefresh) {
				MSEDUApp.imageLoader.displayImage(
						LoginPrefs.getAvator(), iv_my_head, MSEDUApp.options);
				// Passing null as the count shows the progress bar until requestC answers.
				setLoginState(LoginPrefs.getUserName(), View.VISIBLE,
						null, BUY_C);
				rl_my_head_login.setVisibility(View.GONE); // 登录隐藏
				requestC();
				isFirstRefresh = false;
			}
			// Utils.isReRequestMyC is a shared flag that asks for a fresh balance. requestC clears
			// it after a successful fetch.
			if (Utils.isReRequestMyC) {
				requestC();
			}
		} else {
			iv_my_head.setImageResource(R.drawable.default_img); // 未登录图标
			rl_my_head_login.setVisibility(View.VISIBLE); // 未登录显示
			setLoginState(NO_LOGIN, View.GONE, "0", LOGIN);
			isFirstRefresh = true;
		}
	}

	/**
	 * 获取“我的C”数量
	 */
	private void requestC() {
		// Requests only when online and a session id exists. Otherwise the header keeps whatever
		// count it already shows.
		if (Utils.isConnect(mAct) && !CurriIfCfg.SESSIONID.isEmpty()) {
			EduDataRequest.getMyCCount(new EduDataRequest.Callback(){
				@Override
				public void onResponse(boolean succ, String response,
						JSONObject jsObj) {
					if (succ) {
						ResponseResult<String> ret = new Gson().fromJson(response,
								new TypeToken<ResponseResult<String>>() {
		            	}.getType());
						// The count arrives as a string in data, for example "25", which is shown
						// as "25".
						int cCount = Integer.parseInt(ret.data);
						setLoginState(LoginPrefs.getUserName(), View.VISIBLE,
								cCount + "", BUY_C);
						Utils.isReRequestMyC = false;
					}
				}
			});
		}
	}

	/**
	 * A null c means the count is still loading, so the spinner shows in place of the number. The
	 * login argument becomes the bottom button's text.
	 */
	private void setLoginState(String name, int v, String c, String login) {
		tv_my_nickname.setText(name);
		ll_my_c_num.setVisibility(v);
		if (c == null) {
			pbar_get_my_c_num.setVisibility(View.VISIBLE);
			tv_my_c_num.setVisibility(View.INVISIBLE);
			tv_my_c_num.setText("0");
		} else {
			pbar_get_my_c_num.setVisibility(View.GONE);
			tv_my_c_num.setVisibility(View.VISIBLE);
			tv_my_c_num.setText(c);
		}
		tv_my_buy_c.setText(login);
		// The button shows only while there is no session id, whatever text it holds.
		if (!CurriIfCfg.SESSIONID.isEmpty()) {
			tv_my_buy_c.setVisibility(View.GONE);
		} else {
			tv_my_buy_c.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_more_set: // 设置
			Intent intent = new Intent(mAct,
					SetActivity.class);
			mAct.startActivity(intent);
			break;
		case R.id.iv_my_head: // 头像点击进入登陆界面
			// The avatar opens login only for a user who is not logged in. Otherwise the tap does
			// nothing.
			if (!LoginPrefs.isLogin()) {
				loginEdu();
			}
			break;
		case R.id.rl_my_head_login:
		case R.id.tv_my_head_login: // 登陆也进入登陆界面
			loginEdu();
			break;
		case R.id.tv_my_buy_c: // 未登陆进入登陆界面、登陆进入购买页面
			buyOrLogin();
			break;
		}
	}

	// 跳转至第二登陆界面
	private void loginEdu() {
		Intent it = new Intent(mAct,
				SwitchLoginActivity.class);
		// Sets the same "my" extra as the login path in buyOrLogin.
		it.putExtra("my", true);
		mAct.startActivity(it);
	}

	// 登陆跳转至购买C币页面，未登录跳转至登陆页面
	private void buyOrLogin() {
		Intent it = null;
		// The button text is set only by setLoginState, to either LOGIN or BUY_C, and that text
		// decides where the tap goes.
		if (LOGIN.equals(tv_my_buy_c.getText().toString())) { // 跳转至登陆页面
			it = new Intent(mAct,
					SwitchLoginActivity.class);
			it.putExtra("my", true);
		} else if (BUY_C.equals(tv_my_buy_c.getText().toString())) { // 跳转至购买C币系统
			it = new Intent(mAct,
					OutLineCacheActivity.class);
		}
		mAct.startActivity(it);
	}
}
