/*
 * Runs a keyword search across three result pages (courses, lecturers and packages) under one text
 * field. The screen opens on a notice panel backed by CacheSearchPreference. A search starts from
 * the keyboard's search key, from picking a notice entry, or automatically from an incoming
 * intent. Each search goes through startMySearch, which saves the text, URL-encodes it, points
 * every result view at its own query URL and refreshes all three. Tab labels, the slider and the
 * ViewPager are kept in step through changeTvStatus and the page-change listener.
 */
package net.torrilor.msedu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.dataview.CurriculumGView;
import net.torrilor.msedu.dataview.EditTextWithCustom;
import net.torrilor.msedu.dataview.LecturerListView;
import net.torrilor.msedu.dataview.SearchNoticeView;
import net.torrilor.msedu.dataview.SearchNoticeView.TextSelectListener;
import net.torrilor.msedu.utils.BlurUtil;
import net.torrilor.msedu.utils.CacheSearchPreference;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.Utils;

public class SearchContentActivity extends StatusBarFitActivity implements OnClickListener {
	private String TAG = "SearchContentActivity";
	
	public View page_slider;
	public TextView tvSearch; 
	private TextView tvCourse, tvLecturer, tvPkg;
	private EditTextWithCustom etSContent;
	private LinearLayout layout_search_content;
	private RelativeLayout layout_search_notice;
	public static String username = null;
	private static final String NOTE_EMPTY = "请输入关键字后再点击搜索";
	private static final String EMPTY = "";
	
	private ViewPager vPager;
	private CurriDetailVpAdatper vpAdapter;
	/**
	 * Page views in tab order: course at 0, lecturer at 1, package at 2. These indices match the
	 * ones used by onClick and changeTvStatus.
	 */
	private List<View> vplv = new ArrayList<View>();
	/**
	 * Only decides which result view refreshes first in startMySearch. It is set only from the
	 * intent extra and defaults to 0.
	 */
	private int mCurrentTag = 0;// 0为单品、2为套餐；

	private CurriculumGView courseView;
	private LecturerListView lecturerView;
	private CurriculumGView pkgView;
	private CacheSearchPreference preferences;
	private SearchNoticeView noticeView;

	/**
	 * Holds the trimmed query text, which is replaced by its URL-encoded form once a search runs.
	 */
	private String sContent = null;// 搜索内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_content_activity);
		
		Intent intent = getIntent();
		initView();
		
		// The static bitmap is used once and then cleared, so the next creation of this screen
		// shows no blurred background unless a new bitmap has been set.
		if (BlurUtil.bitmap != null) {
			ImageView iv = (ImageView) findViewById(R.id.bg);
			iv.setImageDrawable(new BitmapDrawable(BlurUtil.bitmap));
			BlurUtil.bitmap = null;
		}
		// Auto-search runs only when the intent carries "cl.id", but the query text is read from
		// the "sContent" extra. initView has already run, so the views that startMySearch uses
		// exist.
		if (intent.getStringExtra("cl.id") != null) {
			// 本地跳转进来，如热门搜索，则自动执行搜索操作
			sContent = intent.getStringExtra("sContent");
			mCurrentTag = intent.getIntExtra("mCurrentTag", 0);
			etSContent.setText(sContent);
			startMySearch(true);
			vPager.setCurrentItem(0);
		}
	}

	/** 初始化 */
	private void initView() {
		findViewById(R.id.tv_search_content).setVisibility(View.GONE);
		findViewById(R.id.iv_play_last_concentration).setVisibility(View.GONE);
		page_slider = (View) findViewById(R.id.page_slider);
		etSContent = (EditTextWithCustom) findViewById(R.id.et_search_content);
		// The IME search action hides the keyboard and then searches. Any other action returns
		// false, so the default handling still applies.
		etSContent.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

					// 点击搜索时的相关操作
					startMySearch(true);
					handled = true;
				}
				return handled;
			}
		});
		// Tapping the field brings back the notice panel and refreshes it, so history saved by
		// earlier searches shows up.
		etSContent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				layout_search_content.setVisibility(View.GONE);
				layout_search_notice.setVisibility(View.VISIBLE);
				noticeView.refresh();
			}
		});
		etSContent.setFocusable(true);
		etSContent.requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than forcing it shown or
		// hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		tvSearch = (TextView) findViewById(R.id.tv_search_search);
		tvCourse = (TextView) findViewById(R.id.tv_search_curri);
		tvSearch.setVisibility(View.VISIBLE);

		tvLecturer = (TextView) findViewById(R.id.tv_search_lecturer);
		tvPkg = (TextView) findViewById(R.id.tv_search_packages);

		vPager = (ViewPager) findViewById(R.id.vp_search);

		layout_search_content = (LinearLayout) findViewById(R.id.layout_search_content);
		layout_search_notice = (RelativeLayout) findViewById(R.id.rl_p_c_s_tag);
		
		// Initial state: the notice panel is visible and the results stay hidden until a search
		// succeeds.
		layout_search_content.setVisibility(View.GONE);
		layout_search_notice.setVisibility(View.VISIBLE);
		preferences = new CacheSearchPreference(this);
		// Picking a notice entry fills the field and searches exactly as if the user had pressed
		// search.
		noticeView = new SearchNoticeView(SearchContentActivity.this,
				preferences,
				new TextSelectListener() {
					
					@Override
					public void onSelect(String text) {
						etSContent.setText(text);
						startMySearch(true);
					}
				});
		
		layout_search_notice.addView(noticeView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		tvSearch.setOnClickListener(this);
		tvCourse.setOnClickListener(this);
		tvLecturer.setOnClickListener(this);
		tvPkg.setOnClickListener(this);

		courseView = new CurriculumGView(SearchContentActivity.this, false, NoSGVAdapter.NOTE_PRICE, false, true);
		lecturerView = new LecturerListView(SearchContentActivity.this, null);
		pkgView = new CurriculumGView(SearchContentActivity.this, true, NoSGVAdapter.NOTE_PRICE, false, true);

		courseView.setRefMode(2);
		pkgView.setRefMode(2);

		vplv.add(courseView.getView());
		vplv.add(lecturerView.getView());
		vplv.add(pkgView.getView());

		vpAdapter = new CurriDetailVpAdatper(vplv);
		// The listener moves page_slider under the three labels and recolors them whenever a page
		// is selected, including after a swipe.
		vPager.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider, new TextView[] {tvCourse, tvLecturer, tvPkg}) {
			@Override
			public void onPageSelected(int arg0) {
				changeTvStatus(arg0);
			}
		});
		vPager.setAdapter(vpAdapter);
		vPager.setCurrentItem(0);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The search label closes the screen instead of searching.
		case R.id.tv_search_search:
			// 目前先采用回退操作销毁此页
			finish();
			break;
		case R.id.tv_search_curri:
			// Label taps recolor at once and then switch pages, and onPageSelected recolors again
			// with the same index.
			changeTvStatus(0);
			vPager.setCurrentItem(0);
			break;
		case R.id.tv_search_lecturer:
			changeTvStatus(1);
			vPager.setCurrentItem(1);
			break;
		case R.id.tv_search_packages:
			changeTvStatus(2);
			vPager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	/** 搜索相关操作  */
	private void startMySearch(boolean isClickSearch) {
		// Trimming makes whitespace-only input count as empty.
		sContent = etSContent.getText().toString().trim();
		if (sContent.equals(EMPTY)) {
			// The toast is shown only when isClickSearch is true, and every caller here passes
			// true.
			if (isClickSearch) {
				Utils.showTextToast(NOTE_EMPTY);
				// Clearing the field removes any whitespace that was left in it.
				etSContent.setText(EMPTY);
			}
		} else {
			// The query is saved to history before encoding, so the notice panel shows readable
			// text.
			preferences.setItem(sContent);
			layout_search_content.setVisibility(View.VISIBLE);
			layout_search_notice.setVisibility(View.GONE);

			/* 标记为首次刷新开启 */
			courseView.firstRefresh = true;
			// Each view is marked for a first refresh before it gets its new URL.
			lecturerView.firstRefresh = true;
			pkgView.firstRefresh = true;

			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSContent.getWindowToken(), 0);
			if (layout_search_notice.getVisibility() == View.VISIBLE) {
				layout_search_notice.setVisibility(View.GONE);
			}

			try {
				// For example, "数学 a" becomes "%E6%95%B0%E5%AD%A6+a". If encoding fails, the raw
				// trimmed text goes into the URLs.
				sContent = URLEncoder.encode(sContent, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			// The three URLs differ only in the type parameter: course, lecturer or combo.
			courseView.setDateInterface(CurriIfCfg.SEARCH + "?type=course&text="
					+ sContent);
			lecturerView.setDateInterface(CurriIfCfg.SEARCH + "?type=lecturer&text="
					+ sContent);
			pkgView.setDateInterface(CurriIfCfg.SEARCH + "?type=combo&text="
					+ sContent);

			// Ordering only chooses which request starts first. A tag outside 0 to 2 refreshes
			// none of the views.
			if (mCurrentTag == 0) {
				courseView.reFresh(true);
				lecturerView.refresh(true);
				pkgView.reFresh(true);
			} else if (mCurrentTag == 1) {
				lecturerView.refresh(true);
				courseView.reFresh(true);
				pkgView.reFresh(true);
			} else if (mCurrentTag == 2) {
				pkgView.reFresh(true);
				lecturerView.refresh(true);
				courseView.reFresh(true);
			}
		}
	}

	protected void changeTvStatus(int arg0) {
		// The selected label turns white and the others are dimmed. Any index other than 0 to 2
		// dims all three.
		int cc = getResources().getColor(R.color.white);
		int bc = getResources().getColor(R.color.text_dark_half);
		switch (arg0) {
		case 0:
			tvCourse.setTextColor(cc);
			tvLecturer.setTextColor(bc);
			tvPkg.setTextColor(bc);
			break;
		case 1:
			tvCourse.setTextColor(bc);
			tvLecturer.setTextColor(cc);
			tvPkg.setTextColor(bc);
			break;
		case 2:
			tvCourse.setTextColor(bc);
			tvLecturer.setTextColor(bc);
			tvPkg.setTextColor(cc);
			break;
		default:
			tvCourse.setTextColor(bc);
			tvLecturer.setTextColor(bc);
			tvPkg.setTextColor(bc);
			break;
		}
				
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void finish() {
		// The fade transition applies to every finish call, including the one from the search
		// label.
		super.finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
