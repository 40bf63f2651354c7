/*
 * Serializable app version record whose string fields start as empty strings, and toString renders
 * the whole object as JSON through Gson.
 */
package net.torrilor.msedu.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class Version implements Serializable {
	private static final long serialVersionUID = 1L;
	public String appName = "";
	public String displayName = "";
	public String platform = "";
	public String versionName = "";
	public int versionCode;
	public int id;
	public long publish_time;
	public String update_url = "";

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this).toString();
	}
}
