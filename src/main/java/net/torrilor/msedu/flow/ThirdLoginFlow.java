/*
 * Logs in through a third-party account given as [openid, openname, opensite]. The constructor
 * saves all three to preferences, which AutoLoginThread reads back to replay the login, and uses
 * the site as the login source. loginV3 posts the three values plus an MD5 signature to the
 * third-login endpoint and stores the session on success. requestGTC posts them to the bind-ticket
 * endpoint and returns the ticket from the Location header.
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
import net.torrilor.msedu.utils.SecurityV2Util;

public class ThirdLoginFlow extends LoginFlow<String[]>
{
	public ThirdLoginFlow(Flow.Listener<User> listener, String[] param)
	{
		super(listener, param);
		// param must hold at least three entries; a shorter array throws here, before anything is
		// saved.
		setLogin(param[2]);
		LoginPrefs.setOpenId(param[0]);
		LoginPrefs.setOpenName(param[1]);
		LoginPrefs.setOpenSite(param[2]);
	}

	@Override
	public User loginV3(final String[] param) throws CSDNException
	{
		RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
		NetworkResponseRequest networkResponseRequest = new NetworkResponseRequest(
				Request.Method.POST, "https://learn.example/v3/third_login", future, future)
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("openid", param[0]);
				params.put("openname", param[1]);
				params.put("opensite", param[2]);
				String keys = LoginPrefs.getKey();
				// The signature input joins the values and the stored key in a fixed order, so
				// openid a, openname b, opensite c and key k give
				// "openid=a&openname=b&opensite=c&key=k".
				StringBuffer key = new StringBuffer();
				key.append("openid=");
				key.append(param[0]);
				key.append("&openname=");
				key.append(param[1]);
				key.append("&opensite=");
				key.append(param[2]);
				key.append("&key=");
				key.append(keys);
				String sign = SecurityV2Util.getSignatureByMD5(key.toString());
				MyLog.v("loginV3", "key = " + sign);
				params.put("sign", sign);
				return params;
			};
		};
		MSEDUApp.mQueue.add(networkResponseRequest);
		try
		{
			NetworkResponse response = future.get();
			if (response.statusCode == 400)
			{
				String msg = new String(response.data, "UTF-8");
				throw new CSDNException(msg);
			} else
			{
				String jsonString = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
				MyLog.v("loginV3", "content = " + jsonString);
				ResponseResult<User> msg = new Gson().fromJson(jsonString,
						new TypeToken<ResponseResult<User>>()
						{
						}.getType());

				if (msg.code == 2000)
				{
					LoginPrefs.setSessionId(msg.sessionId);
					LoginPrefs.setSessionExpired(msg.sessionExpired);
					// An avatar that is already stored is kept; the server's avatar is saved only
					// when none is stored.
					if(LoginPrefs.getAvator().isEmpty()){
						LoginPrefs.setAvator(msg.data.getAvatar());
					}
					return msg.data;
				} else
				{
					// Unlike the password flow, a non-2000 code only clears the avatar and returns
					// null rather than throwing.
					LoginPrefs.setAvator("");
				}
			}

		} catch (CSDNException e)
		{
			// Only the 400 case propagates; other failures return null.
			throw e;
		} catch (Exception e)
		{
		}
		return null;
	};

	@Override
	protected String requestGTC(final String[] param) throws CSDNException
	{
		RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
		NetworkResponseRequest networkResponseRequest = new NetworkResponseRequest(
				Request.Method.POST, "https://learn.example/v1/bindTickets", future, future)
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("openid", param[0]);
				params.put("openname", param[1]);
				params.put("opensite", param[2]);
				return params;
			}
		};
		MSEDUApp.mQueue.add(networkResponseRequest);
		String response = "";
		try
		{
			NetworkResponse msg = future.get();
			// The exception thrown here is caught by the catch below, so a 400 also returns null.
			if (msg.statusCode == 400)
			{
				throw new CSDNException("网络异常，请稍后再试");
			}
			// The ticket is the text after the last slash of the Location header.
			String location = msg.headers.get("Location");
			response = location.substring(location.lastIndexOf("/") + 1,
					location.length());
		} catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
