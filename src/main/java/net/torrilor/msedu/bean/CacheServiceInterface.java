package net.torrilor.msedu.bean;

/**
 * What a lesson cache thread reports back to the service that runs it.
 */
public interface CacheServiceInterface {
	void playAnth(String m3u8Loaclpath, int progress);

	void broadCastProgress(String cid, String aid, float progress, String m3u8Url, int cacheStatus);

	void cacheState(CurriAnthSummary cas);

	void removeCacheThread(CurriAnthSummary cas);
}
