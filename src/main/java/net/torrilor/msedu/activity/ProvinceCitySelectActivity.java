/*
 * Shows the province and city selection list under a title bar with a back button.
 * ViewUtils.inject fills the annotated views and the title string and binds the back click, so it
 * must run after setContentView and before init uses those fields.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.ProvinceCitySelectListView;

/**
 * 省份城市选择界面
 */
public class ProvinceCitySelectActivity extends StatusBarFitActivity {
	private final String TAG = "ProvinceCitySelectActivity";
	private Activity mActivity;
	
	@ViewInject(R.id.tv_save)
	ImageView tv_save;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.listView)
	ProvinceCitySelectListView listView;
	
	@ResInject(id = R.string.province_city_select, type = ResType.String)
	private String province_city_select;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_city_select);
		ViewUtils.inject(this);
		
		init();
		setView();
	}

	private void init(){
		mActivity = this;
		
		// The shared title bar's save button is hidden on this screen.
		tv_save.setVisibility(View.GONE);
		tv_title.setText(province_city_select);
	}
	
	@OnClick(R.id.img_bck)
	public void BackOnclick(View v){
		finish();
	}
	
	private void setView(){
		listView.initIfNot();
	}
	
}
