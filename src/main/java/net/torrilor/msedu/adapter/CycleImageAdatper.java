/*
 * Runs a ViewPager carousel whose pages are prebuilt views, paired by index with Carousel records.
 * Tapping a page checks connectivity, copies the carousel into an EduSummary and passes it to
 * intoCurriDetail. Course entries (type 1) pass through NetStateUtil.checkNet first.
 * intoCurriDetail starts the activity that matches the type, then sends a Volley GET that logs the
 * click.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.activity.SearchContentActivity;
import net.torrilor.msedu.activity.WebTeachCenterActivity;
import net.torrilor.msedu.bean.Carousel;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.utils.BlurUtil;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.UrlJumpUtil;
import net.torrilor.msedu.utils.Utils;

public class CycleImageAdatper extends PagerAdapter implements IntoCurriDetailInterface  {
	protected static final String TAG = "CycleImageAdatper";
	private Activity mAct;
	private List<View> lvV = new ArrayList<View>();
	private List<Carousel> mCarls=new ArrayList<Carousel>();
	public CycleImageAdatper(Activity act, List<View> lvV,List<Carousel> carls) {
		super();
		mAct = act;
		this.lvV = lvV;
		mCarls=carls;
	}

	@Override
	public int getCount() {
		// The page count comes from the views, yet taps index mCarls by the same position, so both
		// lists must share order and, once mCarls is non-empty, be at least as long.
		return lvV.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so identity is the match.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(lvV.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(lvV.get(position), 0);
		// The listener is attached each time a page is instantiated and captures that page's
		// position.
		lvV.get(position).setOnClickListener(lunBoOCListener(position));

		return lvV.get(position);
	}
    private View.OnClickListener lunBoOCListener(final int position){
    	
    	return new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			// When offline only a toast is shown: no navigation and no logging request.
    			if ( ! Utils.isConnect(mAct)) {
    				Utils.showTextToast("网络异常,请检查您的网络状态");
    				return;
    			} 
				if(!mCarls.isEmpty()){
					final Carousel cl=mCarls.get(position);
					final EduSummary es=new EduSummary();
					es.coursesId=cl.id;
					es.courseImgUrl=cl.img;
					es.description=cl.link;
					// type is copied as a string because intoCurriDetail compares string codes; a
					// carousel type 2 becomes "2".
					es.type=String.valueOf(cl.type);
				// Only type 1 goes through NetStateUtil.checkNet, and navigation runs from its
				// goon callback; all other types navigate at once.
				if(1==cl.type){
						NetStateUtil.checkNet(mAct, new NetStateUtil.Listener() {
							@Override
							public void goon() {
								intoCurriDetail(es);
							}
						});
						
					} else {
						intoCurriDetail(es);
					}
					
				}
    		}
    	};
    }
    
    protected Response.Listener<String> carListener(){
        
		return new Response.Listener<String>() {
        	@Override
        	public void onResponse(String response) {
        		MyLog.e(TAG, response);
        	}
        };
    }
    
    //根据关键字来源区分课程 老师 还是套餐搜索来源
    private int getkwTag(String kwTag){
         // "course" and any unknown or null tag map to 0, "lecturer" to 1, "combo" to 2.
         if("course".equals(kwTag)){
        	 return 0;
         }
         if("combo".equals(kwTag)){
        	 return 2;
         }
         if("lecturer".equals(kwTag)){
        	 return 1;
         }
        return 0;
    }

	@Override
	public void intoCurriDetail(EduSummary es) {
		Intent it=null;
			// "1" opens course detail, "2" package detail, "3" or "5" a web page, and "4" a
			// search. Any other type opens nothing but is still logged.
			if("1".equals(es.type)){
				 it = new Intent(mAct,CurriculumDetailOriActivity.class);
				it.putExtra("cl.id", es.coursesId);
				it.putExtra("cl.goods_id", es.goods_id);
				it.putExtra("cl.img", es.courseImgUrl);
			} else if("2".equals(es.type)){
				 it=new Intent(mAct,PackageDetailActivity.class);
				 it.putExtra("cl.id", es.coursesId);
						it.putExtra("cl.goods_id", es.goods_id);
				 it.putExtra("cl.img", es.courseImgUrl);
			}else if("3".equals(es.type)||"5".equals(es.type)){
				// When UrlJumpUtil.check returns true no Intent is built here, and the link is
				// left to that call.
				if(!UrlJumpUtil.check(mAct, es.description)){
					 it = new Intent(mAct,WebTeachCenterActivity.class);
				    	it.putExtra("url", es.description);
				}
			}else if("4".equals(es.type)){
				//关键字搜索
				 it=new Intent(mAct,SearchContentActivity.class);
				 BlurUtil.cacheShot(mAct);
				 it.putExtra("url",es.coursesId);
				 // For coursesId "course?keywords=java+book" the pieces are "course" and
				 // "java+book", giving sContent "java book" and tag 0. Without the marker,
				 // sContent is empty.
				 String[] kt=es.coursesId.split("\\?keywords=");
				 it.putExtra("sContent", kt.length > 1 ? kt[1].replace("+", " ") : "");
				 it.putExtra("mCurrentTag",getkwTag(kt[0]));
			}
			 if(it!=null){
			      mAct.startActivity(it);
			    }
			//type 统计
				StringBuilder sbUrl = new StringBuilder("https://msedu.example/api/edu/log/addcarouselslog");
						// The logging request goes out for every type, even when no activity was
						// started. description is URL-encoded, with null sent as empty, and the
						// user name is added only while a session id is set.
						sbUrl.append("?imei="+CurriculumTools.getIMEI());
						try {
							sbUrl.append("&url="+URLEncoder.encode(es.description == null ? "" : es.description, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							sbUrl.append("&url="+es.description);
						}
						if (!CurriIfCfg.SESSIONID.isEmpty()) {
							sbUrl.append("&username="+LoginPrefs.getUserName());
						}
						// No error listener is given, and a successful response is only logged by
						// carListener.
						MSEDUApp.mQueue.add(new StringRequest(Request.Method.GET, sbUrl.toString(), carListener(), null));
	}
	
}
