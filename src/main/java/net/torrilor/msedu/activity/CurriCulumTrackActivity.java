/*
 * Shows the user's courses on two ViewPager pages, in progress and finished, each a
 * CurriculumGView loading from GET_LEARN plus SESSIONID with type=doing or type=finish. Tab clicks
 * and page swipes recolour the tabs and pass that page's list to reFreshDate. onResume does the
 * same for the in-progress list, so it is also offered a refresh when the activity first appears.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.dataview.CurriculumGView;
import net.torrilor.msedu.utils.CurriIfCfg;

public class CurriCulumTrackActivity extends StatusBarFitActivity implements View.OnClickListener{
	private static final String TAG = "CurriCulumTrackActivity";
	
	private ImageView ivBack;
	
	private TextView tvL;
	private TextView tvLed;
	
	public View page_slider;
	
	private ViewPager vpT;
	
	private CurriculumGView cvL;
	private CurriculumGView cvLed;
	
	private CurriDetailVpAdatper vpAdapter;
	private List<View> vpvList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_curriculum_track);
		
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_curri_track_back);
		tvL = (TextView) findViewById(R.id.tv_curri_track_learning);
		tvLed = (TextView) findViewById(R.id.tv_curri_track_learned);
		
		page_slider = (View) findViewById(R.id.page_slider);
		
		ivBack.setOnClickListener(this);
		tvL.setOnClickListener(this);
		tvLed.setOnClickListener(this);
		
		// The two list views differ only in the note mode passed in (NOTE_PROGRESS or NOTE_NULL)
		// and the type parameter of their data URL.
		cvL = new CurriculumGView(this, false, NoSGVAdapter.NOTE_PROGRESS, false, true );
		cvL.setDateInterface(CurriIfCfg.GET_LEARN + CurriIfCfg.SESSIONID + "&type=doing");
		cvL.setRefMode(0);
		
		cvLed = new CurriculumGView(this, false, NoSGVAdapter.NOTE_NULL, false, true );
		cvLed.setDateInterface(CurriIfCfg.GET_LEARN + CurriIfCfg.SESSIONID + "&type=finish");
		cvLed.setRefMode(0);
		
		vpvList.add(cvL.getView());
		vpvList.add(cvLed.getView());
		
		
		vpAdapter = new CurriDetailVpAdatper(vpvList);
		
		vpT = (ViewPager) findViewById(R.id.vp_curri_track);
		vpT.setAdapter(vpAdapter);
		// Selecting a page recolours the tabs and offers that page's list a refresh, which
		// reFreshDate lets through only while the list's firstRefresh is true.
		vpT.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider, new TextView[]{tvL,tvLed}) {
			@Override
			public void onPageSelected(int arg0) {
				changeTvStatus(arg0);
				if (arg0 == 0)
					reFreshDate(cvL);
				else if (arg0 == 1)
					reFreshDate(cvLed);
			}
		});
		
		vpT.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_curri_track_back:
			finish();
			break;
		// Recolours the tab and offers a refresh before switching; if the page changes,
		// onPageSelected then repeats both, and whether the second refresh happens depends on
		// firstRefresh.
		case R.id.tv_curri_track_learning:
			changeTvStatus(0);
			reFreshDate(cvL);
			vpT.setCurrentItem(0);
			break;
		case R.id.tv_curri_track_learned:
			changeTvStatus(1);
			reFreshDate(cvLed);
			vpT.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Refreshes cv only while its firstRefresh flag is true; when the flag is false the call does
	 * nothing, so switching pages or resuming does not reload that list.
	 */
	private void reFreshDate(CurriculumGView cv) {
		if (cv.firstRefresh) {
			cv.reFresh(true);
		}
	}

	
	/**
	 * Two-tab form of the colour switch: index 0 turns the in-progress tab white, 1 the finished
	 * tab, and any other value dims both.
	 */
	private void changeTvStatus(int index) {
		int tvW = this.getResources().getColor(R.color.white);
		int tvB = this.getResources().getColor(R.color.text_dark_half);

		tvL.setTextColor(index == 0 ? tvW : tvB);
		tvLed.setTextColor(index == 1 ? tvW : tvB);
	}
	
	/**
	 * Each resume offers the in-progress list a refresh, whichever page is showing, still subject
	 * to its firstRefresh flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		reFreshDate(cvL);
	}
}
