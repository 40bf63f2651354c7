/*
 * UI helpers for the login module: one shared loading dialog, showing and hiding the soft
 * keyboard, highlighting a search keyword, moving the cursor to the end of an EditText, stripping
 * HTML from text, and building a tag array. showDialog always calls dismissDialog first, so at
 * most one dialog is referenced. dismissDialog and the dialog's cancel listener clear both static
 * fields, and ifDialogShow reads them.
 */
package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;

public class ViewShowUtils {

	
	/**
	 * One dialog is shared app-wide. mActivity is the activity it was last shown in, until it is
	 * dismissed, and both dismiss and the showing check depend on it.
	 */
	private static Dialog mDialog;
	private static Activity mActivity;

    /**
     * Layout params of a list item: full width, height 100
     */
    public static AbsListView.LayoutParams getParams(){
        // The height of 50 passed to the constructor is overwritten; both values are in pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 50);

        // SET WIDTH AND HEIGHT TO WHAT DESIRED
        params.height = 100;
        params.width = AbsListView.LayoutParams.MATCH_PARENT;

        return params;

    }
    
	public static void hideInputMethod(EditText edittext) {
		InputMethodManager imm = (InputMethodManager) MyApplication.getInstance()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard unconditionally, using the EditText's window token and the
		// application context.
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
	}

	public static void hideSoftKeyboard(Activity activity) {
		// This does nothing for a destroyed activity or when no view has focus.
		if (activity != null && !activity.isDestroyed()) {
			View view = activity.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public static void showInputMethod(final EditText edittext){
		// The EditText is focused first, because the keyboard attaches to the focused view.
		edittext.requestFocus();
		InputMethodManager imm = (InputMethodManager) MyApplication.getInstance()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext,
				InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
    public static void setSearchContentAfterKeyFilter1(String strAll, String keyword,TextView tv){  
        if(keyword!=null && !StringUtils.isEmpty(keyword)){  
            //turn letter into lower case
            String l_text1 = keyword.toLowerCase();  
            String l_text2 = strAll.toLowerCase();  
            //search position of keyword
            int l_start = l_text2.indexOf(l_text1);  
            //if find, go forward
            if (l_start != -1){
                String spanText =strAll.substring(l_start,keyword.length()+l_start);
                String text =strAll.substring(0, l_start) + "<font color= 'red' type='bold'>"+spanText+"</font>" + strAll.substring(l_start + keyword.length());
                tv.setText(Html.fromHtml(text));   
            } else {
                tv.setText(strAll);
            }
            

        }else{  
            tv.setText(strAll);  
        } 
    }  
    
    public static void spannableString(EditText et_search_content){
    	CharSequence text = et_search_content.getText();
		if(text instanceof Spannable ){
			Spannable spanText = (Spannable)text;
			// Places the cursor at the end of the text; text that is not Spannable is left as it
			// is.
			Selection.setSelection(spanText, text.length());
		}
    }
    

    public static void showDialog(Activity activity, String msgStr){
    	try{
	    	dismissDialog();
	    	mDialog= new Dialog(activity,R.style.theme_dialog_alert);
	    	mDialog.setContentView(R.layout.window_layout);
	        TextView spaceshuttleImage = (TextView) mDialog.findViewById(R.id.msg);
	        if(StringUtils.isEmpty(msgStr)){
	        	spaceshuttleImage.setVisibility(View.GONE);
	        }else{
	        	spaceshuttleImage.setVisibility(View.VISIBLE);
	        	spaceshuttleImage.setText(msgStr);
	        }
	        spaceshuttleImage.setText(msgStr);
	        mDialog.setCancelable(true);
			  mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	        // Back-press or outside-touch cancellation goes through dismissDialog, so both static
	        // fields are cleared.
	        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dismissDialog();
				}
			});
	        // If the activity is finishing, mDialog is replaced but not shown, and mActivity stays
	        // null (dismissDialog above cleared it).
	        if(activity != null && !activity.isFinishing()){
	        	mDialog.show();
	        	mActivity = activity;
			  }
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    public static void dismissDialog(){
    	try {
			// The dialog is dismissed unless the recorded activity is already destroyed. Any
			// exception here is ignored, and both references are cleared afterwards.
			if (null == mActivity || !mActivity.isDestroyed()) {
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		} catch (Exception e) {
		}
		mDialog = null;
		mActivity = null;
    }
    
    public static String trimString(String str){
    	// Trims first, then Html.fromHtml removes tags and decodes entities; for example "
    	// <b>a&amp;b</b> " becomes "a&b". A null str throws NullPointerException.
    	return Html.fromHtml(str.trim()).toString();
    }

    /**
     * Returns a two-element array with id at position and "" in the other slot; for example (1,
     * "7") gives {"", "7"}. A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] getBbsBookTag(int position , String id) {
        String[] str = {"", ""};
        if ("".equals(str[position])) {
            str[position] = id;
            return str;
        }
        String[] strings = str[position].split(",");
        boolean permit = true;
        for (int i = 0, j = strings.length; i < j; i++) {
            if (id.equals(strings[i])) {
                strings[i] = "";
                permit = false;
                break;
            }
        }
        if (permit) {
            str[position] += "," + id;
        } else {
            for (int i = 0, j = strings.length; i < j; i++) {
                str[position] = "";
                if (!"".equals(strings[i])) {
                    str[position] += strings[i] + ",";
                }
            }
            if (!"".equals(str[position])) {
                str[position] = str[position].substring(0, str[position].length() - 1);
            }
        }
        return str;
    }

	//判断 loadding 是否在显示
    public static boolean ifDialogShow() {
		try {
			// This checks isFinishing, while dismissDialog checks isDestroyed. It returns false
			// when mActivity is null, which is the case for a dialog created while its activity
			// was finishing.
			if (null != mActivity && !mActivity.isFinishing()) {
				if (null != mDialog) {
					return mDialog.isShowing();
				}
			}
		} catch (Exception e) {

		}
		return false;
	}
}
