/*
 * Base for login flows that produce a User; run delegates straight to loginV3. requestST and
 * requestUser are ticket helpers. The first trades a granting ticket for a service ticket, and the
 * second validates that ticket together with the login field and stores the returned session.
 */
package net.torrilor.msedu.flow;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.User;
import net.torrilor.msedu.exception.CSDNException;

public abstract class LoginFlow<T> extends Flow<T, User> {

	/**
	 * Login source sent as the login query parameter in requestUser; subclasses set it in their
	 * constructors.
	 */
	private String login;

	public LoginFlow(Listener<User> listener, T param) {
		super(listener, param);
	}

	public LoginFlow(Flow.Listener<User> listener) {
		this(listener, null);
	}
	
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	@Override
	protected User run(final T param) throws CSDNException {
		return loginV3(param);
	}
	
	public abstract User loginV3(T param) throws CSDNException;

	protected abstract String requestGTC (T param) throws CSDNException;

	/**
	 * Posts to the ticket URL with the gtc appended and returns the response body, or null if the
	 * request fails.
	 */
	protected String requestST(String gtc) {

		String url = "https://learn.example/v1/tickets/" + gtc;

		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest stringReq = new StringRequest(Request.Method.POST, url, future, future);
		MSEDUApp.mQueue.add(stringReq);
		String response = null;

		try {
			response = future.get();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	protected User requestUser(String st) {

		String url = "https://learn.example/authentication/validate" + "?st=" + st + "&login=" + login;

		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest stringReq = new StringRequest(Request.Method.GET, url, future, future);
		MSEDUApp.mQueue.add(stringReq);

		try {
			String data = future.get();
			Gson gs = new Gson();
			ResponseResult<User> responseResult = gs.fromJson(data, new TypeToken<ResponseResult<User>>() {}.getType());
			// Only code 2000 stores the session id and expiry; any other code or failure returns
			// null.
			if (responseResult.code == 2000) {
				LoginPrefs.setSessionId(responseResult.sessionId);
				LoginPrefs.setSessionExpired(responseResult.sessionExpired);
				return responseResult.data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
