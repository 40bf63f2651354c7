/*
 * Logs in with a username and password over Volley, blocking the calling thread on a RequestFuture
 * until the server answers. loginV3 posts to the v3 login endpoint and, on code 2000, stores the
 * session id, expiry and avatar before returning the user. requestGTC posts the same credentials
 * to the ticket endpoint and extracts a ticket from the Location header. Both expect the array as
 * [username, plain password] and DES-encrypt the password before sending.
 */
package net.torrilor.msedu.flow;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NetworkResponseRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.User;
import net.torrilor.msedu.exception.CSDNException;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.SecurityUtil;

public class CSDNLoginFlow extends LoginFlow<String[]> {

	public CSDNLoginFlow(Flow.Listener<User> listener, final String[] userpass) {
		super(listener, userpass);
		setLogin("csdn");
	}
	
	@Override
	public User loginV3(final String[] userpass) throws CSDNException {
		RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
		NetworkResponseRequest networkResponseRequest = new NetworkResponseRequest(Request.Method.POST, "https://learn.example/v3/login", future, future) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				String passwordDes = SecurityUtil.DESEncrypt(userpass[1]);
				params.put("username", userpass[0]);
				params.put("password", passwordDes);
				return params;
			};
		};

		MSEDUApp.mQueue.add(networkResponseRequest);
		try {
			NetworkResponse response = future.get();
			// A 400 status turns the raw body, read as UTF-8, into the exception message.
			if(response.statusCode == 400){
				String msg = new String(response.data,"UTF-8");
				throw new CSDNException(msg);
			}
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			MyLog.v("loginV3", "content = " + jsonString);
			ResponseResult<User> msg = new Gson().fromJson(jsonString, new TypeToken<ResponseResult<User>>() {
					}.getType());
			if (msg.code == 2000) {
				LoginPrefs.setSessionId(msg.sessionId);
				LoginPrefs.setSessionExpired(msg.sessionExpired);
				LoginPrefs.setAvator(msg.data.getAvatar());
				return msg.data;
			}else{
				// A non-2000 code clears the stored avatar and reports the server's message.
				LoginPrefs.setAvator("");
				throw new CSDNException(msg.message);
			}
		} catch(CSDNException e){
			// Server-reported failures propagate; any other failure, such as a parse error or an
			// interrupted wait, falls through to return null.
			throw e;
		}catch (Exception e) {

		}

		return null;
	}

	/**
	 * Leaves the credential array null, although both request methods index into it.
	 */
	public CSDNLoginFlow(Flow.Listener<User> listener) {
		this(listener, null);
	}

	@Override
	protected String requestGTC(final String[] userpass) throws CSDNException {
		RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
		NetworkResponseRequest networkResponseRequest = new NetworkResponseRequest(Request.Method.POST, "https://learn.example/v2/tickets", future, future) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				String password = SecurityUtil.DESEncrypt(userpass[1]);
				params.put("username", userpass[0]);
				params.put("password", password);
				return params;
			};
		};

		MSEDUApp.mQueue.add(networkResponseRequest);
		String response = "";
		try {
			NetworkResponse msg = future.get();
			if(msg.statusCode == 400){
				response = new String(msg.data,"UTF-8");
				throw new CSDNException(response);
			}
			MyLog.v("login","response="+msg.toString());
			String location = msg.headers.get("Location");
			// Keeps the text after the last slash, so a Location ending in "/tickets/abc" yields
			// "abc".
			response = location.substring(location.lastIndexOf("/") + 1,location.length());
		} catch (Exception e) {
			// response still holds the 400 body here, so the rethrown exception keeps the server
			// text; other failures return null.
			if(e instanceof CSDNException){
				throw new CSDNException(response);
			}
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
