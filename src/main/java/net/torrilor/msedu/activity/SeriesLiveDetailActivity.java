/*
 * Shows the detail page of a live course series: three swipeable tabs (introduction, outline,
 * lecturer list) plus header text and action buttons. xUtils injection fills the annotated views
 * and string resources and binds the @OnClick methods. init then builds the three pages in tab
 * order, and setView attaches them to the ViewPager and sets the enrolment label. Tab clicks and
 * page swipes both go through tabOnClick, which recolours the tab labels and moves the pager, so
 * the index constants 0 to 2 must match the order in which pages are added to mView. The course
 * passed in as an intent extra is kept in params and forwarded to the sign-up screen.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.adapter.SeriesLiveViewPagerAdatper;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.dataview.CourseIntroductionView;
import net.torrilor.msedu.dataview.CurriLectureView;
import net.torrilor.msedu.dataview.LiveOutlineView;
import net.torrilor.msedu.utils.Utils;

/**
 * 
 * 系列直播详情
 * 
 *
 */
public class SeriesLiveDetailActivity extends StatusBarFitActivity {
	private final String TAG = "SeriesLiveDetailActivity";

	@ViewInject(R.id.tvtitle)
	TextView tvtitle;
	@ViewInject(R.id.tvspeaker)
	TextView tvspeaker;
	@ViewInject(R.id.tvlive_time_left)
	TextView tvlive_time_left;
	@ViewInject(R.id.tvlive_price)
	TextView tvlive_price;
	@ViewInject(R.id.tvregistration_number)
	TextView tvregistration_number;
	@ViewInject(R.id.tv_p_d_descr)
	TextView tv_course_introduction;
	@ViewInject(R.id.tv_p_d_c_list)
	TextView tv_course_outline;
	@ViewInject(R.id.tv_teacher)
	TextView tv_speaker_guests;
	@ViewInject(R.id.tv_has_paid_a_deposit)
	TextView tv_has_paid_a_deposit;
	@ViewInject(R.id.viewpager_detail)
	ViewPager viewpager_detail;
	@ViewInject(R.id.page_slider)
	View page_slider;

	@ResInject(id = R.string.course_introduction, type = ResType.String)
	private String course_introduction;
	@ResInject(id = R.string.course_outline, type = ResType.String)
	private String course_outline;
	@ResInject(id = R.string.speaker_guests, type = ResType.String)
	private String speaker_guests;

	@ResInject(id = R.string.sign_up, type = ResType.String)
	private String sign_up;
	@ResInject(id = R.string.did_not_sign_up, type = ResType.String)
	private String did_not_sign_up;
	@ResInject(id = R.string.has_paid_a_deposit, type = ResType.String)
	private String has_paid_a_deposit;
	@ResInject(id = R.string.swallow_the_balance_payment, type = ResType.String)
	private String swallow_the_balance_payment;
	@ResInject(id = R.string.into_the_studio, type = ResType.String)
	private String into_the_studio;

	@ResInject(id = R.string.collect, type = ResType.String)
	private String collect;
	@ResInject(id = R.string.share, type = ResType.String)
	private String share;

	/**
	 * Page indices of the tabs. They equal the order of mView and of the TextView arrays in
	 * setView and setTabStatus.
	 */
	private static final int COURSE_INTRODUCTION = 0;
	private static final int COURSE_OUTLINE = 1;
	private static final int SPEAKER_GUESTS = 2;

	/**
	 * Enrolment states matched against userPurchaseStatus in setUserDisplayView.
	 */
	private static final int SING_UP = 4;
	private static final int DID_NOT_SING_UP = 5;
	private static final int HAS_PAID_A_DEPOSIT = 6;
	private static final int SWALLOW_THE_BALANCE_PAYMENT = 7;
	private static final int INTO_THE_STUDIO = 8;

	/**
	 * Starts at 0, which matches no status constant, so the label falls back to did_not_sign_up.
	 * Nothing in this class changes it afterwards.
	 */
	private int userPurchaseStatus = 0;

	public List<View> mView = new ArrayList<View>();
	public SeriesLiveViewPagerAdatper mSeriesLiveViewPagerAdatper;
	public CourseIntroductionView mCourseIntroductionView;
	public LiveOutlineView mCourseOutlineView;
	public CurriLectureView lectureView;
	private Activity mActivity;
	private LiveCourseParams params = new LiveCourseParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.series_live_detail);
		// Injection has to run before init and setView, because they read the injected views and
		// strings, which are null until this call.
		ViewUtils.inject(this);
		
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
		
		init();
		setView();
		// Without a "live" extra (my lives list sends the course as "es.*" extras), the course id
		// is taken from "es.coursesId".
		if (getIntent().getSerializableExtra("live") != null) {
			params = (LiveCourseParams) getIntent().getSerializableExtra(
					"live");
		} else {
			params.id = getIntent().getStringExtra("es.coursesId");
		}
		// The lecturer tab loads its data for the resolved course id. When neither extra is
		// present, the id is null.
		lectureView.getCurriLect(params.id,"");
	}

	private void init() {
		try {
			mActivity = this;
			mCourseIntroductionView = new CourseIntroductionView(mActivity);
			mCourseOutlineView = new LiveOutlineView(mActivity);
			lectureView = new CurriLectureView(mActivity);
			mView.add(mCourseIntroductionView.getView());
			mView.add(mCourseOutlineView.getView());
			// This local params is layout parameters and hides the course params field inside this
			// method.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			int px = getResources().getDimensionPixelOffset(
					R.dimen.edu_list_l_r);
			params.setMargins(px, px, px, px);

			// The lecturer view is wrapped in a vertical LinearLayout inside a ScrollView so that
			// the third page can scroll and get the edu_list_l_r margin on all sides.
			ScrollView scrollView = new ScrollView(this);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.addView(lectureView.getView(), params);
			scrollView.addView(linearLayout);

			mView.add(scrollView);
			mSeriesLiveViewPagerAdatper = new SeriesLiveViewPagerAdatper(mView);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setView() {
		setViewPagerView();
		setUserDisplayView();
		// OnPageChangeListenerSlide receives the slider view and the three tab labels.
		// onPageSelected is overridden so that a swipe also recolours the tabs through tabOnClick.
		viewpager_detail
				.setOnPageChangeListener(new OnPageChangeListenerSlide(
						page_slider, new TextView[] { tv_course_introduction,
								tv_course_outline, tv_speaker_guests }) {
					@Override
					public void onPageSelected(int position) {
						tabOnClick(position);
					}
				});
	}

	private void setUserDisplayView() {
		try {
			// The default covers values outside the listed constants, including the initial 0.
			String mUserDisplay = did_not_sign_up;

			switch (userPurchaseStatus) {
			case SING_UP:
				mUserDisplay = sign_up;
				break;
			case DID_NOT_SING_UP:
				mUserDisplay = did_not_sign_up;
				break;
			case HAS_PAID_A_DEPOSIT:
				mUserDisplay = has_paid_a_deposit;
				break;
			case SWALLOW_THE_BALANCE_PAYMENT:
				mUserDisplay = swallow_the_balance_payment;
				break;
			case INTO_THE_STUDIO:
				mUserDisplay = into_the_studio;
				break;
			}

			tv_has_paid_a_deposit.setText(mUserDisplay);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setViewPagerView() {
		try {
			viewpager_detail.setAdapter(mSeriesLiveViewPagerAdatper);
			// Starts on the introduction page. The tab colours are only set once a tab is selected
			// through tabOnClick.
			viewpager_detail.setCurrentItem(COURSE_INTRODUCTION);
			mSeriesLiveViewPagerAdatper.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 课程介绍
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_p_d_descr)
	public void CourseIntroductionOnclick(View view) {
		try {
			tabOnClick(COURSE_INTRODUCTION);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 课程目录
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_p_d_c_list)
	public void CourseOutlineOnclick(View view) {
		try {
			tabOnClick(COURSE_OUTLINE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * 名师
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_teacher)
	public void SpeakerGuestsOnclick(View view) {
		try {
			tabOnClick(SPEAKER_GUESTS);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@OnClick(R.id.img_bck)
	public void img_bck(View view) {
		finish();
	}

	@OnClick(R.id.layout_sign)
	public void layout_sign(View view) {
		Intent intent = new Intent(this, SignUpActivity.class);
		// The whole LiveCourseParams object goes in as a Serializable extra under "params". With
		// no "live" extra it carries only the id.
		intent.putExtra("params", params);
		startActivity(intent);
	}

	@OnClick(R.id.img_collection)
	public void img_collection(View view) {
		// Collecting and sharing only show a toast with the resource string. No collect or share
		// action happens here.
		Utils.showCusToast(collect);
	}

	@OnClick(R.id.img_share)
	public void img_share(View view) {
		Utils.showCusToast(share);
	}

	/**
	 * Gives the selected tab the color_one colour and the others text_666. An index outside 0 to 2
	 * greys out all three tabs.
	 */
	private void setTabStatus(int whichTab) {
		int cc = getResources().getColor(R.color.color_one);
		int bc = getResources().getColor(R.color.text_666);

		TextView[] mTextView = { tv_course_introduction, tv_course_outline,
				tv_speaker_guests };

		for (int i = 0; i < mTextView.length; i++) {
			if (i == whichTab) {
				mTextView[i].setTextColor(cc);
			} else {
				mTextView[i].setTextColor(bc);
			}
		}
	}

	/**
	 * The single path used by both clicks and swipes, so the highlighted tab and the visible page
	 * stay in step.
	 */
	private void tabOnClick(int whichTab) {
		try {
			setTabStatus(whichTab);
			viewpager_detail.setCurrentItem(whichTab);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
