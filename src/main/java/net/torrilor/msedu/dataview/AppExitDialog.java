/*
 * Asks whether to leave the app and reports the choice through ExitListener. A checkbox is shown
 * only while downloads are running, and its state is passed along when the user exits.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;

/**
 * APP退出询问dialog.
 *
 */
public class AppExitDialog extends Dialog {
    View mView;
    Activity activity;
    ExitListener listener;
    @InjectSameId CheckBox checkbox;

    public AppExitDialog(Activity activity, int theme, ExitListener listener, boolean downloading) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        
        mView = View.inflate(activity, R.layout.dlog_app_exit, null);
        setContentView(mView);
        R2d2Knife.injectSameId(this, R.id.class);
        
        //如果没有下载任务,隐藏CheckBox控件
        if(downloading){
        	checkbox.setVisibility(View.VISIBLE);
        }else{
        	// INVISIBLE keeps the checkbox's space in the layout, unlike GONE.
        	checkbox.setVisibility(View.INVISIBLE);
        }
    }

    
    @OnClickSameId
    private void btn_cancel(){
    	dismiss();
        // Cancel always reports false for exiting and true for the second flag.
        listener.onExit(false,true);
    }
    
    @OnClickSameId
    private void btn_exit(){
    	dismiss();
    	// The checkbox state is read here even when the checkbox is hidden.
    	listener.onExit(true,checkbox.isChecked());
    }
    
    public interface ExitListener {
        void onExit(boolean bol,boolean isCehck);
    }
    
}
