/*
 * Shows the lecturer of a course in an inflated layout and opens the lecturer detail screen when
 * the avatar is tapped. getCurriLect is the entry point: the first call shows a loading overlay
 * and then either parses a response string passed in or requests lecturer info over the network,
 * and later calls only update the stored course id. Both paths fill the shared mLect and draw it
 * through setLectIntro; the network path also passes the raw response to M3u8ToLocal.setCurriEs
 * with the course id. When the network load fails, isFirst is reset, and tapping the waiting
 * message requests again.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kproduce.roundcorners.CircleImageView;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.LecturerDetailActivity;
import net.torrilor.msedu.bean.LecturerSummary;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责对课程讲师介绍的view进行管理
 * 
 */
public class CurriLectureView implements View.OnClickListener {

	protected static final String TAG = "CurriLectureView";

	private Context context = null;
	private RelativeLayout mView;

	/**
	 * Guards getCurriLect so loading starts only once; a failed network load sets it back to true
	 * so the next getCurriLect call loads again, while a failed string parse does not.
	 */
	private boolean isFirst = true;

	/**
	 * Kept so the retry in onClick can request the same course.
	 */
	private String cId = "";

	private CircleImageView civHead;
	private TextView tvName, tvLectCurriCounts, tvLectStudents, tvLectIntro,
			tvCW;
	/**
	 * Replaced whole on a network success, but filled field by field when a response string is
	 * parsed.
	 */
	private LecturerSummary mLect = new LecturerSummary();

	private RelativeLayout rlW;
	private View pBar;

	public CurriLectureView(Context act) {

		context = act;
		mView = (RelativeLayout) View.inflate(act, R.layout.vp_curri_lecture,
				null);

		initView();
	}

	private void initView() {

		civHead = (CircleImageView) mView.findViewById(R.id.civ_curri_lect_head);
		tvName = (TextView) mView.findViewById(R.id.tv_curri_lect_name);
		tvLectCurriCounts = (TextView) mView
				.findViewById(R.id.tv_curri_lect_counts);
		tvLectStudents = (TextView) mView
				.findViewById(R.id.tv_curri_lect_students);
		tvLectIntro = (TextView) mView.findViewById(R.id.tv_curri_lect_info);
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_curri_lect_wait);
		pBar = mView.findViewById(R.id.pbar_curri_lect_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_curri_lect_wait);

		civHead.setOnClickListener(this);
		tvCW.setOnClickListener(this);
	}

	public View getView() {
		return mView;
	}

	public void getCurriLect(String cid, String clIntro) {
		cId = cid;
		if (isFirst) {
			rlW.setVisibility(View.VISIBLE);
			pBar.setVisibility(View.VISIBLE);
			tvCW.setText("数据加载中……");
			// clIntro must not be null; an empty string selects the network request.
			if (clIntro.isEmpty()) {
				getLectInfo(cid);
			} else {
				showLectIntro(clIntro);
			}
			// Set right after the request starts, before any response; the failure callback may
			// set it back to true later.
			isFirst = false;
		}
	}

	private void getLectInfo(final String cid) {
		EduDataRequest.getLecturerInfo(cid, 1,
				new EduDataRequest.Callback() {

					@Override
					public void onResponse(boolean succ, String response, JSONObject jsObj) {
						if (succ) {
							// The anonymous TypeToken subclass keeps the generic argument so Gson
							// can build ResponseResult<LecturerSummary>. Success here depends only
							// on succ and non-null data, not on a code field.
							ResponseResult<LecturerSummary> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<LecturerSummary>>() {
							}.getType());
							if (null != ret.data){
								// The raw response is stored before the views are drawn.
								M3u8ToLocal.setCurriEs(cid,"curriLectIntro",response);
								mLect = ret.data;
								setLectIntro();
								return;
							}
						}
						// Reached both on request failure and when data is null.
						setWait(View.VISIBLE, View.INVISIBLE, "没有内容");
						isFirst = true;
					}
				});
	}

	/**
	 * getString and getInt throw JSONException on a missing key, which showLectIntro turns into
	 * "网络异常"; fields set before the missing key keep their new values. The JSON key "totalStudent"
	 * fills the field totalStudents.
	 */
	private void getLectIntro(JSONObject jsObj) throws JSONException {
		mLect.content = jsObj.getString("content");
		mLect.headerUrl = jsObj.getString("headerUrl");
		mLect.teacherId = jsObj.getString("teacherId");
		mLect.totalCourses = jsObj.getString("totalCourses");
		mLect.totalStudents = jsObj.getString("totalStudent");
		mLect.name = jsObj.getString("name");

        mLect.totalCards = jsObj.getInt("totalCards");
        mLect.totalCombos = jsObj.getInt("totalCombos");

		setLectIntro();
	}

	private void setLectIntro() {
		String imgUrl = mLect.headerUrl;
		// Only http and https addresses go through the app's shared image loader; anything else
		// gets the default image as the avatar background and a log line.
		if (URLUtil.isHttpUrl(imgUrl) || URLUtil.isHttpsUrl(imgUrl)) {
			MSEDUApp.imageLoader.displayImage(imgUrl, civHead,
					MSEDUApp.options);
		} else {
			civHead.setBackgroundResource(R.drawable.default_img);
			MyLog.i(TAG, "课程或套餐的图片地址错误:" + imgUrl);
		}
		tvName.setText(mLect.name);
		tvLectCurriCounts.setText(mLect.totalCourses);
		tvLectStudents.setText(mLect.totalStudents);
		tvLectIntro.setText(mLect.content);

		setWait(View.GONE, View.VISIBLE, "");
	}

	// 设置显示等待
	private void setWait(int rl, int pbar, String tvc) {
		rlW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}

	/**
	 * Mirrors the parsing rules of the network path, but reads a response handed in by the caller.
	 */
	private void showLectIntro(String response) {
		MyLog.i(TAG, response);
		JSONObject jsObj;
		try {
			jsObj = new JSONObject(response);
			if (2000 == jsObj.getInt("code")) {
				if (jsObj.isNull("data")) {
					setWait(View.VISIBLE, View.INVISIBLE, "没有找到讲师介绍");
				} else {
					getLectIntro(jsObj.getJSONObject("data"));
				}
			} else {
				setWait(View.VISIBLE, View.INVISIBLE,
						jsObj.getString("message"));
			}
		} catch (JSONException e) {
			setWait(View.VISIBLE, View.INVISIBLE, "网络异常");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.civ_curri_lect_head:
			// Only opens the detail screen once a teacherId is known, passing each field of mLect
			// as an extra.
			if (!TextUtils.isEmpty(mLect.teacherId)) {
	        	Intent it = new Intent(context, LecturerDetailActivity.class);
	        	it.putExtra("ls.teacherId", mLect.teacherId);
	        	it.putExtra("ls.name", mLect.name);
	        	it.putExtra("ls.totalCourses", mLect.totalCourses);
	        	it.putExtra("ls.totalStudents", mLect.totalStudents);
	        	it.putExtra("ls.headerUrl", mLect.headerUrl);
	        	it.putExtra("ls.totalCards", mLect.totalCards);
	        	it.putExtra("ls.totalCombos", mLect.totalCombos);
	        	it.putExtra("ls.content", mLect.content);

	        	context.startActivity(it);	
			}
			break;

		// 获取讲师详情和重新请求
		case R.id.tv_curri_lect_wait:
			// The retry always uses the network with the last course id, even if the first load
			// came from a response string.
			getLectInfo(cId);
			break;
		default:
			break;
		}
	}
}
