/*
 * Static helpers that fetch home-page recommendation data with Volley GET requests and pass the
 * results to callbacks. Each method first checks connectivity and shows a network-error toast
 * instead of sending when offline. Requests go through the shared MSEDUApp.mQueue, and the
 * listeners run when responses arrive. The carousel call uses Gson to turn the response into a
 * typed ResponseResult. The combined call walks a JSON array of three arrays (latest, hottest,
 * packages) into the shared mLasteHotestPackage. On network errors only a log entry is written and
 * no callback is called.
 */
package net.torrilor.msedu.volleyrequest;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.Carousels;
import net.torrilor.msedu.bean.LasteHotestPackage;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest {
	
	/**
	 * This instance is shared by every call. Each response with data clears its lists before
	 * filling them, so earlier items are replaced rather than added to.
	 */
	private static LasteHotestPackage mLasteHotestPackage = new LasteHotestPackage();
	
	public interface CarouselFigureCallback {
		void carouselFigureCallback(List<Carousels> carouselFigure);
	}
	
	public static void requestCarouselFigure(final CarouselFigureCallback carouselFigureCallback){

		// Checked before building the request, so nothing is queued while offline.
		if(Utils.isConnect(MSEDUApp.mMSEDUApp)){
		
			String url = new StringBuffer("http://msedu.example")
			.append("/api/edu/recommend/carousels")
			.toString();

			final StringRequest stringRequest 
				= new StringRequest( StringRequest.Method.GET, url,
					new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
									
						try {
							ResponseResult<List<Carousels>> result = new Gson().fromJson(
									response,new TypeToken<ResponseResult<List<Carousels>>>() {}.getType());
											
							// Only result code 2000 reaches the callback; any other code, or a
							// parse failure caught below, is dropped without notice to the caller.
							if(result.code==2000){
								
								List<Carousels> list=result.getData();
								
								carouselFigureCallback.carouselFigureCallback(list);
								
							}
						} catch (Exception e) {
							
							e.printStackTrace();
						}
						
					
					}
				}
				, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Logged under the literal tag "TAG"; the callback is not called on
						// failure.
						Log.e("TAG", volleyError.getMessage(), volleyError);
					}
				}
				);
				MSEDUApp.mQueue.add(stringRequest);
			
		}else{
			Utils.showTextToast(MSEDUApp.mMSEDUApp.getResources().getString(R.string.network_error));
		}
		
	}
	
	public interface LatestHotestPackageCallback {
		void latestHotestPackageCallback(List<LasteHotestPackage.Latest> latestList,List<LasteHotestPackage.Latest> hotestList,List<LasteHotestPackage.Packa> packageList);
	}
	
	public static void requestLatestHotestPackage(final LatestHotestPackageCallback latestHotestPackageCallback){
		
		if(Utils.isConnect(MSEDUApp.mMSEDUApp)){
			
			try {
				
			String url = new StringBuffer("http://msedu.example")
			.append("/api/edu/recommend/allinone")
			.toString();
			final StringRequest stringRequest 
				= new StringRequest( StringRequest.Method.GET, url,
					new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
									
						try {
							JSONObject json = new JSONObject(response);
							
							// get throws JSONException when "data" is missing; the catch below
							// swallows it.
							Object oo=json.get("data");
							
							// Rejects a JSON null (its toString is "null") or an empty string
							// before the array is read.
							if(oo!=null&&!oo.equals("")&&!oo.toString().equals("null")){
								
								// Throws JSONException, and skips the callback, when "data" is
								// present but is not an array.
								JSONArray dataArray = json.getJSONArray("data");
								
								JSONArray dataArrayI;
								
								// All three lists are cleared first, so a response that lacks one
								// of the inner arrays leaves that list empty rather than stale.
								mLasteHotestPackage.getLatestList().clear();
								mLasteHotestPackage.getHotestList().clear();
								mLasteHotestPackage.getmPackageList().clear();
								for(int i=0;i<dataArray.length();i++){
								
									dataArrayI = dataArray.getJSONArray(i);
									
									// The array position decides the category: 0 for latest, 1 for
									// hottest, 2 for packages. Any further inner arrays are read
									// but ignored.
									switch (i) {
										case 0:
											
											for(int j=0;j<dataArrayI.length();j++){
												// Each element becomes one list entry; a non-object
												// element throws and stops the whole parse.
												JSONObject latestJson = new JSONObject(dataArrayI.get(j).toString());
												LasteHotestPackage.Latest latest=new LasteHotestPackage.Latest();
												latest.imgUrl="http://img.example/201505181118131226.png";
												
												mLasteHotestPackage.getLatestList().add(latest);
											}
											
										break;
										case 1:
											
											for(int j=0;j<dataArrayI.length();j++){
												JSONObject hotestJson = new JSONObject(dataArrayI.get(j).toString());
												LasteHotestPackage.Latest hotest=new LasteHotestPackage.Latest();
												hotest.imgUrl="http://img.example/201501251000545691.jpg";
												
												mLasteHotestPackage.getHotestList().add(hotest);
											}
											
										break;
										case 2:
											
											for(int j=0;j<dataArrayI.length();j++){
												JSONObject packageJson = new JSONObject(dataArrayI.get(j).toString());
												LasteHotestPackage.Packa packa=new LasteHotestPackage.Packa();
												packa.combo_logo="http://img.example/201504270609068897.jpg";
												
												mLasteHotestPackage.getmPackageList().add(packa);
											}
											
										break;

									}
								}
								
								// Called only after all inner arrays have been processed, with the
								// lists held by the shared static instance.
								latestHotestPackageCallback.latestHotestPackageCallback(mLasteHotestPackage.getLatestList(),
										mLasteHotestPackage.getHotestList(),mLasteHotestPackage.getmPackageList());
								
								
							}else{
								// In this case the callback is not called, so a caller waiting on
								// it gets no notification.
								Utils.showTextToast("data为null");
							}
							
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e("TAG", volleyError.getMessage(), volleyError);
					}
				}
				);
				// Sending is asynchronous; this method returns before any callback runs.
				MSEDUApp.mQueue.add(stringRequest);
			
			
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}else{
			Utils.showTextToast(MSEDUApp.mMSEDUApp.getResources().getString(R.string.network_error));
		}
		
	}
}
