/*
 * Inflates the speaker-guest layout, which has a ScrollView root, and has xUtils fill the four
 * @ViewInject fields from it. getView hands that root to the host.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.torrilor.msedu.R;

public class SpeakerGuestsView {

	private static final String TAG = "SpeakerGuestsView";
	private View mView;
	private Activity mActivity;
	@ViewInject(R.id.ivhead)
	ImageView ivhead;
	@ViewInject(R.id.nickname)
	TextView nickname;
	@ViewInject(R.id.profession)
	TextView profession;
	@ViewInject(R.id.introduce)
	TextView introduce;
	
	public SpeakerGuestsView(Activity mActivity) {
		this.mActivity=mActivity;
		// The cast requires the layout's root to be a ScrollView.
		mView = (ScrollView) View.inflate(mActivity, R.layout.speaker_guests, null);
		// Injection must follow inflation, because the annotated fields stay null until it runs.
		ViewUtils.inject(this, mView);
		initView();
	}
	
	private void initView() {
	    
    }
	
	public View getView(){
		return mView;
	}
}
