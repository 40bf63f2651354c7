package net.torrilor.msedu.bean;

import java.util.List;

/**
 * A course comment; zhui holds its follow-ups, append their joined text. time is epoch seconds.
 * Field names mirror the JSON keys.
 */
public class CurriCommSummary {
	public String userName;
	public String headerUrl;
	public String time;
	public String level;
	public String content;
	public String append;
	public List<Zhui> zhui;

	public static class Zhui {
		public String content;
	}

	/**
	 * The same user's comment at the same second is the same comment.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CurriCommSummary other = (CurriCommSummary) obj;
		return (userName == null ? other.userName == null : userName.equals(other.userName))
				&& (time == null ? other.time == null : time.equals(other.time));
	}

	@Override
	public int hashCode() {
		return 31 * (userName == null ? 0 : userName.hashCode()) + (time == null ? 0 : time.hashCode());
	}
}
