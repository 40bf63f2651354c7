/*
 * Inflates the course introduction layout, fills the @ViewInject fields from it, and places a
 * StepPriceView's view inside the layout_price container; getView hands back the inflated root.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.torrilor.msedu.R;

public class CourseIntroductionView {

	private static final String TAG = "CourseIntroductionView";
	
	@ViewInject(R.id.time)
    TextView time;
	@ViewInject(R.id.rllivetime)
    RelativeLayout rllivetime;
	
	@ViewInject(R.id.layout_price)
	RelativeLayout layout_price;

	private View mView;
	private Activity mActivity;
	
	private StepPriceView stepPriceView;
	
	public CourseIntroductionView(Activity mActivity) {
		this.mActivity = mActivity;
		mView = (RelativeLayout) View.inflate(mActivity, R.layout.course_introduction, null);
		// Injection has to come before initView, since layout_price stays null until it is filled
		// here.
		ViewUtils.inject(this, mView);
		
		initView();
	}
	
	private void initView() {
		stepPriceView = new StepPriceView(mActivity);
		layout_price.addView(stepPriceView.getView());
	}
	
	public View getView() {
		return mView;
	}

}
