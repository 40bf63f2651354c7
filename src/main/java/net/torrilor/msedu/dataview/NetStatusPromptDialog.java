/*
 * Shows a prompt when the device is not on Wi-Fi and lets the user cancel, open the system Wi-Fi
 * settings, or go on to a course. The constructor sizes and places the dialog, then binds the
 * views and sets the default title and message. Calling setIntoCurriDetailInterface before the
 * "go" button is pressed decides what that button opens; without it the dialog opens the detail
 * activity to resume the last playback. Any button press dismisses the dialog.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;

public class NetStatusPromptDialog extends Dialog implements android.view.View.OnClickListener {
	
	/**
	 * Total horizontal space, in pixels, taken off the screen width; on a 1080 px wide screen the
	 * content is 1000 px wide.
	 */
	private static final int LEFT_AND_RIGHT_MARGINS = 80;

	protected static final String TAG = "NetStatusPromptDialog";

	private Activity mAct;
	private Button btnCancel;
	private Button btnSWifi;
	private Button btnGo;
	private TextView tvC;
	private TextView tvT;
	
	private View mView;

	/**
	 * When null, the "go" button falls back to playLastAnth instead of calling this interface.
	 */
	private IntoCurriDetailInterface mIcd;

	/**
	 * Passed unchanged to mIcd.intoCurriDetail; it can be null if the setter was never called.
	 */
	private EduSummary mEs;
	
	public NetStatusPromptDialog(Activity act, int theme, int gravity,boolean outside,boolean cancelable){
		super(act, theme);
		this.mAct=act;
		
		DisplayMetrics outMetrics = new DisplayMetrics();  
		act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);  
		int width=outMetrics.widthPixels- LEFT_AND_RIGHT_MARGINS;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mView=View.inflate(act, R.layout.dlog_net_status, null);
		// Passing the params here makes the dialog width follow the screen width rather than the
		// layout's own width.
		this.setContentView(mView,params);
		
		Window window=getWindow();
		window.setGravity(gravity);
		
		this.setCanceledOnTouchOutside(outside);
		this.setCancelable(cancelable);
		
		// Must run after mView is inflated, because it looks up every child view inside mView.
		initView();
	}
	
	private void initView(){
		tvT=(TextView)mView.findViewById(R.id.tv_net_status_title);
		tvC=(TextView)mView.findViewById(R.id.tv_net_status_context);
		btnCancel=(Button)mView.findViewById(R.id.btn_net_status_cancle);
		btnSWifi=(Button)mView.findViewById(R.id.btn_net_status_wift_set);
		btnGo=(Button)mView.findViewById(R.id.btn_net_status_into_curri);
		btnGo.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnSWifi.setOnClickListener(this);
		
		tvT.setText("提示");
		tvC.setText("您当前的网络为非wifi状态\n\n建议您切换到wifi状态后在观看");
	}
	
	public void setIntoCurriDetailInterface(IntoCurriDetailInterface icd,EduSummary es){
		this.mIcd=icd;
		this.mEs=es;
	}
	
	/**
	 * An overload taking String that writes to the layout's own title view. It only works after
	 * construction, because tvT is assigned in initView.
	 */
	public void setTitle(String t){
		tvT.setText(t);
	}
	public void setContent(String c){
		tvC.setText(c);
	}
	
	@Override
	public void onClick(View v) {
		
		// Cancel does nothing here; the shared dismiss at the end closes the dialog.
		if(R.id.btn_net_status_cancle==v.getId()){
			
		}else if(R.id.btn_net_status_wift_set==v.getId()){
			//设置wifi网络
			mAct.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}else if(R.id.btn_net_status_into_curri==v.getId()){
			//进入课程详情
			if(mIcd==null){
				playLastAnth();
			}else{
				mIcd.intoCurriDetail(mEs);
			}
			//这一次选择不再提示wifi问题
			MSEDUApp.showNetStatusNote=false;
		}
		// Reached by every button, so the dialog always closes after a choice.
		this.dismiss();
	}

	/**
	 * 播放上一次暂停位置
	 */
	private void playLastAnth() {
		Intent itPlay=new Intent(mAct, CurriculumDetailOriActivity.class);
		// Tells CurriculumDetailOriActivity to resume the previously played item.
		itPlay.putExtra("isPlayLastAnth", true);//上次播放过
		mAct.startActivity(itPlay);
	}

}
