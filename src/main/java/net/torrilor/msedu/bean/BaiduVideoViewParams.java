/*
 * Holds the player's child views, lesson list and play flags for one BaiduVideoView, and calls
 * back into that player. setView must run first: it inserts the video surface, finds the controls
 * and attaches the full-screen lesson adapter over courseList. Before a lesson plays, checkBuyAnth
 * asks the server whether the course is bought, and on an answer calls the player's getM3u8Url.
 * getWatchAnthologyUrl fetches the lesson address and hands it to the player, with or without an
 * advert stream. cacheCurri and shareCurri depend on data loaded elsewhere and show a toast while
 * it is missing.
 */
package net.torrilor.msedu.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SelectCacheAnthActivity;
import net.torrilor.msedu.adapter.CurriAnthLvAdapter;
import net.torrilor.msedu.dataview.BaiduVideoView;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8CacheService;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.ShareUtils;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

/**
 * Views and play state of the course player (BaiduVideoView), plus the requests it needs before
 * a lesson plays: the purchase check and the lesson's m3u8 address.
 */
public class BaiduVideoViewParams {
	private Activity context;
	private BaiduVideoView bvv;

	public ViewGroup layout_video_holder;
	public ImageView imgPlay, imgCache, imgFullScreen, img_back, courseImgView;
	public TextView tv_speed, tvCourseList, tvCurrentTime, tvDuration, tvFullScreen;
	public SeekBar seekBar;
	public ListView lvFullScreenCourseList;
	public View playControlLayout, imgShowLayout, videoLandscapeLayout;
	/**
	 * The adapter built in setView wraps this same list object, so changes here appear in the
	 * full-screen list once the adapter is notified.
	 */
	public List<CurriAnthSummary> courseList = new ArrayList<CurriAnthSummary>();
	public CurriAnthLvAdapter lvCourseAdapter;

	public String m3u8Url = "";
	public String adM3u8 = "";
	public Token token;
	public int currentPlayPos = 0;
	public OperationResult.HasBuy hasBuy;
	public boolean firstPlay = true;
	public boolean autoPlayNext = false;
	public boolean updateCourseList = false;
	public boolean showCourseImg = true;
	public boolean playEnd = false;
	public boolean courseSelected = false;

	public BaiduVideoViewParams(Activity context, BaiduVideoView bvv) {
		this.context = context;
		this.bvv = bvv;
	}

	public void setView(View view, BDCloudVideoView videoView) {
		layout_video_holder = (ViewGroup) view.findViewById(R.id.layout_video_holder);
		// Index 0 places the video surface beneath the holder's other children, so the controls
		// are drawn on top of it.
		layout_video_holder.addView(videoView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imgPlay = (ImageView) view.findViewById(R.id.iv_bvv_play);
		imgCache = (ImageView) view.findViewById(R.id.iv_bvv_detail_cache);
		imgFullScreen = (ImageView) view.findViewById(R.id.iv_bvv_detail_fullscreen);
		img_back = (ImageView) view.findViewById(R.id.img_back);
		courseImgView = (ImageView) view.findViewById(R.id.iv_bvv_course_img);
		tv_speed = (TextView) view.findViewById(R.id.tv_speed);
		tvCourseList = (TextView) view.findViewById(R.id.tv_bvv_full_screen_anth_list);
		tvCurrentTime = (TextView) view.findViewById(R.id.tv_bvv_current_time);
		tvDuration = (TextView) view.findViewById(R.id.tv_bvv_duration);
		tvFullScreen = (TextView) view.findViewById(R.id.tv_bvv_full_screen_title);
		seekBar = (SeekBar) view.findViewById(R.id.sb_bvv_progress);
		lvFullScreenCourseList = (ListView) view.findViewById(R.id.lv_bvv_full_screen_anth);
		playControlLayout = view.findViewById(R.id.ll_bvv_play_control);
		imgShowLayout = view.findViewById(R.id.rl_bvv_img_show);
		videoLandscapeLayout = view.findViewById(R.id.ll_bvv_landscape);
		lvCourseAdapter = new CurriAnthLvAdapter(context, courseList, CurriAnthLvAdapter.MODE_FULLSCREEN);
		lvFullScreenCourseList.setAdapter(lvCourseAdapter);
	}

	/**
	 * Opens the lesson picker for caching once the lesson list and the cache scan are ready.
	 */
	public void cacheCurri(boolean isFree) {
		// Both the static lesson list and a finished cache scan are required; until both are
		// ready, a toast is shown and nothing opens.
		if (CurriculumTools.mCourseList != null && M3u8CacheService.scanOver()) {
			Intent it = new Intent(context, SelectCacheAnthActivity.class);
			// The course id is read from the player's course details, so courseDetailParams must
			// already be set.
			it.putExtra("courseid", bvv.courseDetailParams.courseid);
			it.putExtra("isFree", isFree);
			context.startActivity(it);
		} else {
			Utils.showTextToast("请稍等,正在获取课程目录");
		}
	}

	/**
	 * Asks whether the course is bought; a bought, unlocked course then plays the lesson.
	 */
	public void checkBuyAnth(final CurriAnthSummary cas) {
		EduDataRequest.isBoughtProduct(cas.courseId, "course", new EduDataRequest.Callback() {
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				// A failed request shows a toast and leaves hasBuy as it was.
				if (!succ) {
					Utils.showTextToast("课程购买验证失败,请稍后重试");
					return;
				}
				ResponseResult<OperationResult.HasBuy> ret = new Gson().fromJson(response,
						new TypeToken<ResponseResult<OperationResult.HasBuy>>() {
						}.getType());
				// hasBuy is overwritten even when data is null, so a reply without data clears the
				// previous answer.
				hasBuy = ret.data;
				if (hasBuy == null) {
					Utils.showTextToast("课程购买验证失败,请稍后重试");
				} else {
					// Any non-null answer continues to the player's getM3u8Url, which can read the
					// answer through hasBuy.
					bvv.getM3u8Url(cas);
				}
			}
		});
	}

	/**
	 * Fetches the lesson's m3u8 address (and advert) and plays it from the saved progress.
	 */
	public void getWatchAnthologyUrl(final CurriAnthSummary cas, String courseId, String lessonId) {
		EduDataRequest.watchAnthology(courseId, lessonId, new EduDataRequest.Callback() {
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				// Parsing is skipped when the request fails, so a failed request and an empty
				// address end in the same toast below.
				ResponseResult<OperationResult.UrlAddr> ret = succ ? new Gson().fromJson(response,
						new TypeToken<ResponseResult<OperationResult.UrlAddr>>() {
						}.getType()) : null;
				if (ret == null || ret.data == null || ret.data.m3u8 == null || ret.data.m3u8.isEmpty()) {
					Utils.showTextToast("课时播放失败");
					return;
				}
				// The address is stored on the lesson row and in two statics,
				// CurriculumTools.CurM3u8 and M3u8ToLocal.anthM3u8Url, so all three point to this
				// lesson before playback starts.
				cas.m3u8Url = ret.data.m3u8;
				CurriculumTools.CurM3u8 = ret.data.m3u8;
				M3u8ToLocal.anthM3u8Url = ret.data.m3u8;
				// The flag is cleared before play starts, so an end state left by the previous
				// lesson does not carry over.
				playEnd = false;
				// With an advert stream, the player gets the advert address first and then the
				// lesson address; without one, it gets only the lesson address. In both cases
				// playback starts from cas.playprogress with the returned token.
				if (ret.data.advM3u8 != null && !ret.data.advM3u8.isEmpty()) {
					bvv.setM3u8Url(ret.data.advM3u8, ret.data.m3u8, cas.playprogress, ret.data.token);
				} else {
					bvv.setM3u8Url(ret.data.m3u8, cas.playprogress, ret.data.token);
				}
			}
		});
	}

	public void shareCurri() {
		CurriculumDetailParams cdp = bvv.courseDetailParams;
		// The share link arrives with the course details; until it does, a toast asks the user to
		// wait.
		if (cdp.shareURL == null || cdp.shareURL.isEmpty()) {
			Utils.showTextToast("请稍等,正在获取课程信息");
			return;
		}
		// The course title is used as both the title and the text of the share, and the callback
		// ignores whether the share happened.
		ShareUtils.shareContent(context, cdp.courseTitle, cdp.courseTitle, cdp.shareURL,
				new ShareUtils.ShareCallback() {
					@Override
					public void onResponse(boolean isShared) {
					}
				}, null);
	}
}
