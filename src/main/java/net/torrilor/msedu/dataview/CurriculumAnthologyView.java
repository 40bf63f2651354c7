/*
 * Builds the lesson-list panel of a course detail screen and picks the lesson to play first.
 * getCAnthology loads the list once, either from a cached JSON string or from the network.
 * getAnthList parses it with org.json and Gson into CurriAnthSummary rows, with syllabus header
 * rows when the course is grouped. playDefaultLesson merges cached download state and chooses a
 * lesson. Playback requests go through the CurriDetailPlayInterFace passed in. mCourseList backs
 * the adapter and is copied into the static CurriculumTools.mCourseList, which the download button
 * checks before opening the cache screen.
 */
package net.torrilor.msedu.dataview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.SelectCacheAnthActivity;
import net.torrilor.msedu.adapter.CurriAnthLvAdapter;
import net.torrilor.msedu.bean.CurriAnthBean;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.CurriDetailPlayInterFace;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.AnthologyCheckUpdate;
import net.torrilor.msedu.utils.CacheCasList;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8CacheService;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.RecordLogInfo;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the inflated panel view and every list mutation; all row lookups assume mCourseList and the
 * adapter see the same list instance.
 */
public class CurriculumAnthologyView {
	protected static final String TAG = "CurriculumAnthologyView";
	private Button btn_download;
	/**
	 * Passed by reference to the adapter, so rows added here appear after notifyDataSetChanged. It
	 * can hold syllabus header rows (isSyllabus "1") mixed with lesson rows, and getAnthList
	 * appends without clearing it.
	 */
	private List<CurriAnthSummary> mCourseList = new ArrayList<CurriAnthSummary>();
	private CurriAnthLvAdapter calvAdapter;

	private PinnedHeaderListView ptrLv;
	/**
	 * refresh sends mCurPage and mPageSize to the server as the page to fetch.
	 */
	private int mCurPage = 0, mPageSize = 16;
	private String mPSize = "&pagesize=" + mPageSize;
	private RelativeLayout mView, rlW;
	private TextView tvCW;
	private View pBar;
	private String mCTitle = "", mCImgUrl = "", mCTotalCourses = "", mCId = "";
	/**
	 * isFirst makes getCAnthology load only once; reSetFirst turns it back on.
	 */
	private boolean mPageFull = false, isFirst = true;
	/* 该对象主要记录服务器拿到的默认播放课程 */
	private CurriAnthSummary defaultPlayAnth = null;
	private CurriAnthSummary curriCAS = null;
	/**
	 * When set, playDefaultLesson selects the row with this lessonId ahead of the server's newest
	 * lesson and the local progress record.
	 */
	public String userChoiceLessonId;

	private String mCrmb = "0.0";
	private CurriDetailPlayInterFace coursePlayInterface;
	private CurriculumDetailOriActivity mAct;
	private static final String EduProgress = "EduProgress";
	/**
	 * Read from the local progress file. Index 1 is matched as a lesson id, index 2 is used as the
	 * m3u8 URL and index 3 is parsed as an integer play position.
	 */
	private String[] eduProgress = null;

	/**
	 * Receives "lessonId,updateTime" pairs for the cached lessons sent by playDefaultLesson.
	 */
	private AnthologyCheckUpdate.AnthologyUpdateCallBack anthologyUpdateCallBack = null;

	public CurriculumAnthologyView(CurriculumDetailOriActivity act, CurriDetailPlayInterFace playInterface) {
		this.mAct = act;
		this.coursePlayInterface = playInterface;
		this.mView = (RelativeLayout) View.inflate(mAct, R.layout.vp_curri_anthology, null);
		initView();
	}

	public void defaultPlayAnth(CurriAnthSummary cas) {
		this.defaultPlayAnth = cas;
	}

	private void initView() {
		ptrLv = (PinnedHeaderListView) mView.findViewById(R.id.ptrlv_curri_anth);
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_curri_anth_wait);
		pBar = mView.findViewById(R.id.pbar_curri_anth_wait);
		btn_download = (Button) mView.findViewById(R.id.btn_download);
		// Opens the cache-selection screen only after the static course list exists and
		// M3u8CacheService.scanOver() returns true; otherwise it shows a wait toast.
		btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetStateUtil.checkNet(mAct, new NetStateUtil.Listener() {
					
					@Override
					public void goon() {
						if(CurriculumTools.mCourseList!=null && M3u8CacheService.scanOver()){
							Intent it = new Intent(mAct, SelectCacheAnthActivity.class);
							it.putExtra("courseid", mAct.courseDetailParams.courseid);
							it.putExtra("isFree", mAct.courseDetailParams.isFree);
							mAct.startActivity(it);
						}else{
							Utils.showTextToast("请稍等,正在获取课程目录");
						}
					}
				});
			}
		});
		tvCW = (TextView) mView.findViewById(R.id.tv_curri_anth_wait);
		// The wait text doubles as a retry button that repeats the network load.
		tvCW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh(true);
			}
		});

		// The adapter is created in play mode.
		calvAdapter = new CurriAnthLvAdapter(mAct, mCourseList, CurriAnthLvAdapter.MODE_PLAY);
		ptrLv.setAdapter(calvAdapter);
		ptrLv.setOnItemClickListener(onICListener());

		anthologyUpdateCallBack = new AnthologyCheckUpdate.AnthologyUpdateCallBack() {

			@Override
			public void checkAnthologyResult(String[] uaArr)// uaArr由lessonid,updatetime拼装
			{
				if (uaArr == null || uaArr.length <= 0) {
					return;
				}

				// Only rows with a non-empty upDate are compared, so only rows that took upDate
				// from CacheCasList qualify. For example, a row with upDate "100" and the entry
				// "L1,200" gets upDate "200" and isToUpDate true. The list is redrawn only if some
				// row changed.
				boolean isUpdate = false;
				for (String str : uaArr) {
					Iterator<CurriAnthSummary> ite = mCourseList.iterator();
					while (ite.hasNext()) {
						CurriAnthSummary cas = ite.next();
						String[] strRlt = str.split(",");
						if (cas.lessonId.equals(strRlt[0])) {
							if (cas.upDate != null && !cas.upDate.isEmpty()) {
								if (cas.upDate.equals(strRlt[1])) {
									continue;
								} else {
									cas.upDate = strRlt[1];
									isUpdate = true;
									cas.isToUpDate = true;
								}
							}
						}
					}
				}
				if (isUpdate) {
					calvAdapter.notifyDataSetChanged();
				}
			}
		};

	}

	public View getView() {
		return mView;
	}

	/**
	 * Clears the rows and allows the next getCAnthology call to load again.
	 */
	public void reSetFirst() {
		isFirst = true;
		mCourseList.clear();
		calvAdapter.notifyDataSetChanged();
	}

	/**
	 * es is previously saved response JSON; when blank the list is fetched from the network
	 * instead.
	 */
	public void getCAnthology(String cid, String ctitle, String imgUrl, String ctc, String rmb, String es) {
		if (isFirst) {
			setWait(View.VISIBLE, View.VISIBLE, "数据加载中……");
			String absPath = mAct.getFilesDir().getAbsolutePath();
			// Reads the record for cid from the EduProgress file in the app's files directory.
			eduProgress = M3u8ToLocal.readEduProgress(absPath + "/" + EduProgress, cid);// 读取上次播放课时的信息
			mCId = cid;
			mCTitle = ctitle;
			mCImgUrl = imgUrl;
			mCTotalCourses = ctc;
			mCrmb = rmb;
			// isFirst is cleared before loading starts, so repeat calls during a pending request
			// do nothing.
			isFirst = false;
			if (StringUtils.isBlank(es)) {
				refresh(true);
			} else {
				getAnthList(es);
			}
		}
	}

	protected void refresh(boolean b) {
		// When offline nothing is requested and the wait view shows the retry text.
		if (Utils.isConnect(mAct)) {
			EduDataRequest.getCurriAnthnolgy(mCId, mCurPage, mPageSize, new EduDataRequest.Callback() {
				@Override
				public void onResponse(boolean succ, String response, JSONObject jsObj) {

					if (!succ) {
						setWait(View.VISIBLE, View.INVISIBLE, "没有找到课程目录");
					} else {
						// Saves the raw response under "curriAnthologys" for this course, so a
						// later call can supply it as es.
						M3u8ToLocal.setCurriEs(mCId, "curriAnthologys", response);
						getAnthList(response);
					}
				}
			});
		} else {
			setWait(View.VISIBLE, View.INVISIBLE, "没有找到课程目录");
		}
	}

	/**
	 * Numbering restarts at 1 on each call, so inside a syllabus each section counts its own
	 * lessons, e.g. "1.Intro". When mCTotalCourses is blank, the total falls back to this call's
	 * lesson count. cacheStatus starts at 2 until playDefaultLesson copies cached state.
	 * Duplicates, as judged by CurriAnthSummary.equals, are not added.
	 */
	private void fillCurriAnthSummary(List<CurriAnthBean.Lesson> lessons) {
		int i = 0;
		for (CurriAnthBean.Lesson lesson : lessons) {
			CurriAnthSummary cas = new CurriAnthSummary();

			cas.courseId = lesson.courseId;
			cas.lecturerId = lesson.lecturerId;
			cas.lessonId = lesson.lessonId;
			cas.cImgUrl = mCImgUrl == null ? "" : mCImgUrl;
			cas.isFree = lesson.isFree;
			cas.timeLong = lesson.timeLong;
			cas.cRmb = mCrmb;
			cas.cTitle = mCTitle;
			cas.cTotalCourses = StringUtils.isBlank(mCTotalCourses) ? String.valueOf(lessons.size()) : mCTotalCourses;
			cas.aTitle = String.valueOf(i + 1) + "." + lesson.title;
			cas.cacheStatus = 2;
			cas.uploadFinish = lesson.uploadFinish;
			cas.viewCount = lesson.viewCount;// 播放次数
			cas.upDate = "";
			if(!TextUtils.isEmpty(lesson.recordTime)){
				// recordTime is parsed as a float and truncated, e.g. "12.7" gives 12. A
				// non-numeric value throws, and getAnthList's catch handles it.
				cas.playprogress = (int)Float.parseFloat(lesson.recordTime);
			}
			cas.isToUpDate = false;
			if (!mCourseList.contains(cas)) {
				mCourseList.add(cas);
			}
			i++;
		}
	}

	private void getAnthList(String response) {
		try {
			JSONObject jsonObject2 = new JSONObject(response);
			JSONObject jsonobject1 = jsonObject2.getJSONObject("data");
			// data.isSyllabus is read first to choose the Gson type: 0 means a flat lesson list,
			// anything else means lessons grouped under syllabus sections.
			int isSyllabus = jsonobject1.getInt("isSyllabus");
			if (isSyllabus == 0) {
				ResponseResult<CurriAnthBean<List<CurriAnthBean.Lesson>>> ret = new Gson().fromJson(response,
						new TypeToken<ResponseResult<CurriAnthBean<List<CurriAnthBean.Lesson>>>>() {
						}.getType());

				// An empty flat list skips lesson selection but is still reported as loaded below.
				if (ret.data.data.size() > 0) {
					List<CurriAnthBean.Lesson> lessons = ret.data.data;
					fillCurriAnthSummary(lessons);
					playDefaultLesson(false, ret.data.newest);
				}
			} else {
				ResponseResult<CurriAnthBean<List<CurriAnthBean.LessonComponet>>> ret = new Gson().fromJson(response,
						new TypeToken<ResponseResult<CurriAnthBean<List<CurriAnthBean.LessonComponet>>>>() {
						}.getType());
				if(null != ret.data.data)
				{
					List<CurriAnthBean.LessonComponet> lessons = ret.data.data;
					int i = 0;
					for (CurriAnthBean.LessonComponet componet : lessons) {
						CurriAnthSummary cas = new CurriAnthSummary();
						cas.isSyllabus = "1";
						cas.syllabusId = componet.syllabusId;
						// The section label comes from its server position i, which counts
						// sections without lessons too. A title that already starts with the label
						// is kept; otherwise it becomes label + ":" + title.
						String sy = CurriculumTools.covertSyllabus(i);
						if (componet.syllabusTitle == null) {
							cas.syllabusTitle = sy;
						} else {
							if (componet.syllabusTitle.startsWith(sy)) {
								cas.syllabusTitle = componet.syllabusTitle;
							} else {
								cas.syllabusTitle = sy + ":" + componet.syllabusTitle;
							}
						}
						// Sections with no lessons add no header row.
						if (componet.lessons != null && componet.lessons.size() > 0) {
							mCourseList.add(cas);
							fillCurriAnthSummary(componet.lessons);
						}
						i++;
					}
					playDefaultLesson(true, ret.data.newest);
				}
			}
			// Reached only when parsing succeeds: hides the wait overlay, redraws the list and
			// tells the player to refresh its list.
			setWait(View.GONE, View.VISIBLE, "课程目录完成");
			calvAdapter.notifyDataSetChanged();
			this.isFirst = false;
			coursePlayInterface.updateFsList();
		} catch (Exception e) {
			// Any parse, lookup or number error ends here and shows the not-found wait state.
			MyLog.v(TAG, " getAnthList e = " + e.getMessage());
			setWait(View.VISIBLE, View.INVISIBLE, "没有找到课程目录");
		}
	}

	/**
	 * Selection order: the userChoiceLessonId row, then the server's newest row, then the local
	 * progress record, then the first lesson row. With syllabus grouping that first lesson is
	 * index 1, because index 0 is a header.
	 */
	private void playDefaultLesson(boolean hasSyllabus, CurriAnthBean.Lesson newest) {
		StringBuilder sb = new StringBuilder();
		if (CurriculumTools.mCourseList == null) {
			CurriculumTools.mCourseList = new ArrayList<CurriAnthSummary>();
		} else {
			CurriculumTools.mCourseList.clear();
		}
		CurriculumTools.mCourseList.addAll(mCourseList);
		for (CurriAnthSummary cas1 : mCourseList) {
			for (CurriAnthSummary cas2 : CacheCasList.getInstance().getLCas()) {
				if (cas1.equals(cas2)) {
					MyLog.i(TAG, "onResume() cas " + cas2.toString());
					cas1.upDate = cas2.upDate;
					cas1.cacheStatus = cas2.cacheStatus;
					// Progress from the server is kept unless it is zero, in which case the cached
					// value is used.
					if(cas1.playprogress==0){
						cas1.playprogress = cas2.playprogress;
					}
					cas1.m3u8UrlLocal = cas2.m3u8UrlLocal;
					// Cached rows with status 3 are gathered as "courseId-lessonId,"; for example
					// "c1-l1,c1-l2," becomes "c1-l1,c1-l2" after the trailing comma is trimmed
					// below.
					if (cas2.cacheStatus == 3) {
						sb.append(cas1.courseId).append("-").append(cas1.lessonId).append(",");
					}
					MyLog.i(TAG, "onResume() mCas " + cas1.toString());
				}
			}
			if(StringUtils.isNotBlank(userChoiceLessonId) && userChoiceLessonId.equals(cas1.lessonId)){
				defaultPlayAnth=cas1;
				MyLog.v("userChoiceLesson  ", new Gson().toJson(cas1));
				// continue skips the newest-lesson check for this row, so the user's choice is not
				// overridden.
				continue;
			}
			if (newest != null && newest.courseId != null && newest.courseId.equals(cas1.courseId)) {
				if (newest.lessonId != null && newest.lessonId.equals(cas1.lessonId)) {
					if(!TextUtils.isEmpty(newest.recordTime)){
						cas1.playprogress = (int)Float.parseFloat(newest.recordTime);
					}
					defaultPlayAnth = cas1;
					MyLog.v("WatchRecord newest ", new Gson().toJson(newest));
				}
			}
		}
		if (sb.length() > 0) {
			String params = sb.toString().substring(0, sb.toString().length() - 1);
			AnthologyCheckUpdate.checkUpdate(MSEDUApp.mQueue, params, anthologyUpdateCallBack);
		}

		int mCALen = mCourseList.size();
		CurriAnthSummary cas = null;

		if (this.defaultPlayAnth != null) {
			cas = defaultPlayAnth;
		} else if (mCALen > 0 && eduProgress != null) {
			String lessonID = eduProgress[1];
			for (CurriAnthSummary cas1 : CurriculumTools.mCourseList) {
				if (cas1.lessonId.equals(lessonID)) {
					cas = cas1;
				}
			}
			if (cas != null) {
				cas.m3u8Url = eduProgress[2];
				cas.playprogress = Integer.parseInt(eduProgress[3]);
			}
		}

		if (cas == null) {
			// An empty list makes get throw, which getAnthList's catch turns into the not-found
			// wait state.
			cas = mCourseList.get(hasSyllabus ? 1 : 0);
		}
		// Defaults to 1 and is replaced by the chosen row's position in the static list; the list
		// then scrolls there.
		int index = 1;
		for (CurriAnthSummary cas1 : CurriculumTools.mCourseList) {
			if (cas1.equals(cas)) {
				index = CurriculumTools.mCourseList.indexOf(cas1);
			}
		}
		// The chosen lesson is sent to the player as an auto-play request.
		getM3u8Url(cas, true);
		if (mCALen > 0) {
			calvAdapter.notifyDataSetChanged(cas);
			ptrLv.setSelection(index);
		}
	}

	/**
	 * ListView的Item监听
	 * 
	 * @return
	 */
	private AdapterView.OnItemClickListener onICListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adpView, View view, int pos, long l) {
				CurriAnthSummary cas = calvAdapter.getItem(pos);
				// Taps on header rows and on the row already playing are ignored.
				if (cas.isPlay || "1".equals(cas.isSyllabus)) {
					return;
				}
				// Only lessons whose uploadFinish is "1", after trimming, start playback.
				if (!"1".equals(cas.uploadFinish.trim())) {
					Utils.showTextToast("课时暂未上传");
				} else {
					coursePlayInterface.notifyItemClick();
					getM3u8Url(cas, false);
				}

			}
		};
	}

	/**
	 * 播放完成，自动播放下一个
	 */
	public void autoPlayNextVideo() {
		int size = calvAdapter.getCount();
		RecordLogInfo.rTagLi(TAG, "calvAdapter.getCount() =  " + size + "\n");
		// The adapter decides which row comes next; null means the last lesson has finished.
		final CurriAnthSummary cas = calvAdapter.getNext();
		if (cas != null) {
			getM3u8Url(cas, true);
		} else {
			showMsgInUi("课程播放结束");
		}
	}

	private void showMsgInUi(final String msg) {
		// The toast is posted with runOnUiThread.
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				Utils.showTextToast(msg);
			}
		});
	}

	/**
	 * 获取对应的m3u8Url
	 * 
	 * @param cas
	 * @param isAutoPlay
	 */
	protected void getM3u8Url(CurriAnthSummary cas, boolean isAutoPlay) {
		MyLog.v(TAG, "getM3u8Url.... isAutoPlay = " + isAutoPlay);
		coursePlayInterface.getM3u8Url(cas, isAutoPlay);
	}

	/**
	 * The first argument sets the overlay visibility, the second the progress bar's, and the third
	 * the status text.
	 */
	private void setWait(int rlVisibility, int pbarVisibility, String tvc) {
		rlW.setVisibility(rlVisibility);
		pBar.setVisibility(pbarVisibility);
		tvCW.setText(tvc);
	}

	// ***************************设置adapter当前位置******************************//
	public void setAdpaterCurriPos(CurriAnthSummary cas) {
		// Marks cas as the current row in the adapter and redraws.
		this.calvAdapter.notifyDataSetChanged(cas);
	}

	private String getJsObjString(JSONObject jsObj, String key, String def) throws JSONException {
		// Returns def when the key is absent or holds JSON null.
		return jsObj.has(key) && !jsObj.isNull(key) ? jsObj.getString(key) : def;
	}

}
