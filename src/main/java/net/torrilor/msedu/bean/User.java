package net.torrilor.msedu.bean;

/**
 * The user the legacy login answers hand back. Field names mirror the JSON keys.
 */
public class User {
	private String userName;
	private String nickname;
	private String userInfo;
	private String avatar;

	public String getUserName() {
		return userName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public String getAvatar() {
		return avatar;
	}
}
