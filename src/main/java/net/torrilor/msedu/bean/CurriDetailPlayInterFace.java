package net.torrilor.msedu.bean;

/**
 * Calls from the course detail pages to the screen that plays the lessons.
 */
public interface CurriDetailPlayInterFace {
	void setM3u8Url(String m3u8Url, int lastPostion);

	void setStopAutoPlay(boolean stopAutoPlay);

	void hideCurriImg();

	void updateFsList();

	void notifyItemClick();

	void getM3u8Url(CurriAnthSummary cas, boolean isAutoPlay);
}
