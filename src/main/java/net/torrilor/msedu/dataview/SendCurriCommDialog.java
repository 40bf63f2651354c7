/*
 * Collects a course comment and an optional good, medium or poor rating in a dialog as wide as the
 * screen, then posts the comment to the server. The caller builds it, binds the target comment
 * view and course id with setCCV, and can hide the rating with setIfShowLevel. Send runs a length
 * check, UTF-8 URL encoding, and connectivity and session checks before the request. On success
 * the comment view is refreshed and the dialog clears itself, closes, and switches to follow-up
 * mode without a rating.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.utils.ViewUtil;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class SendCurriCommDialog extends Dialog
								 implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	private static final String TAG = "SendCurriCommDialog";
	private static final String INPUT_ERROR = "输入信息错误，请检查";
	private static final String MIN_LEN_LESS = "评论不得少于10个字";
	protected static final String NET_ERROR = "网络错误";
	/**
	 * Compared against the trimmed text length in chars, before URL encoding.
	 */
	private static final int MIN_LEN = 10;
	/**
	 * Zero, so the dialog width equals the screen width exactly.
	 */
	private static final int LEFT_AND_RIGHT_MARGINS = 0;
	private Activity mAct;
	private View mView;
	private RadioGroup rg;
	private Button btnCancel;
	private Button btnSend;
	private EditText etComm;
	/**
	 * Rating code sent with the comment, where "1", "2" and "3" mean good, medium and poor. It
	 * defaults to "1" when the radio group is never touched.
	 */
	private String mCl = "1";
	private CurriCommentView mccView;
	/**
	 * Empty until setCCV runs. setCCV must be called before sending, because the success callback
	 * also dereferences mccView.
	 */
	private String mCid = "";
	/**
	 * Takes window gravity, outside-touch and back-key behaviour from the caller, then wires the
	 * inflated layout through initView.
	 */
	@SuppressWarnings("unchecked")
	public SendCurriCommDialog(Activity act, int theme, int gravity, boolean outside, boolean cancelable) {
		super(act, theme);
		mAct = act;
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// For example, a 1080-pixel-wide display gives a 1080-pixel-wide dialog whose height wraps
		// its content.
		int width = outMetrics.widthPixels + LEFT_AND_RIGHT_MARGINS;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mView = View.inflate(act, R.layout.dlog_add_comment, null);
		setContentView(mView, params);
		Window window = getWindow();
		window.setGravity(gravity);
		setCanceledOnTouchOutside(outside);
		setCancelable(cancelable);
		initView();
	}
	
	private void initView() {
		rg = (RadioGroup)mView.findViewById(R.id.rg_curri_comm_level);
		btnCancel = (Button)mView.findViewById(R.id.btn_curri_comm_cancle);
		btnSend = (Button)mView.findViewById(R.id.btn_curri_comm_send);
		etComm = (EditText)mView.findViewById(R.id.et_curri_comment_context);
		rg.setOnCheckedChangeListener(this);
		
		// setCompoundDrawables uses each drawable's own bounds, so every icon is sized to a 30dp
		// square here and placed above its button's text.
		int px = (int) ViewUtil.dip2px(getContext(), 30);
		RadioButton radioButton = (RadioButton) mView.findViewById(R.id.rb_curri_comm_good);
		Drawable drawable = getContext().getResources().getDrawable(R.drawable.judge_good);
		drawable.setBounds(0, 0, px, px);
		radioButton.setCompoundDrawables(null, drawable, null, null);
		radioButton = (RadioButton) mView.findViewById(R.id.rb_curri_comm_medium);
		drawable = getContext().getResources().getDrawable(R.drawable.judge_middle);
		drawable.setBounds(0, 0, px, px);
		radioButton.setCompoundDrawables(null, drawable, null, null);
		radioButton = (RadioButton) mView.findViewById(R.id.rb_curri_comm_poor);
		drawable = getContext().getResources().getDrawable(R.drawable.judge_bad);
		drawable.setBounds(0, 0, px, px);
		radioButton.setCompoundDrawables(null, drawable, null, null);
		
		btnCancel.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}
	
	public void setCCV(CurriCommentView ccv,String courseid){
		mccView = ccv;
		mCid = courseid;
	}
	
	
	/**
	 * true means a comment already exists: the rating row is hidden and the hint asks for a
	 * follow-up, while mCl keeps its last value.
	 */
	public void setIfShowLevel(boolean hasComm) {
		hideLevel(hasComm);
	}
	
	
	private void hideLevel(boolean hasComm) {
		if (hasComm) {
			rg.setVisibility(View.GONE);
			etComm.setHint("追加评论");
		}else {
			rg.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (R.id.btn_curri_comm_cancle == v.getId()) {
			dismiss();
		}else if (R.id.btn_curri_comm_send == v.getId()) {
			checkInputComm();
		}
	}


	private void hideInput() {
		InputMethodManager imm = (InputMethodManager)
				 mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the comment field's window token, so the keyboard attached to that field is closed.
		imm.hideSoftInputFromWindow(etComm.getWindowToken(), 0);
	}

	private void checkInputComm() {
		String content = etComm.getText().toString().trim();
		// Trimmed text shorter than MIN_LEN is refused with a toast; anything longer goes on to
		// be sent.
		if (content.length() < MIN_LEN) {
			Utils.showTextToast(MIN_LEN_LESS);
		}else {
			try {
				// Encoding happens after the length check. Ten Chinese characters pass the check
				// and grow to 90 chars, each becoming three %XX escapes.
				content = URLEncoder.encode(content, "utf-8");
			} catch (UnsupportedEncodingException e) {
				Utils.showTextToast(INPUT_ERROR);
				e.printStackTrace();
				return;
			}
			sendCurriComment(content);
		}
		
	}
	

	protected void sendCurriComment(String cCon) {
		// The network is checked before the session; either failure shows a toast and sends
		// nothing.
		if (Utils.isConnect(mAct)) {
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				Utils.showTextToast("登录状态异常,请重新登录");
			}else {
				// This progress dialog is dismissed first in the callback, on both success and
				// failure.
				Utils.showDialog(mAct, "正在发送课程评论");
				EduDataRequest.sendCurriculumComment(mCid, mCl, cCon, new EduDataRequest.Callback() {
					
					@Override
					public void onResponse(boolean succ, String response, JSONObject jsObj) {
						Utils.dismissDialog();
						if (succ) {
							ResponseResult<OperationResult>
							ret = new Gson().fromJson(response
									, new TypeToken<ResponseResult<OperationResult>>() {}.getType());
							if (ret.data.result.equals("true")) {//success
								// Order on success: the comment view shows its wait message and
								// reloads, the text is cleared, the dialog closes, and
								// hideLevel(true) prepares the next opening as a follow-up.
								mccView.setWait(View.VISIBLE, View.VISIBLE, "正在更新评论...");
								mccView.refresh(true);
								etComm.setText("");
								dismiss();
								hideLevel(true);
							}else{//fail
								// A server refusal is shown in the comment view's wait area using
								// the message the server returned.
								mccView.setWait(View.VISIBLE, View.INVISIBLE, ret.data.content);
							}
						}else{//fail
							Utils.showTextToast("请求失败");
						}
					}
				});
			}
		}else {//no net
			Utils.showTextToast("网络异常,请检查您的网络状态");
		}
		
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_curri_comm_good) {
			mCl = "1";
		}else if (checkedId == R.id.rb_curri_comm_medium) {
			mCl = "2";
		}else if (checkedId == R.id.rb_curri_comm_poor) {
			mCl = "3";
		}
		// Picking a rating also closes the soft keyboard.
		hideInput();
	}

}
