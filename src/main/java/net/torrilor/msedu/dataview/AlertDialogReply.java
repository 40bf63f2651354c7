/*
 * A full-width dialog where the user types either a reply or an addition to a question, then sends
 * it to the server. The constructor sets up the window, binds the views and labels them for the
 * chosen mode. Showing the dialog raises the soft keyboard, and dismissing it hides the keyboard.
 * Publishing sends the text through EduDataRequest and closes both dialogs when the response
 * arrives; on success it notifies the RefreshListener.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.TeachQuestionActivity;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AlertDialogReply extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

	View mView;
	@InjectSameId TextView tv_cancel;
	@InjectSameId EditText etv_reply;
	@InjectSameId TextView tv_reply_to;

	/**
	 * isAppend picks the mode: true appends to the question, and false sends a reply, optionally
	 * to a given answer.
	 */
	boolean isAppend = false;
	
	Context context;
	String teach_course_id;
	String teach_question_id;
	TeachQuestionActivity.Answer answer ;
	RefreshListener listener;
	public AlertDialogReply(Context context,String teach_course_id,String teach_question_id,boolean isAppend,TeachQuestionActivity.Answer answer,RefreshListener listener) {
		super(context, R.style.lect_vip_view_dialog);
		this.context = context;
		this.teach_course_id = teach_course_id;
		this.teach_question_id = teach_question_id;
		this.isAppend = isAppend;
		this.answer = answer;
		this.listener = listener;

		final Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		final WindowManager.LayoutParams parms = window.getAttributes();
		parms.width = WindowManager.LayoutParams.MATCH_PARENT;
		parms.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(parms);
		setContentView(R.layout.alert_question_reply);
		// The @InjectSameId fields are not assigned anywhere else here, so this binding must
		// follow setContentView and come before the label setup below.
		R2d2Knife.injectSameId(this, R.id.class);

		if(isAppend){
			tv_reply_to.setText("正在追加 ");
			tv_cancel.setText("取消追加");
		}else{
			tv_reply_to.setText("正在回复 ");
			tv_cancel.setText("取消回复");
			if(answer!=null){
				tv_reply_to.append(answer.nick_name);
			}
		}

		setOnShowListener(this);
		setOnDismissListener(this);
		
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		showInput();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		hideInput();
	}
	
	@OnClickSameId
	private void tv_publish(){
		// Empty input returns without sending a request and leaves the dialog open.
		if(etv_reply.getText()==null || etv_reply.getText().length()<=0){
			return;
		}
		if(isAppend){
			// The context is cast to Activity here, so the dialog must be built with an Activity
			// context.
			Utils.showDialog( (Activity)context, "追加中...");
			EduDataRequest.TeachQuestionMore(teach_course_id, teach_question_id, etv_reply.getText().toString(), new EduDataRequest.Callback() {

				@Override
				public void onResponse(boolean success, String response, JSONObject jsObj) {
					// This dialog and the progress dialog both close before the outcome is
					// checked.
					AlertDialogReply.this.dismiss();
					Utils.dismissDialog();
					if(success){
						// A response that fails to parse only loses the message toast; the
						// listener is still told the send succeeded.
						try {
							Gson gson = new Gson();
							ResponseResult<Data> result = gson.fromJson(response, new TypeToken<ResponseResult<Data>>() {
							}.getType());
							if(result!=null && result.data!=null && StringUtils.isNotBlank(result.data.msg)){
								Utils.showTextToast(result.data.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						listener.afterAppendSuccess();
					}else{
						Utils.showTextToast("追加失败！");
					}
				}
			});
		}else{
			Utils.showDialog((Activity)context, "回复中...");
			// A null answer is sent with "0" as its answer id.
			EduDataRequest.TeachReply(teach_course_id, teach_question_id, answer!=null?answer.id:"0", etv_reply.getText().toString(), new EduDataRequest.Callback() {

				@Override
				public void onResponse(boolean success, String response, JSONObject jsObj) {
					AlertDialogReply.this.dismiss();
					Utils.dismissDialog();
					if(success){
						try {
							Gson gson = new Gson();
							ResponseResult<Data> result = gson.fromJson(response, new TypeToken<ResponseResult<Data>>() {
							}.getType());
							if(result!=null && result.data!=null && StringUtils.isNotBlank(result.data.msg)){
								Utils.showTextToast(result.data.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// listener is called without a null check, so it must be non-null whenever
						// a send can succeed.
						listener.afterReplySuccess();
					}else{
						Utils.showTextToast("回复失败！");
					}
				}
			});
		}
	}
	
	@OnClickSameId
	private void tv_cancel(){
		dismiss();
	}
	/**
	 * Shape of the response's data object; only a non-blank msg is used, and it is shown as a
	 * toast.
	 */
	class Data{
		public int status;
		public String msg;
	}
	
	private void showInput(){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as an implicit request, which the system may decline.
        imm.showSoftInput(this.etv_reply, InputMethodManager.SHOW_IMPLICIT);
	}
	private void hideInput(){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the edit field's window token, so it closes the keyboard opened for this
        // dialog.
        imm.hideSoftInputFromWindow(this.etv_reply.getWindowToken(), 0);
	}
	
	/**
	 * One callback per mode, called only after a successful send.
	 */
	public interface RefreshListener{
		public void afterReplySuccess();
		public void afterAppendSuccess();
	}
}
