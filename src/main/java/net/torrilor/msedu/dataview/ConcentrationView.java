/*
 * Builds a view with a course list, whose pull-to-refresh is disabled, and an overlay wait panel.
 * reFresh sends one GET through the application's Volley queue only while isFirstRefresh is true.
 * A successful parse fills up to three course groups into csList, redraws the adapter, clears the
 * flag and hides the panel, so later reFresh calls do nothing. Failures show the panel with a
 * message; tapping that message resets the flag and requests again. setWait is the single place
 * that sets the panel, spinner and message together.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.ConcentrationViewAdapter;
import net.torrilor.msedu.bean.ConcentrationSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcentrationView {
	protected static final String TAG = "ConcentrationView";
	private Activity mAct;
	private View mView;
	
	private PullToRefreshListView prfLv;
	private RelativeLayout rlW;	//wait view
	private ProgressBar pBar;
	private TextView tvCW;	
	
	/**
	 * Shared with the adapter, which displays it after notifyDataSetChanged.
	 */
	private List<ConcentrationSummary> csList = new ArrayList<ConcentrationSummary>();	//课程列表
	private ConcentrationViewAdapter cvAdatper;
	
	private RequestQueue mQueue = null;
	/**
	 * True until a response is parsed into groups; while it is false, reFresh returns without a
	 * request.
	 */
	private boolean isFirstRefresh = true;
	
	public ConcentrationView(Activity act) {
		super();
		this.mAct = act;
		mView = View.inflate(mAct, R.layout.view_concentration, null);
		// All instances share the application's Volley queue.
		mQueue = MSEDUApp.mQueue;
		
		initView();
	}

	/**
	 * 获取视图
	 * @return
	 */
	public View getView() {
		return mView;
	}
	
	private void initView() {
		prfLv = (PullToRefreshListView)mView.findViewById(R.id.prflv_concentration);
		rlW = (RelativeLayout)mView.findViewById(R.id.rl_concentration_wait);
		pBar = (ProgressBar)mView.findViewById(R.id.pbar_concentration_wait);
		tvCW = (TextView)mView.findViewById(R.id.tv_concentration_wait);
		
		cvAdatper = new ConcentrationViewAdapter(mAct, csList);
		prfLv.setAdapter(cvAdatper);
		prfLv.setMode(PullToRefreshBase.Mode.DISABLED);
		tvCW.setOnClickListener(ocListener());
		
	}
	
	/**
	 * 刷新数据
	 */
	public void reFresh() {
		if(this.isFirstRefresh) {
			if (Utils.isConnect(mAct)) {
				StringBuilder url = new StringBuilder("http://courses.example/api/edu/recommend/allinone");
				MyLog.i(TAG, url.toString()); 
				StringRequest strReq = new StringRequest(Method.GET, url.toString(), estListener(), errListener());
				mQueue.add(strReq);
			} else {
				// Offline: the panel shows without the spinner, and its text acts as the retry
				// button.
				setWait(View.VISIBLE, View.GONE, "网络异常,请检查您的网络状态\n\n点击刷新");
				Utils.showTextToast("网络异常,请检查您的网络状态");
			}
		}
	}
	
	private Response.Listener<String> estListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsObj = new JSONObject(response);
					// Only code 2000 with a non-null, non-empty data array builds the list; every
					// other outcome shows the load-failure panel. A JSONException, such as a body
					// that is not JSON or a missing inner array, shows the network message.
					if (2000 == jsObj.getInt("code")) {
						if (jsObj.isNull("data")) {
							setWait(View.VISIBLE, View.GONE, "加载课程失败\n\n点击刷新");
						} else {
							if (jsObj.getJSONArray("data").length() > 0) {
								JSONArray jsAdata = jsObj.getJSONArray("data");
								getMyEst(jsAdata);
							} else {
								setWait(View.VISIBLE, View.GONE, "加载课程失败\n\n点击刷新");
							}
						}
					} else {
						setWait(View.VISIBLE, View.GONE, "加载课程失败\n\n点击刷新");
					}
				} catch (JSONException e) {
					setWait(View.VISIBLE, View.GONE, "网络异常,请检查您的网络状态\n\n点击刷新");
					e.printStackTrace();
				}
				
			}
		};
	}
	
	/**
	 * Builds at most three groups, limited by the length of data. Group i reads its inner array by
	 * the fixed mapping, and only the third group is parsed as packages. Groups are appended to
	 * csList, the adapter is notified, and the flag and panel are cleared.
	 */
	protected void getMyEst(JSONArray jsonArray) throws JSONException {
		int dLen = jsonArray.length();
		for (int i = 0; i < dLen && i < 3; i++) {
			ConcentrationSummary cs = new ConcentrationSummary();
			if(i == 0) {		//最热、最新、套餐 分别取自下标 1、0、2
				cs.tagName = "最热"; 
				cs.tagType = 1;
				cs.csEsList.addAll(getEduSummary(jsonArray.getJSONArray(1), false));
			} else if(i == 1) {
				cs.tagName = "最新"; 
				cs.tagType = 0;
				cs.csEsList.addAll(getEduSummary(jsonArray.getJSONArray(0), false));
			} else if(i == 2) {
				cs.tagName = "套餐"; 
				cs.tagType = 2;
				cs.csEsList.addAll(getEduSummary(jsonArray.getJSONArray(2), true));
			}
			csList.add(cs);
			
		}
		cvAdatper.notifyDataSetChanged();
		
		this.isFirstRefresh = false;
		setWait(View.GONE, View.VISIBLE, "");
	}
	
	/**
	 * isPackage marks the package list, which carries orgRmb in place of descPlan. totalBuy is optional;
	 * any other missing key drops that course.
	 */
	private List<EduSummary> getEduSummary(JSONArray jsonArray, boolean isPackage) {
		List<EduSummary> esList = new ArrayList<EduSummary>();
		int jsALen = jsonArray.length();
		// Each item is parsed in its own try, so a malformed item is skipped and the loop goes on.
		for (int i = 0; i < jsALen; i++) {
			try {
				JSONObject jsObj = jsonArray.getJSONObject(i);
				EduSummary es = new EduSummary();
				
				if(isPackage) {
					es.isPackage = true;
					// Package items read orgRmb instead of descPlan; a missing key throws and
					// drops the item.
					es.orgRmb = jsObj.getString("orgRmb");
				} else {
					es.descPlan = jsObj.getString("descPlan");
					es.isPackage = false;
				}
				es.coursesId = jsObj.getString("coursesId");
				es.lecturerId = jsObj.getString("lecturerId");
				es.title = jsObj.getString("title");
				es.description = jsObj.getString("description");
				es.teacherName = jsObj.getString("teacherName");
				es.isfree = jsObj.getString("isfree");
				es.c = jsObj.getString("c");
				es.rmb = jsObj.getString("rmb");
				es.courseImgUrl = jsObj.getString("courseImgUrl");
				// Without totalBuy, students keeps EduSummary's default.
				if(jsObj.has("totalBuy")) {
					es.students = jsObj.getString("totalBuy");
				}
				es.totalCourses = jsObj.getString("totalCourses");
				es.totalTimeLong = jsObj.getString("totalTimeLong");
				es.updateCount = jsObj.getString("updateCount");
				
				esList.add(es);
			} catch (JSONException e) {
				setWait(View.VISIBLE, View.GONE, "网络异常,请检查您的网络状态\n\n点击刷新");
				e.printStackTrace();
			}
			// The check runs after each item is handled, so indexes 0 to 3 are processed; an array
			// of 10 yields at most 4 courses, or fewer if some fail to parse.
			if(i>=3) break;	//每种类型最多加载4个课程
		}
		
		return esList;
	}
	
	private Response.ErrorListener errListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley error, such as a timeout or an HTTP error status, ends here and
				// leaves the list unchanged.
				setWait(View.VISIBLE, View.GONE, "网络异常\n\n点击刷新");
				Utils.showTextToast("网络异常,请检查您的网络状态");
			}
		};
	}
	
	/**
	 * Attached to the panel's message text, this is the retry path after an error.
	 */
	private View.OnClickListener ocListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the spinner with the loading text, then resets the flag so reFresh actually
				// requests again.
				setWait(View.VISIBLE, View.VISIBLE, "正在加载数据");
				isFirstRefresh = true;
				reFresh();
			}
		};
	}
	
	/**
	 * rl sets the panel's visibility, pbar the spinner's, and tvc is the message text.
	 */
	private void setWait(int rl, int pbar, String tvc) {
		rlW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}
}
