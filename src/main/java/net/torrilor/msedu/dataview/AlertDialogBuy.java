/*
 * Static helpers for purchasing. One shows a notice that buying is not available in the client;
 * the other opens a web detail page, whose address is built by joining one of the three URL prefix
 * constants with an id.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AlertDialogBuy {

	private AlertDialogBuy(){
		
	}
	
	public final static String TYPE_CURRI = "http://edu.torrilor.net/course/detail/";
	public final static String TYPE_PKG = "http://edu.torrilor.net/combo/detail/";
	public final static String TYPE_LECT = "http://edu.torrilor.net/lecturer/";
	
	/**
	 * 显示确定框
	 * @param act
	 */
	public static void show(final Activity act){
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage("客户端暂不支持购买,请到CSDN学院网站购买!");
		builder.setTitle("提示");
		builder.setNegativeButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}
	
	/**
	 * 直接购买
	 * @param act
	 * @param type
	 * @param typeId
	 */
	public static void buyNow(final Activity act, String type , String typeId){
		// Example: TYPE_CURRI plus "42" opens that course's detail page. If no app can handle the
		// view intent, startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(type+typeId);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		act.startActivity(it);
	}
}
