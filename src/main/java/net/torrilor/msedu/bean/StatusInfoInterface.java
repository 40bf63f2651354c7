/*
 * Callback interface that reports progress, speed, size and remaining values as strings, and
 * passes a URL with a position to playAnth.
 */
package net.torrilor.msedu.bean;

public interface StatusInfoInterface {
	public void notiProgressInfo(String progress, String speed, String size, String remain);

	public void playAnth(String url, int position);
}
