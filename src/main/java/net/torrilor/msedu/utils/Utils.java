/*
 * Gathers static helpers for the app: reusable toasts and a single alert dialog, private-file read
 * and write, MD5 hex hashing that feeds the avatar URL builder, a blocking HTTP GET, soft-keyboard
 * show and hide, network checks, Gson parsing of login lists, and null-tolerant JSON getters used
 * by the response check. The toast, dialog and activity fields are shared static state, so calls
 * from anywhere in the process reuse and replace the same instances. Toast and keyboard helpers
 * reach the application through MSEDUApp.mMSEDUApp, which must be set before they run.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LoginInfo;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * Cached toast instances; reusing one means a new message replaces the text of the toast on
	 * screen instead of queueing another toast behind it.
	 */
	private static Toast toast = null;
	private static Toast mCustomToast = null;
	/**
	 * The one dialog open at a time and the activity it was opened on; dismissDialog checks that
	 * activity so it never dismisses on one that is finishing.
	 */
	private static Dialog mDialog = null;
	private static Activity mActivity;
	/**
	 * Uppercase digits, so hashes come out like "A5" rather than "a5".
	 */
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * The first call inflates toast_custom_view into a centered short toast; later calls only swap
	 * the text of that same view, so the layout, gravity and duration set on the first call
	 * persist.
	 */
	public static void showCusToast(String msg){
		if (mCustomToast == null) {
			mCustomToast = new Toast(MSEDUApp.mMSEDUApp.getApplicationContext());
			View mCusToastView = View.inflate(
					MSEDUApp.mMSEDUApp.getApplicationContext(), R.layout.toast_custom_view,
					null);
			TextView tvCusToast = (TextView) mCusToastView.findViewById(R.id.tv_toast_custom);
			tvCusToast.setText(msg);
			mCustomToast.setView(mCusToastView);
			mCustomToast.setDuration(Toast.LENGTH_SHORT);
			mCustomToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			TextView tvCusToast = (TextView) mCustomToast.getView().findViewById(R.id.tv_toast_custom);
			tvCusToast.setText(msg);
		}
		if (mCustomToast != null) {
			mCustomToast.show();
		}
	}

	/**
	 * Same reuse scheme as showCusToast but with the stock toast layout.
	 */
	public static void showTextToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(MSEDUApp.mMSEDUApp.getApplicationContext(),
					msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}

		if (toast != null) {
			toast.show();
		}
	}
	
	/**
	 * MODE_PRIVATE replaces any existing content of the file in the app's private storage; the
	 * string is encoded with the platform default charset, the same one readFile decodes with, and
	 * any exception is printed and turned into a false result.
	 */
	public static boolean writeFile(Context context,String fileName,String fileContent){
		boolean isSuccess = false;
		FileOutputStream fOutputStream = null;
		try {
			fOutputStream = context.openFileOutput(fileName,Context.MODE_PRIVATE); 
			byte[] buffer =fileContent.getBytes();

			fOutputStream.write(buffer);

			fOutputStream.flush();
			fOutputStream.close();
			isSuccess = true;
		} catch (Exception e) {
			System.out.println("写文件内容操作出错");
			e.printStackTrace();
		} finally {
			if (fOutputStream != null) {
				try {
					fOutputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return isSuccess;
	}
	/**
	 * Sizes the buffer from available() and decodes with the default charset; on any exception,
	 * such as a missing file, it prints the error and returns the empty string rather than null.
	 */
	public static String readFile(Context context,String fileName){
		String result = "";
		FileInputStream fInputStream = null;
		try {
			fInputStream = context.openFileInput(fileName);
			int len = fInputStream.available();
			byte[] buffer =new byte[len];
			fInputStream.read(buffer);
			result= new String(buffer);
		} catch (Exception e) {
			System.out.println("读取文件内容操作出错");
			e.printStackTrace();
		} finally {
			if (fInputStream != null) {
				try {
					fInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Looks the name up under the package's files folder; returns false only when the file is
	 * confirmed absent, and true if the check itself throws.
	 */
	public static boolean fileIsExists(String file) {
		try {
			File f = new File("/data/data/net.torrilor.msedu/files/" + file);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return true;
	}

	// md5编码
	public static String encodeByMD5(String str) {
		// Null input yields null rather than a hash.
		if (str == null) {
			return null;
		}
		String s = null;
		try {
			// Bytes come from the platform default charset; an unavailable MD5 algorithm is
			// rethrown unchecked, so callers handle no checked exception.
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
			s = getFormattedText(messageDigest.digest());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return s;
	}

	private static String getFormattedText(byte[] bytes) {
		int len = bytes.length;
		// Two hex characters per byte, so the 16-byte MD5 digest becomes 32 characters.
		StringBuilder buf = new StringBuilder(len * 2);
		// 把密文转换成十六进制的字符串形式
		for (int j = 0; j < len; j++) {
			// The shift sign-extends negative bytes, so the mask is needed: byte 0xA5 (-91) shifts
			// to -6, masks to 10 giving 'A', and the low nibble 5 gives '5', producing "A5".
			buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
			buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
		}
		return buf.toString();
	}

	public static String getUserPhotoUrl(String userName) {
		// The first three hash characters become three nested path segments; the hash uses the
		// lowercased name while the file name keeps the name as given, and a null name throws
		// NullPointerException.
		String ss = encodeByMD5(userName.toLowerCase());
		String imageUrl = "http://avatar.example/" + ss.charAt(0) + "/"
				+ ss.charAt(1) + "/" + ss.charAt(2) + "/" + 1 + "_" + userName
				+ ".jpg";
		return imageUrl;
	}
	
	/**
	 * Blocking GET that returns the whole response body only for status 200; any other status or
	 * any exception yields null, so callers must handle null and keep the call off the main
	 * thread.
	 */
	public static String getNickName(String url, Context page) {
		
		HttpGet httpRequest = new HttpGet(url);

		BasicHttpParams httpParams = new BasicHttpParams();
		
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

		String ret = null;

		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				ret = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A new client is built per call, so shutting its connection manager down on every
			// path releases its connections.
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}
	
	  /** 
	   * 隐藏输入法
	   * @param edittext 要隐藏的edittext
	   */
	  public static void hideInputMethod(final EditText edittext){
		 InputMethodManager imm = (InputMethodManager) MSEDUApp.mMSEDUApp.getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		 new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
			}
		}, 300);
	 }

	
	
	 public static void showDialog(Activity activity, String msgStr) {
		 // If another alert dialog is showing, close it.
		 dismissDialog();
		 // The dismiss above only acts while mActivity is live, so an old dialog on a finishing
		 // activity is simply replaced here.
		 mDialog = new Dialog(activity, R.style.theme_dialog_alert); // style
		 mDialog.setContentView(R.layout.window_layout); // layout
		 // API 19 and later get a translucent status bar on the dialog window.
		 if (Build.VERSION.SDK_INT > 18) {
			 mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		 }
		 TextView msg = (TextView) mDialog.findViewById(R.id.msg);
		 msg.setText(msgStr); // set value for msg
	       
		 mDialog.setCancelable(true);
		 // Cancelling by back or outside touch goes through dismissDialog so mDialog is cleared
		 // and ifDialogShow reports false afterwards.
		 mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			 @Override
			 public void onCancel(DialogInterface dialog) {
				 dismissDialog();
			 }
		 });
		 mDialog.show();
		 // Stored after show, so dismissDialog acts only once a dialog from this method has been
		 // shown.
		 mActivity = activity;
	 }

	 /**
	  * False unless a dialog exists and its activity is still live; any exception also gives
	  * false.
	  */
	 public static boolean ifDialogShow(){
		 boolean ifShow = false;
		try {
			if (mActivity != null && !mActivity.isFinishing() && mDialog != null) {
				 ifShow = mDialog.isShowing();
			 }
		} catch (Exception e) {
		}
		 return ifShow;
	 }
	 /**
	  * mDialog is cleared only when it is actually dismissed; exceptions are swallowed, so calling
	  * with nothing open does nothing.
	  */
	 public static void dismissDialog() {
		 try {
			if (mActivity != null && !mActivity.isFinishing()
					&& mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception e) {
		}
	 }
	 
	 /**
	  * 判断当前是否有可用的网络
	  * */
	 public static  boolean isConnect(Context context) {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		 try {
			// True only when the active network is connected, available and in CONNECTED state; a
			// missing service or any exception gives false.
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				 // 获取网络连接管理的对象
				 NetworkInfo info = connectivity.getActiveNetworkInfo();
				 if (info != null && info.isConnected()) {
					 // 判断当前网络是否已经连接
					 if (info.isAvailable()
							 &&info.getState()==NetworkInfo.State.CONNECTED) {
						 return true;
					 }
				 }
			 }
		 } catch (Exception e) {
		}
		 return false;
	 }
	
	 /**
	  * True only when getNetworkType reports NETTYPE_WIFI.
	  */
	 public static  boolean isWifi(Context context) {
		 int nNetType = getNetworkType(context);
		 if (nNetType == NETTYPE_WIFI) {
			 return true;
		 }
		 return false;
	 }
	
	 /**
	  * 获取当前网络类型
	  * @return int类型返回值（0,1,2,3）
	  *         0：无网络或未知
	  *         1：wifi
	  *         2：cmwap
	  *         3：cmnet
	  */
	 public static int getNetworkType(Context context){
		 // Stays 0 for no active network, for network types other than mobile and Wi-Fi, and for
		 // mobile with empty extra info.
		 int netType=0;
		 ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		 if (networkInfo == null){
			 return netType;
		 }
		 int nType = networkInfo.getType();
		 if (nType == ConnectivityManager.TYPE_MOBILE){ 
			 String extraInfo = networkInfo.getExtraInfo(); 
			 if(!StringUtils.isEmpty(extraInfo)){ 
				 // The comparison is case-insensitive, so "CMNET" also maps to NETTYPE_CMNET,
				 // while any other non-empty mobile extra info maps to NETTYPE_CMWAP.
				 if (extraInfo.toLowerCase().equals("cmnet")) { 
					 netType = NETTYPE_CMNET; 
				 } else{ 
					 netType = NETTYPE_CMWAP; 
				 } 
			 } 
		 } else if(nType ==ConnectivityManager.TYPE_WIFI){ 
			 netType = NETTYPE_WIFI; 
		 }
		 return netType; 
	 } 
	  /** 
	   * 显示输入法
	   * 
	   * @param edittext 后面需要弹出输入法的edit
	   */
	  public static void showInputMethod(final EditText edittext) {
		 edittext.requestFocus();
		 // The keyboard request runs 100 ms after focus is requested, on the timer's own thread;
		 // cancelling inside run ends that thread after one run.
		 final Timer timer = new Timer();
		 timer.schedule(new TimerTask() {
			 @Override
			 public void run() {
				 timer.cancel();
				 InputMethodManager imm = (InputMethodManager) MSEDUApp.mMSEDUApp.getSystemService(Context.INPUT_METHOD_SERVICE);
				 imm.showSoftInput(edittext, 2);
				 imm.toggleSoftInput(2, 1);
			 }
		 }, 100);
	 }

	 /**
	  * Codes returned by getNetworkType; 0 means none or unknown.
	  */
	 public final static int NETTYPE_WIFI = 0x01;

	 public final static int NETTYPE_CMWAP = 0x02;

	 public final static int NETTYPE_CMNET = 0x03;
	 
	 public static List<LoginInfo> getListLoginInfo(String jsonString){
		 List<LoginInfo> list = new ArrayList<LoginInfo>();
		 Gson gson = new Gson();
		 // The anonymous TypeToken subclass keeps the List<LoginInfo> generic type at runtime so
		 // Gson builds LoginInfo elements; the ArrayList made above is replaced by Gson's result.
		 list = gson.fromJson(jsonString,new TypeToken<List<LoginInfo>>(){}.getType());
		 return list;
	 }
	 
	 public static boolean isReRequestMyC = false;
	 	/**
		 * 检查返回json的返回码是否为2000已经是否有data
		 * */
	 public static boolean checkJson(JSONObject jsObj,boolean isReRequestMyCouse)throws JSONException{
		 // Succeeds only when code is the integer 2000 and data is present and non-empty; the flag
		 // handed to checkCode is what it returns otherwise, here false.
		 return checkCode(jsObj,false);
	 }

	private static boolean checkCode(JSONObject jsObj, boolean flag)
				throws JSONException {
			// A code that cannot be read as an int makes getIntJs throw JSONException, which
			// propagates to the caller.
			if (jsObj.has("code")&&2000==getIntJs(jsObj, "code", 0)&&checkData(jsObj, false)) {
				return true;
			}
			return flag;
		}

		private static boolean checkData(JSONObject jsObj, boolean flag)
				throws JSONException {
			if (jsObj.has("data")&&(!jsObj.isNull("data"))) {
				// 返回的data可能是jsonObje和jsonArray
				return dataIsHasData(jsObj,false);
			}
			return flag;
		}

		private static boolean dataIsHasData(JSONObject jsObj,boolean flag)
				throws JSONException {
			// A data value of another type, such as a number or boolean, falls through to flag.
			Object dataObj = jsObj.get("data");// jsonObject和String返回样式都不一样
			if (dataObj instanceof JSONObject) {
				// An object needs at least one key; a string below must be non-empty.
				return ((JSONObject) dataObj).length() > 0 ? true : false;
			} else if (dataObj instanceof JSONArray) {
				return ((JSONArray) dataObj).length() >= 0 ? true : false;
			} else if (dataObj instanceof String) {
				return ((String) dataObj).isEmpty() ? false : true;
			}
			return flag;
		}

		/**
		 * 取json返回int类型 有即返回正确值，无即返回默认值
		 * */
		public static int getIntJs(JSONObject jsObj, String str, int i)
				throws JSONException {
			// A present, non-null value is read with getInt, which accepts numeric strings but
			// throws JSONException for others; an absent key or JSON null gives the default.
			return  jsObj.has(str)&&(!jsObj.isNull(str)) ? jsObj.getInt(str) : i;
		}

		/**
		 * 取json返回String类型 有即返回正确值，无即返回默认值
		 * */
		public static String getStrJs(JSONObject jsObj, String str,
				String defaultValue)
				throws JSONException {
			return  jsObj.has(str)&&(!jsObj.isNull(str)) ? jsObj.getString(str) : defaultValue;
		}
		
		/**
		 * 取json返回boolean类型 有即返回正确值，无即返回默认值
		 * */
		public static boolean getBooleanJs(JSONObject jsObj, String str,
				boolean defaultValue)
				throws JSONException {
			return  jsObj.has(str)&&(!jsObj.isNull(str)) ? jsObj.getBoolean(str) : defaultValue;
		}
		
		/**
		 * 取json返回long类型 有即返回正确值，无即返回默认值
		 * */
		public static long getLongJs(JSONObject jsObj, String str, long defaultValue)
				throws JSONException {
			return  jsObj.has(str)&&(!jsObj.isNull(str)) ? jsObj.getLong(str) : defaultValue;
		}
		
		/**
		 * 取json返回JSONObject类型 有即返回正确值，无即返回默认值
		 * */
		public static JSONObject getJsObjJs(JSONObject jsObj, String str,
				JSONObject defaultValue)
				throws JSONException {
			// Also falls back to the default for an empty object; a present value that is not an
			// object throws JSONException from getJSONObject.
			return  (jsObj.has(str)&&(!jsObj.isNull(str)))&&(jsObj.getJSONObject(str).length()>0) ? 
					jsObj.getJSONObject(str) : defaultValue;
		}
		
		/**
		 * 取json返回JSONArray类型 有即返回正确值，无即返回默认值
		 * */
		public static JSONArray getJsArrJs(JSONObject jsObj, String str,
				JSONArray defaultValue)
				throws JSONException{
			// Same rule for arrays: an empty array gives the default, and a non-array value
			// throws.
			return  (jsObj.has(str)&&(!jsObj.isNull(str)))&&(jsObj.getJSONArray(str).length()>0)?
					jsObj.getJSONArray(str) : defaultValue;
		}
}
