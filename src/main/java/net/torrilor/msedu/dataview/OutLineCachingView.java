/*
 * Shows the m3u8 lessons still being cached and lets the user start, pause or delete them. The
 * list is filled from CacheCasList once M3u8CacheService finishes its scan. After that, broadcasts
 * update one lesson at a time, and any message to the handler placed in
 * CacheAnthThread.cachingHandler rebuilds the whole list. cacheList feeds the adapter and cacheMap
 * finds the same objects by key, so both must change together. Requests go to M3u8CacheService as
 * intents, and unRegReceiver must run before the activity goes away.
 */
package net.torrilor.msedu.dataview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.OutLineCacheActivity;
import net.torrilor.msedu.adapter.CachingListAdapter;
import net.torrilor.msedu.bean.CancelEditInterFace;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.utils.CacheAnthThread;
import net.torrilor.msedu.utils.CacheCasList;
import net.torrilor.msedu.utils.M3u8CacheService;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.Utils;

/**
 * 缓存 视图类
 * 
 */
public class OutLineCachingView implements AdapterView.OnItemClickListener
{

	protected static final String TAG = "OutLineCachingView";
	private OutLineCacheActivity mAct;
	private View mView;
	private ListView lvCaching;
	private RelativeLayout rlW;
	private View pBar;
	private TextView tvCW;
	private List<CurriAnthSummary> cacheList = new ArrayList<CurriAnthSummary>();
	private CachingListAdapter listAdapter;
	private CancelEditInterFace ceI;

	//本地缓存中的m3u8课时，key为 courseId-lessonId
	private HashMap<String, CurriAnthSummary> cacheMap = new HashMap<String, CurriAnthSummary>(); 

	/**
	 * Builds the lookup key as cid-aid, the same form as the map keys, so cid 12 and aid 7 give
	 * 12-7. Broadcasts for lessons not in the map are ignored, and a missing cacheStatus extra
	 * reads as 1.
	 */
	private BroadcastReceiver dsReceiver = new BroadcastReceiver()
	{ // 接受M3u8缓存状态的广播,用来更新View

		@Override
		public void onReceive(Context context, Intent intent)
		{
			int cacheStatus = intent.getIntExtra("cacheStatus", 1);
			String cid = intent.getStringExtra("cid");
			String aid = intent.getStringExtra("aid");
			
			String key = cid + "-" + aid;
			CurriAnthSummary cas = cacheMap.get(key);
			if (cas != null)
			{
				cas.cacheprogress = intent.getStringExtra("progress");
				cas.cacheStatus = cacheStatus;

				// Status 3 removes the lesson from both the list and the map, then asks the
				// activity to rescan finished caches.
				if (cacheStatus == 3)
				{
					cacheList.remove(cas);
					cacheMap.remove(key);
					mAct.isScanCok();
					
					MyLog.i(TAG, "启动--扫描本地已完成的缓存课程课时");
				}

				listAdapter.notifyDataSetChanged();
			}
		}
	};
	
	 public Handler handler = new Handler()
	 { //收到消息时刷新缓存列表
		    
			@Override
			public void handleMessage(Message msg)
			{
				updateAcList();
			}
		};
		
	 private CurriAnthSummary cas; 

	public OutLineCachingView(OutLineCacheActivity act)
	{
		mAct = act;
		mView = View.inflate(mAct, R.layout.vp_cache_loading, null);
		IntentFilter filter = new IntentFilter("net.torrilor.msedu.DOWN_LOAD_CURRICULUM_ANTHLOGY");
		mAct.registerReceiver(dsReceiver, filter);

		initView();
		
		CacheAnthThread.cachingHandler = handler;
	}

	public View getView()
	{
		return mView;
	}
	
	public void setCEI(CancelEditInterFace cei)
	{
		ceI = cei;
	}

	private void initView()
	{
		rlW = (RelativeLayout) mView
				.findViewById(R.id.rl_cache_loading_search_wait);
		pBar = mView.findViewById(R.id.pbar_cache_loading_search_wait);
		tvCW = (TextView) mView.findViewById(R.id.tv_cache_searching_wait);
		lvCaching = (ListView) mView.findViewById(R.id.lv_cache_loading);
		listAdapter = new CachingListAdapter(mAct, false, cacheList);
		lvCaching.setAdapter(listAdapter);
		lvCaching.setOnItemClickListener(this);
		setAcList();
	}

	/**
	 * Polls once a second through the ListView's message queue until the service's scan is over,
	 * then fills the list once.
	 */
	private void setAcList()
	{
		if (M3u8CacheService.scanOver())
		{
			updateAcList();
		} else
		{
			lvCaching.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					setAcList();
				}
			}, 1000);
		}
	}

	/**
	 * Rebuilds cacheList from the shared summary list, skipping statuses 3 and 5, and puts each
	 * kept lesson in cacheMap under courseId-lessonId. An empty result shows the wait layout with
	 * the NO_CACHING text. The progress bar stays hidden in both cases.
	 */
	public void updateAcList()
	{
		cacheList.clear();
		List<CurriAnthSummary> summary = CacheCasList.getInstance().getLCas();
		for (CurriAnthSummary ca : summary)
		{
			Log.d(TAG, "update:"+ca.aTitle);
			if(ca.cacheStatus!=3&&ca.cacheStatus!=5){//过滤已缓存和已删除的课时
			cacheMap.put(ca.courseId + "-" + ca.lessonId, ca);
			cacheList.add(ca);
			}
		}
		if (cacheList.isEmpty())
			setWait(View.VISIBLE, View.GONE, NO_CACHING);
		else
			setWait(View.GONE, View.GONE, NO_CACHING);
		listAdapter.notifyDataSetChanged();
	}

	public void setEditView(boolean sh)
	{
		for (CurriAnthSummary cas : cacheList)
		{
			cas.ifSelect = false;
		}
		listAdapter.setEditDelete(sh);

	}

	/**
	 * The static handler is cleared only while it still points to this view's handler, so a
	 * handler set later by another view is left in place. Pending messages are then dropped.
	 */
	public void unRegReceiver()
	{
		mAct.unregisterReceiver(dsReceiver);
		if (CacheAnthThread.cachingHandler == handler)
			CacheAnthThread.cachingHandler = null;
		handler.removeCallbacksAndMessages(null);
	}

	private void setWait(int rl, int pbar, String tvc)
	{
		rlW.setVisibility(rl);
		pBar.setVisibility(pbar);
		tvCW.setText(tvc);
	}

	protected static final String NO_CACHING = "没有缓存的课程";

	/**
	 * Statuses 0 and 4 start a download, so they first pass a network check and continue only in
	 * goon(). Other statuses go straight to downOrPause. The lesson is kept in the cas field so
	 * the callback can reach it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{ // cache itemClick Method
		cas = cacheList.get(position);
		if(cas.cacheStatus != 4 && cas.cacheStatus != 0)
		{
			downOrPause(cas);
		}
		else
		{
			// 开始下载前先检查网络
			NetStateUtil.checkNet(mAct, new NetStateUtil.Listener()
			{
				@Override
				public void goon()
				{
					downOrPause(cas);
				}
			});
		}
	}

	/**
	 * Status 0 or 4 becomes 1 with isDownload true, and status 1 or 2 becomes 4 with isDownload
	 * false. Any other status is left as is and the intent carries no isDownload extra, but the
	 * service is still started. The adapter is refreshed before the service starts.
	 */
	public void downOrPause(CurriAnthSummary cas)
	{
		Intent it = new Intent(mAct, M3u8CacheService.class); // service state
		if (cas.cacheStatus != 4 && cas.cacheStatus != 0)
		{
			if (cas.cacheStatus == 1 || cas.cacheStatus == 2)
			{
				cas.cacheStatus = 4;
				it.putExtra("isDownload", false);
			}
		} else
		{
			cas.cacheStatus = 1;
			it.putExtra("isDownload", true);
		}
		cas.iscache = true; // tag state
		it.putExtra("CurriAnthSummary", cas);
		listAdapter.notifyDataSetChanged();
		mAct.startService(it);
	}

	public void ifSelectAll(boolean ifSelectAll)
	{
		for (CurriAnthSummary cas : cacheList)
		{
			cas.ifSelect = ifSelectAll;
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends one intent per selected lesson, marked status 5 with isDownload false, and drops that
	 * lesson from both list and map. Status 3 lessons are skipped even when selected. The
	 * iterator's remove keeps the loop valid while the list shrinks. The edit listener gets
	 * cancelEdit(1) when nothing qualified and cancelEdit(0) otherwise.
	 */
	public void deleteCacheAnth()
	{
		boolean noHasSelected = true;
		Iterator<CurriAnthSummary> ite = cacheList.iterator();
		while (ite.hasNext())
		{
			CurriAnthSummary cas = ite.next();
			if (cas.ifSelect && cas.cacheStatus != 3)
			{
				noHasSelected = false;
				cas.cacheStatus = 5;
				cas.iscache = true;
				Intent it = new Intent(mAct, M3u8CacheService.class); // service
																		// state
				it.putExtra("isDownload", false);
				it.putExtra("CurriAnthSummary", cas);
				mAct.startService(it);
				ite.remove();
				cacheMap.remove(cas.courseId + "-" + cas.lessonId);

			}
		}
		if (noHasSelected){
			Utils.showTextToast("请选择课程");
			if(ceI!=null)
				ceI.cancelEdit(1);  //1 ，代表没有选中
		}else{
			listAdapter.notifyDataSetChanged();
			if(ceI!=null)
				ceI.cancelEdit(0);
		}
	}
}
