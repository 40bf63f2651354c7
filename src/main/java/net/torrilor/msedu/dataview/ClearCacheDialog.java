/*
 * Confirmation dialog for clearing the app cache from the settings screen. Cancel only closes it.
 * Confirm clears the cache, shows a toast and asks SetActivity to recompute its cache figure, then
 * closes. Size, gravity and cancel behaviour are set in the constructor, which needs a SetActivity
 * rather than any Activity.
 */
package net.torrilor.msedu.dataview;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SetActivity;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.DataCleanManager;
import net.torrilor.msedu.utils.Utils;

public class ClearCacheDialog extends Dialog implements android.view.View.OnClickListener{
	protected static final String TAG = "ClearCacheDialog";
	
	private Button btnCancel;
	private Button btnConfirm;
	private SetActivity mAct;
	private View mView;

	private static final int LEFT_AND_RIGHT_MARGINS = 80;
	
	public ClearCacheDialog(SetActivity act, int theme, int gravity, boolean canceled, boolean cancelable) {
		super(act, theme);
		mAct = act;

		DisplayMetrics outMetrics = new DisplayMetrics();  
		act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);  
		// Width is the screen width less 80 px in total, so a 1080 px screen gives 1000 px. Height
		// is 190 scaled by CurriculumTools.getSdp().
		int popWid = outMetrics.widthPixels - LEFT_AND_RIGHT_MARGINS ;
		int popHei = (int) (190.0F * CurriculumTools.getSdp());
		
		ViewGroup.LayoutParams paramsNewWork = new ViewGroup.LayoutParams(popWid, popHei);
		
		mView = View.inflate(mAct, R.layout.confirm_clear_dialog, null);
		setContentView(mView, paramsNewWork);
		
		Window window = getWindow();
		window.setGravity(gravity);
		setCanceledOnTouchOutside(canceled);
		setCancelable(cancelable);
		
		// initView looks up the buttons in mView, so it must run after the layout is inflated.
		initView();
	}

	private void initView() {
		btnCancel = (Button) mView.findViewById(R.id.btn_set_clear_cache_cancel);
		btnConfirm = (Button) mView.findViewById(R.id.btn_set_clear_cache_confirm);
		
		btnCancel.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(R.id.btn_set_clear_cache_cancel == v.getId()){
			this.dismiss();
		}else if(R.id.btn_set_clear_cache_confirm == v.getId()){
			DataCleanManager.CleanCache(mAct);
			Utils.showTextToast("清除缓存");
			// Recalculating after CleanCache lets the settings screen show the size of the emptied
			// cache.
			mAct.calculationCache();
			this.dismiss();
		}
	}

}
