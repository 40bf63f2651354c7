/*
 * Caches lesson videos offline. beginDownload prepares the lesson's folders and registers it in
 * the shared static casMap, keyed by m3u8 URL. It then fetches a token and passes the URL to the
 * video download SDK through processToken. One DownloadObserver turns SDK status callbacks into
 * cacheStatus codes, saves the cache list through M3u8ToLocal and reports progress through the
 * CacheServiceInterface. A background thread from countDownloadStatus counts running downloads
 * every five seconds for an ongoing notification, while updateCourseStatus and stopOnExit pause,
 * delete or stop tracked lessons.
 */
package net.torrilor.msedu.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;

import com.baidu.cloud.media.download.DownloadObserver;
import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.baidu.cloud.media.download.VideoDownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CacheServiceInterface;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.bean.Token;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class DownloadManager {
	/**
	 * Shared across instances and threads and keyed by m3u8Url; an entry stays only while its
	 * download is tracked, and COMPLETED or a deletion removes it.
	 */
	public static ConcurrentHashMap<String,CurriAnthSummary> casMap=new ConcurrentHashMap<String,CurriAnthSummary>();
	private static final String sdCardRoot=Environment.getExternalStorageDirectory().getPath();
    private static String TAG="DownloadManager";
    public static Handler selectHandler=null;
    public static Handler cachingHandler=null;
    private Context mContext=null;
    private CacheServiceInterface mIcs=null;
    /**
     * The constructor replaces this default with its clp argument; joined with mAppFilePath it
     * names the cache-list file that every status change is saved to.
     */
    private String mCacheListPath="CacheListPath";
    private String mAppFilePath="";
    private String mOLFiles="";
    private String mOLm3u8Path="";
    private String mOLm3u8File="";
    private String mOLm3u8FileCache="";
    private String CsdnEduDir= sdCardRoot+"/CSDN_EDU/";
    private String diskFileName="";
    /**
     * Holds the last DOWNLOADING progress of any download, so COMPLETED and ERROR broadcasts send
     * whatever value the latest DOWNLOADING event left here.
     */
    private float progress=0.0f;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Thread noificationThread;
    /**
     * pattern is applied to df only in beginDownload, so progress is formatted with two decimals
     * once a download has been started.
     */
    private DecimalFormat     df    = new DecimalFormat();
    private String           pattern = "0.00";
    private DownloadObserver downloadObserver;
    /**
     * Set by stopOnExit; the notification loop checks it only between its five-second sleeps.
     */
    private boolean appExit=false;
    /**
     * A fixed id, so each notify replaces the same notification and cancel removes it.
     */
    int nid=-666;//notification id
    /**
     * Builds the notification before any download can run; mOLFiles becomes appfp/olfs, e.g.
     * "/data/app" with "ol" gives "/data/app/ol".
     */
    public DownloadManager(Context context,CacheServiceInterface ics,String appfp,String olfs,String clp)
    {
    	mContext=context;
    	mIcs=ics;
    	mAppFilePath=appfp;
    	mCacheListPath=clp;
    	mOLFiles=appfp+"/"+olfs;
    	configNotification();
    }
    /**
     * Folders are prepared before the asynchronous token request, and the lesson is put in casMap
     * first so the observer can find it by URL. A lesson already in the map keeps its existing
     * object. countDownloadStatus runs at once, before any token reply.
     */
    public synchronized void beginDownload(final CurriAnthSummary cas)
    {
    	initFilePath(cas);
    	 df.applyPattern(pattern);
    	 if(!casMap.containsKey(cas.m3u8Url))
    	 casMap.put(cas.m3u8Url, cas);

    	 EduDataRequest.getToken(cas.courseId, cas.lessonId, new EduDataRequest.Callback() {
 			@Override
 			public void onResponse(boolean succ, String response,
 					JSONObject jsObj) {

 				if (succ) {
 					
 					// The TypeToken subclass keeps the generic type
 					// ResponseResult<OperationResult.Token> available to Gson at runtime.
 					ResponseResult<OperationResult.Token> result=new Gson().fromJson(response, new TypeToken<ResponseResult<OperationResult.Token>>(){}.getType());
 				    
 				    // get the Token Object
 				    if(result.data.token!=null)
 				    {
 				    Token mToken=new Token();
 				    mToken.setToken(result.data.token);
 				    processToken(cas, mToken);
 				    return;
 				    }
 				    
 				}
 				// Reached on an unsuccessful response or a null token; the lesson gets status 4,
 				// the code also used for paused or failed downloads, and no download starts.
 				cas.cacheStatus=4;
 			}
 		});
    	 
    	 countDownloadStatus();
    }
    
    private void configNotification()
    {
    	notificationManager = 
        		(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    	builder=new NotificationCompat.Builder(mContext);
    	builder.setSmallIcon(R.drawable.edu_icon);
    	builder.setOngoing(true);
    	Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),    
    	R.drawable.edu_icon); 

    	builder.setLargeIcon(icon);
    	builder.setTicker("");
    	builder.setContentTitle("学院课程缓存");
    	builder.setContentText("准备下载课程任务");
    	builder.setContentInfo("");
    }
    /**
     * Builds both folder sets from courseId followed by lessonId, e.g. "12" and "3" give "123".
     * The paths go into instance fields, so each call overwrites the previous lesson's paths.
     */
    private void initFilePath(CurriAnthSummary cas)
    {
    	//for online file cache
    	String courIDLessID=cas.courseId+cas.lessonId;
    	mOLm3u8Path=mOLFiles+"/"+courIDLessID;
    	File m3u8Dir=new File(mOLm3u8Path);
    	if(!m3u8Dir.exists())
    		m3u8Dir.mkdirs();
    	mOLm3u8File=mOLm3u8Path+"/"+courIDLessID+".m3u8";
    	mOLm3u8FileCache=mOLm3u8Path+"/"+courIDLessID+"_outlineCache.m3u8";
    	
    	
    	//for disk file cache
    	diskFileName=CsdnEduDir+courIDLessID;
    	File diskDir=new File(diskFileName);
    	if(!diskDir.exists())
    		diskDir.mkdirs();
    	else
    	{
    		// An existing disk folder is emptied only for a lesson flagged for update; clearing
    		// the flag keeps the files on a later call.
    		if(cas.isToUpDate)//file update,delete old cache file
    		{
    			File[] fileArr=diskDir.listFiles();
    			if(fileArr!=null)
    			for(File file:fileArr)
    				file.delete();

    			cas.isToUpDate=false;
    		}
    	}
    }
    /**
     * Starts the status thread only when none exists; the thread clears the field itself as it
     * exits, so a later call can start a new one.
     */
    public synchronized void countDownloadStatus()
    {  
    	if(noificationThread==null)
    	{
    	noificationThread=new Thread(new Runnable(){
    		@Override
    		public void run() {
    			while(appExit==false)
    			{
    				// Counting and the possible reset of noificationThread hold the manager lock,
    				// so they cannot interleave with the synchronized methods.
    				synchronized(DownloadManager.this){
    				Iterator<Map.Entry<String, CurriAnthSummary>> iter = casMap.entrySet().iterator();
    				int i=0;
    				while(iter.hasNext())
    				{
    					Map.Entry<String, CurriAnthSummary> entry = iter.next();
    	 		        Object key = entry.getKey();
    	 		        Object val = entry.getValue();
    	 		        CurriAnthSummary cas1=(CurriAnthSummary) val;
    	 		        // Only status 1, set by DOWNLOADING callbacks, is counted; pending, paused
    	 		        // and finished entries do not keep the notification shown.
    	 		        if(cas1.cacheStatus==1)
    	 		        i++;
    				}
    				builder.setContentText("当前正在下载任务有"+i+"个");
    				notificationManager.notify(nid, builder.build());
    	        	// A pass that finds no entry at status 1 removes the notification and ends the
    	        	// thread; a later countDownloadStatus call must start it again.
    	        	if(i==0)
    	        	{
    	        		notificationManager.cancel(nid);
    	        		noificationThread=null;
    	        		break;
    	        	}
    				}
    	        	// The sleep runs outside the lock, so other synchronized methods can proceed
    	        	// during the wait.
    	        	SystemClock.sleep(5000);
    			}
    		
    		}});
    	noificationThread.start();
    	}
     
    }
    /**
     * The SDK instance is looked up on every call, while one observer is created lazily and shared
     * by every download; it maps each callback to its lesson through casMap. A null token is
     * passed on as a null string.
     */
    private synchronized void processToken(final CurriAnthSummary cas,Token token)
    {

        VideoDownloadManager mVideoDownloadManager=
        		VideoDownloadManager.getInstance(mContext, mContext.getPackageName());
        if(downloadObserver==null){
        	downloadObserver=new DownloadObserver(){
	            @Override
	            public void update(DownloadableVideoItem downloadableVideoItem) {
	            	CurriAnthSummary cas= casMap.get(downloadableVideoItem.getUrl());
	            	// Callbacks for URLs not in casMap are ignored, and a lesson at status 5
	            	// reacts only to DELETED, so a late progress event cannot bring it back. Codes
	            	// set below: 2 pending, 1 downloading, 3 completed, 4 failed or paused, 5
	            	// deleted.
	            	if(cas!=null&&(cas.cacheStatus!=5||downloadableVideoItem.getStatus()==DownloadableVideoItem.DownloadStatus.DELETED))
	                switch (downloadableVideoItem.getStatus()) {
	                    case PENDING:
	                    	cas.cacheStatus=2;
	            			M3u8ToLocal.saveCacheAnth(cas,mAppFilePath+"/"+mCacheListPath);
	                        break;
	                    case DOWNLOADING:
	                    	progress=downloadableVideoItem.getProgress();
	                    	
	                        // With pattern "0.00", a progress of 12.347 is stored as "12.35",
	                        // while the broadcast still sends the raw float.
	                        cas.cacheprogress = df.format(progress);
	                        cas.cacheStatus=1;
	                		mIcs.broadCastProgress(cas.courseId, cas.lessonId, progress,cas.m3u8Url,cas.cacheStatus);
	            			M3u8ToLocal.saveCacheAnth(cas,mAppFilePath+"/"+mCacheListPath);
	                        break;
	                    case COMPLETED:
	                    	MyLog.i(TAG,"文件离线缓存下载完毕");
	                    	cas.m3u8UrlLocal=downloadableVideoItem.getLocalAbsolutePath();

	                        cas.cacheStatus=3;
	                        M3u8ToLocal.saveCacheAnth(cas,mAppFilePath+"/"+mCacheListPath);
	                        mIcs.broadCastProgress(cas.courseId, cas.lessonId, progress, cas.m3u8Url, cas.cacheStatus);
	                        mIcs.cacheState(cas);
	                        // Removed only after the listener is told, so later callbacks for this
	                        // URL are ignored.
	                        casMap.remove(cas.m3u8Url);
	                        break;
	                    case ERROR:
	                    	MyLog.i(TAG,"文件离线缓存下载失败");
	                    	cas.cacheStatus=4;
	                        M3u8ToLocal.saveCacheAnth(cas,mAppFilePath+"/"+mCacheListPath);
	                        mIcs.broadCastProgress(cas.courseId, cas.lessonId, progress, cas.m3u8Url, cas.cacheStatus);
	                        mIcs.cacheState(cas);
	                        // falls through to the paused handling
	                    case PAUSED:
	                    	MyLog.i(TAG,"pause cas");
	                    	// Reached by PAUSED and, through the fall-through, by ERROR, so a
	                    	// failure is saved with status 4 twice.
	                    	cas.cacheStatus=4;
	            			M3u8ToLocal.saveCacheAnth(cas,mAppFilePath+"/"+mCacheListPath);
	                        break;
	                    case DELETED:
	                    	MyLog.i(TAG,"delete cas");
	                    	cas.cacheStatus=5;
	            			M3u8ToLocal.removeCachingAnth(cas,mAppFilePath+"/"+mCacheListPath);
	                        break;
	                }
	            }
	        };
        }
        String token1=null;
        if(token!=null) token1=token.getToken();
        
        mVideoDownloadManager.startOrResumeDownloaderWithToken(cas.m3u8Url, 
        		token1, downloadObserver);
    }
    /**
     * A request of 5 deletes the SDK downloader and drops the lesson from the cache list and
     * casMap. A request of 1 or 4 pauses the downloader, and any other value only updates the
     * stored status. A lesson already at 5 keeps 5.
     */
    public synchronized void updateCourseStatus(CurriAnthSummary cas,int cacheStatus)
    {
    	String courIDLessID=cas.courseId+cas.lessonId;
    	MyLog.v(TAG,"cas "+courIDLessID+" cas.cacheStatus:"+cas.cacheStatus+" cacheStatus:"+cacheStatus+" name"+cas.aTitle);
    	if(cas.cacheStatus!=5)
    	cas.cacheStatus=cacheStatus;

    	VideoDownloadManager mVideoDownloadManager=
        		VideoDownloadManager.getInstance(mContext, mContext.getPackageName());
    	if(cacheStatus==5)
    	{
    	mVideoDownloadManager.deleteDownloader(cas.m3u8Url);
    	M3u8ToLocal.removeCachingAnth(cas,mAppFilePath+"/"+mCacheListPath);
    	casMap.remove(cas.m3u8Url);
    	}
    	else
    	{
    		if(cacheStatus==1)//暂停
    		 mVideoDownloadManager.pauseDownloader(cas.m3u8Url);
    		else if(cacheStatus==4)//stop
    		 mVideoDownloadManager.pauseDownloader(cas.m3u8Url);
    	}
    }
    /**
     * Not synchronized. Marks every tracked lesson 4 without calling the SDK and removes the
     * notification; the status thread stops after its current sleep.
     */
    public void stopOnExit()
    {
    	Iterator<Map.Entry<String, CurriAnthSummary>> iter = casMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry<String, CurriAnthSummary> entry = iter.next();
		    Object key = entry.getKey();
		    Object val = entry.getValue();
		    CurriAnthSummary cas1=(CurriAnthSummary) val;
		    cas1.cacheStatus=4;
		}
		notificationManager.cancel(nid);
		appExit=true;
    }
    /**
     * Deletes depth-first, removing children before their parent. The first child that fails stops
     * the walk and returns false, leaving the rest; a plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }
}
