package net.torrilor.msedu.bean;

/**
 * A user who has logged in on this device before, kept as JSON in the LoginInfoFile.
 */
public class LoginInfo {
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
