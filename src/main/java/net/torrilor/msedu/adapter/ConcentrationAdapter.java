/*
 * Builds a home list with exactly four rows. Row 0 is a CycleViewPager carousel fed by
 * mCarouselsList, with a row of dot indicators. Rows 1 to 3 show up to four images each from the
 * latest, hottest and package lists in LasteHotestPackage. Two view types keep carousel rows and
 * category rows from being recycled into each other. The carousel is set up once, guarded by
 * loadFlag. A category row's "more" button writes a filter into CurriculumTools and switches
 * MainActivity's tab host to tab 1, while image clicks only show a toast.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.MainActivity;
import net.torrilor.msedu.bean.Carousels;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.LasteHotestPackage;
import net.torrilor.msedu.dataview.CycleViewPager;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.Utils;

public class ConcentrationAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Activity mActivity;
	private List<Carousels> mCarouselsList;
	/**
	 * Holds the last carousel holder that was bound. addCircle reads its circle_layout, so getView
	 * must assign it before addCircleView runs.
	 */
	private HolderLunBo mHolderLunBo = null;
	private LasteHotestPackage mLasteHotestPackage = new LasteHotestPackage();
	/**
	 * Becomes true once the carousel adapter and dots are installed. While mCarouselsList is null
	 * or empty it stays false, so later binds of row 0 try again.
	 */
	private boolean loadFlag = false;
	/**
	 * Static array of dot views that is replaced on each addCircleView call, with one dot per
	 * carousel entry.
	 */
	public static ImageView[] imageViews;

	/**
	 * Static and shared; each new adapter refills it with the same 20 sample entries.
	 */
	private static List<EduSummary> mCurrList = new ArrayList<EduSummary>();

	public ConcentrationAdapter(Activity context, List<Carousels> mCarouselsList, LasteHotestPackage mLasteHotestPackage) {
		this.mActivity = context;
		mLayoutInflater = LayoutInflater.from(mActivity);
		this.mCarouselsList = mCarouselsList;
		this.mLasteHotestPackage = mLasteHotestPackage;

		initmCurrList();
	}

	@Override
	public int getCount() {
		// The row count does not depend on the data: one carousel row plus three category rows.
		return 4;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		HolderList mHolderList = null;
		// The view type picks the layout. Type 0 inflates lunbo with a HolderLunBo and type 1
		// inflates the category item with a HolderList. xUtils ViewUtils.inject fills the
		// @ViewInject fields and wires the @OnClick methods.
		if (convertView == null) {
			switch (type) {
			case 0:
				mHolderLunBo = new HolderLunBo();
				convertView = mLayoutInflater.inflate(R.layout.lunbo, null);
				ViewUtils.inject(mHolderLunBo, convertView);
				convertView.setTag(mHolderLunBo);
				break;
			case 1:
				mHolderList = new HolderList(position);
				convertView = mLayoutInflater.inflate(R.layout.fragment_concentration_item, null);
				ViewUtils.inject(mHolderList, convertView);
				convertView.setTag(mHolderList);
				break;
			}
		} else {
			switch (type) {
			case 0:
				mHolderLunBo = (HolderLunBo) convertView.getTag();
				break;
			case 1:
				mHolderList = (HolderList) convertView.getTag();
				// A recycled category row may have been bound at another position. Without this
				// update, its "more" button would apply that earlier row's filter.
				mHolderList.pos = position;
				break;
			}
		}

		if (position == 0) {
			// 添加广告轮播
			if (!loadFlag) {

				if (mCarouselsList != null && mCarouselsList.size() > 0) {

					mHolderLunBo.events_image_pager1.setAdapter(adapter);

					addCircleView(mCarouselsList.size());
					loadFlag = true;

				}

			}

		} else if (position > 0) {
			// List index i goes to slot i, and the loops stop at the smaller of 4 and the list
			// size. For example, with 2 latest entries only ivcurri1 and ivcurri2 are given
			// images, and ivcurri3 and ivcurri4 are not touched.
			ImageView[] imgArr = { mHolderList.ivcurri1, mHolderList.ivcurri2, mHolderList.ivcurri3, mHolderList.ivcurri4 };
			switch (position) {
			case 1:
				mHolderList.tvlatest.setText("最新");
				if (mLasteHotestPackage.getLatestList().size() > 0) {
					for (int i = 0; i < imgArr.length && i < mLasteHotestPackage.getLatestList().size(); i++) {
						mHolderList.setImage(imgArr[i], mLasteHotestPackage.getLatestList().get(i).imgUrl);
					}
				}
				break;
			case 2:
				mHolderList.tvlatest.setText("最热");
				if (mLasteHotestPackage.getHotestList().size() > 0) {
					for (int i = 0; i < imgArr.length && i < mLasteHotestPackage.getHotestList().size(); i++) {
						mHolderList.setImage(imgArr[i], mLasteHotestPackage.getHotestList().get(i).imgUrl);
					}
				}
				break;
			case 3:
				mHolderList.tvlatest.setText("套餐");
				if (mLasteHotestPackage.getmPackageList().size() > 0) {
					for (int i = 0; i < imgArr.length && i < mLasteHotestPackage.getmPackageList().size(); i++) {
						// Package entries supply their picture through combo_logo rather than
						// imgUrl.
						mHolderList.setImage(imgArr[i], mLasteHotestPackage.getmPackageList().get(i).combo_logo);
					}
				}
				break;

			default:
				break;
			}
		}

		return convertView;
	}

	/**
	 * Every list-slot and carousel image click lands here and shows the same toast.
	 */
	private void startCurriActivity(int pos) {
		Utils.showTextToast("课程详情");
	}

	@Override
	public Object getItem(int position) {
		return mCarouselsList.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is type 0 (carousel) and every other position is type 1. Returned types must
		// stay below getViewTypeCount's 2.
		if (position == 0)
			return 0;
		return 1;
	}

	class HolderList {
		@ViewInject(R.id.ivcurri1)
		ImageView ivcurri1;
		@ViewInject(R.id.ivcurri2)
		ImageView ivcurri2;
		@ViewInject(R.id.ivcurri3)
		ImageView ivcurri3;
		@ViewInject(R.id.ivcurri4)
		ImageView ivcurri4;
		@ViewInject(R.id.tvlatest)
		TextView tvlatest;

		/**
		 * Set when the holder is created and updated on each rebind. The "more" click reads it to pick the filter.
		 */
		private int pos;

		public HolderList(int p) {
			pos = p;
		}

		@OnClick(R.id.curriclum_morec)
		public void MoreOnclick(View view) {
			// Position 1 (latest) selects {0,0,0,1}, position 2 (hottest) selects {0,0,0,2} and
			// position 3 (package) selects {1,0,0,1}, each also setting cSelect. Tab 1 is opened
			// in every case.
			switch (pos) {
			case 1:
				CurriculumTools.cSelect = true;
				CurriculumTools.getIns().setCSelected(new int[] { 0, 0, 0, 1 });
				break;
			case 2:
				CurriculumTools.cSelect = true;
				CurriculumTools.getIns().setCSelected(new int[] { 0, 0, 0, 2 });
				break;
			case 3:
				CurriculumTools.cSelect = true;
				CurriculumTools.getIns().setCSelected(new int[] { 1, 0, 0, 1 });
				break;

			default:
				break;
			}

			MainActivity.mTabHost.setCurrentTab(1);
		}

		@OnClick(R.id.llcurri1)
		public void CurriOnclick(View view) {
			startCurriActivity(pos);
		}

		@OnClick(R.id.llcurri2)
		public void Curri2Onclick(View view) {
			startCurriActivity(pos);
		}

		@OnClick(R.id.llcurri3)
		public void Curri3Onclick(View view) {
			startCurriActivity(pos);
		}

		@OnClick(R.id.llcurri4)
		public void Curri4Onclick(View view) {
			startCurriActivity(pos);
		}

		public void setImage(ImageView iv, String url) {
			MSEDUApp.imageLoader.displayImage(url, iv, MSEDUApp.options, MSEDUApp.animateFirstListener);
		}
	}

	/**
	 * Declared static, so it holds no reference to the adapter. ViewUtils.inject fills both
	 * fields.
	 */
	static class HolderLunBo {
		@ViewInject(R.id.events_image)
		CycleViewPager events_image_pager1;
		@ViewInject(R.id.circle_holder)
		LinearLayout circle_layout;

	}

	/** 轮播适配器 */
	private PagerAdapter adapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page's ImageView itself, so comparing by identity
			// matches a page to its key.
			return arg0 == arg1;
		}

		// 设置CycleViewPager中的View的数量: one page per carousel entry.
		@Override
		public int getCount() {
			return mCarouselsList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView iv = new ImageView(mActivity);
			// The page height is the width divided by 2.4. For example, a width of 1080 gives
			// 450.0, which is cast to 450. The container is given the same size.
			int w = CurriculumTools.getSw();
			double h = w / 2.4;

			iv.setLayoutParams(new ViewGroup.LayoutParams(w, (int) h));
			iv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.edu_icon));
			container.setLayoutParams(new RelativeLayout.LayoutParams(w, (int) h));
			container.addView(iv);

			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			// This is position modulo the list size. For example, with 2 entries position 5 gives 5 - 2*2 = 1.
			int pos = position - (position / mCarouselsList.size()) * mCarouselsList.size();
			MSEDUApp.imageLoader.displayImage(mCarouselsList.get(pos).getImg(), iv, MSEDUApp.options, MSEDUApp.animateFirstListener);

			// 设置点击图片事件
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					startCurriActivity(position);

				}
			});
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the ImageView that instantiateItem added, which is also the key that
			// isViewFromObject compares.
			container.removeView((View) object);
		}

	};

	private void addCircleView(int len) {
		// A fresh array sized to the carousel count, which addCircle then fills dot by dot.
		imageViews = new ImageView[len];

		addCircle(len);

	}

	private void addCircle(int len) {

		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(mActivity);
			// Each dot is 40 by 40 px with 10 px of padding on each side. The first dot starts
			// with page_now and the rest with page, marking page 0 as current.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));

			imageView.setPadding(10, 0, 10, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.page_now));
			} else {
				imageViews[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.page));
			}
			mHolderLunBo.circle_layout.addView(imageView);
		}

	}
	
	/**
	 * Builds entries for i from 0 to 19. For example, i = 3 gives title "Android 3", rmb "¥30" and
	 * students "300人正在学习", with isfree always "1".
	 */
	private void initmCurrList() {
		mCurrList.clear();
		for (int i = 0; i < 20; i++) {
			EduSummary es = new EduSummary();
			
			es.coursesId = ""+i;
			es.title = "Android " + i;
			es.description = "Android Learn " + i + " Summary!";
			es.totalCourses = i + "课时";
			es.rmb = "¥" + i * 10;
			es.isfree = "1";
			es.students = i * 100 + "人正在学习";
			mCurrList.add(es);
		}
	}

}
