/*
 * Keeps a slider view under the title of the current ViewPager page while the pager scrolls. On
 * each scroll callback it centres the slider under the current title and blends toward the next
 * title by the scroll fraction. It then applies a zero-length translation from the last stored
 * offset.
 */
package net.torrilor.msedu.adapter;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * ViewPage滑动改变事件监听类 可以让mSlider（TextView）跟着Viewpage滑动
 */
public class OnPageChangeListenerSlide implements ViewPager.OnPageChangeListener {
	private TextView[] page_titles;
	private View page_slider;
	/**
	 * Where the previous animation ended; each new TranslateAnimation starts from here so the
	 * slider moves on without jumping back.
	 */
	private float remX = 0;

	/**
	 * 构造函数
	 * 
	 * @param page_slider
	 *            mSlider
	 * @param page_titles
	 *            组成 mSlider TextView数组
	 */
	public OnPageChangeListenerSlide(View page_slider, TextView[] page_titles) {
		this.page_slider = page_slider;
		this.page_titles = page_titles;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 获取mSlider长度
		int bottomLineWidth = page_slider.getRight() - page_slider.getLeft();

		// 获取当前page_slider应该移动的距离
		float newX = 0;
		TextView curView = page_titles[position];
		// A null title slot puts the slider at offset 0.
		if (curView == null) {
			newX = 0;
		} else {
			// Integer arithmetic centres the slider: a title spanning 0 to 200 with a 100-wide
			// slider gives (0+200-100)/2 = 50.
			newX = (curView.getLeft() + curView.getRight() - bottomLineWidth) / 2;
		}
		// 判断下一个TextView是否存在
		if (position + 1 < page_titles.length) {
			// 获取下一个TextView
			TextView nextView = page_titles[position + 1];
			// 获取下一个TextView处于中间的x
			float nextViewCenterX = 0;
			if (nextView == null) {
				nextViewCenterX = 0;
			} else {
				// With the next title at 200 to 400, this gives 250; at positionOffset 0.5 the
				// slider lands at 50 + (250-50)*0.5 = 150.
				nextViewCenterX = (nextView.getLeft() + nextView.getRight() - bottomLineWidth) / 2;
			}
			// positionOffset记录的是页面偏移百分比,positionOffsetPixels记录的是页面偏移像素
			newX += (nextViewCenterX - newX) * positionOffset;
		}
		// 创建平移动画
		Animation anim = new TranslateAnimation(remX, newX, 0, 0);
		// Stored before the animation starts so the next callback translates from this spot.
		remX = newX;
		// 动画完成后动画参数的保持，这个属性是一个boolean类型，为true保持动画结束时的效果为false后，回到原位置
		anim.setFillAfter(true);
		// 动画的持续时间
		anim.setDuration(0);
		// 开始动画
		page_slider.startAnimation(anim);
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
