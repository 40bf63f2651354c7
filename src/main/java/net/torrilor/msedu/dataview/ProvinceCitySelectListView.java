/*
 * A list with pull-to-refresh turned off that loads a tag list over HTTP with Volley on the first
 * initIfNot and shows it through ProvinceCitySelectAdapter. The adapter receives mProvinceCity
 * once; the callback later replaces that list's contents in place and notifies the adapter. A
 * failed request, a code other than 2000, or bad JSON all reach the callback as null, which leaves
 * the current rows unchanged.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.adapter.ProvinceCitySelectAdapter;
import net.torrilor.msedu.bean.ProvinceCityTags;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.MyLog;

public class ProvinceCitySelectListView extends PullToRefreshListView {
    private ProvinceCitySelectAdapter mProvinceCitySelectAdapter;
    /**
     * Shared with the adapter; it is only cleared and refilled, never reassigned.
     */
    private List<ProvinceCityTags> mProvinceCity = new ArrayList<>();
    private boolean isInit = false;
    private Context mContext;

    public ProvinceCitySelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    /**
     * Runs init at most once per view, so callers may invoke this every time the view is shown.
     */
    public void initIfNot() {
        if (!isInit) {
            init();
            isInit = true;
        }
    }

    private void init() {
        // The context given to the constructor must be an Activity, or this cast throws.
        mProvinceCitySelectAdapter = new ProvinceCitySelectAdapter((Activity) mContext,mProvinceCity);
        // DISABLED turns off pulling, so data is loaded only by the refresh call below.
        setMode(PullToRefreshBase.Mode.DISABLED);
        // Item taps are accepted but do nothing.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        setAdapter(mProvinceCitySelectAdapter);
        refresh(true);
    }


    private void refresh(boolean clear) {
        try{
        getAllBlogBookTags(new BlogBookTagsCallBack() {
            @Override
            public void allBlogBookTagsList(List<ProvinceCityTags> mProvinceCityTags) {
                // Null means the load failed, and the old contents stay as they are.
                if (mProvinceCityTags != null) {
                    mProvinceCity.clear();
                    mProvinceCity.addAll(mProvinceCityTags);
                    mProvinceCitySelectAdapter.notifyDataSetChanged();
                }
            }
        });
        }catch(Exception ex){
                ex.printStackTrace();
        }
    }


    private interface BlogBookTagsCallBack {
        void allBlogBookTagsList(List<ProvinceCityTags> list);
    }

    /**
     * 获取栏目的所有标签
     */
    private void getAllBlogBookTags(final BlogBookTagsCallBack callback) {
        StringBuilder sbUrl = new StringBuilder("http://ms.example/api/blog/all_tags");

        StringRequest strReq = new StringRequest(Request.Method.GET,
                sbUrl.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    ResponseResult<List<ProvinceCityTags>> ret = gson.fromJson(response, new TypeToken<ResponseResult<List<ProvinceCityTags>>>() {
                    }.getType());
                    // Only result code 2000 counts as success; ret.data may still be null, which
                    // the callback ignores.
                    if (ret.getCode() == 2000) {
                        callback.allBlogBookTagsList(ret.data);
                    } else {
                        callback.allBlogBookTagsList(null);
                    }
                } catch (Exception e) {
                    MyLog.v("all_tags", e.toString());
                    callback.allBlogBookTagsList(null);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.allBlogBookTagsList(null);
                error.printStackTrace();
            }
        });
        // The request goes on the app-wide Volley queue and the listeners run later, so refresh
        // returns before any data arrives.
        MSEDUApp.mQueue.add(strReq);

    }
}
