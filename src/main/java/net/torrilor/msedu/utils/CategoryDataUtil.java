/*
 * Supplies the two-level course category tree and caches the raw JSON reply in a private
 * SharedPreferences file. getData answers at once from that cache when it holds data. Otherwise it
 * queues a Volley GET for CATEGORYS on MSEDUApp.mQueue, returns null, and later hands the parsed
 * list, or null, to the DelayListener. getCategories turns the JSON into CategoryParent objects,
 * each holding its CategoryChildren. IMG_IDS and NAMES are static tables that these methods do not
 * read.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CategoryChildren;
import net.torrilor.msedu.bean.CategoryParent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDataUtil {

    /**
     * Seventeen drawable ids, the same count as NAMES.
     */
    public static final int[] IMG_IDS = new int[]{R.drawable.category_ai, R.drawable.category_mobile,
            R.drawable.category_language, R.drawable.category_develop, R.drawable.category_net, R.drawable.category_cloud,
            R.drawable.category_database, R.drawable.category_game, R.drawable.category_design, R.drawable.category_web,
            R.drawable.category_hardware, R.drawable.category_college, R.drawable.category_auth, R.drawable.category_it,
            R.drawable.category_manager, R.drawable.category_safe, R.drawable.category_blockchain};

    public static final String[] NAMES = new String[]{"人工智能", "移动开发", "编程语言", "研发管理", "系统/网络/运维", "云计算/大数据", "数据库",
            "游戏开发", "设计制作", "前端开发", "智能硬件/物联网", "大学课程", "考试认证", "企业/办公/职场", "产品经理", "信息安全","区块链"};

    public interface DelayListener {
        public void get(List<CategoryParent> cps);
    }

    /**
     * A non-null return means the data came from the cache and the listener is never called. A
     * null return means a request is in flight and the result comes through the listener. Once a
     * reply is stored, this method does not use the network again.
     */
    public static List<CategoryParent> getData(Context context,
                                               final DelayListener listener) {
        List<CategoryParent> categoryParents = null;
        final SharedPreferences preferences = context.getSharedPreferences(
                "curriculumcategroy", Context.MODE_PRIVATE);
        String category = preferences.getString("category", null);
        if (category == null) {
            String url = CurriIfCfg.CATEGORYS;
            StringRequest strReq = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject js = new JSONObject(response);
                                // Only a code of "2000" is cached and parsed; any other code shows
                                // the server's message as a toast and falls through to
                                // listener.get(null).
                                if ("2000".equals(js.getString("code"))) {
                                    SharedPreferences.Editor ed = preferences.edit();
                                    ed.putString("category", response);
                                    ed.commit();
                                    // The return skips the null callback below, so the listener
                                    // fires once for each request.
                                    listener.get(getCategories(response));
                                    return;
                                } else {
                                    Utils.showTextToast(js
                                            .getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.showTextToast("数据异常");
                            }
                            listener.get(null);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    listener.get(null);
                }
            });
            MSEDUApp.mQueue.add(strReq);
        } else {
            categoryParents = getCategories(category);
        }
        return categoryParents;
    }

    /**
     * Never returns null. On malformed JSON it returns the entries parsed so far. Example: if the
     * third parent has no child array, the result holds the first two parents plus the third one
     * with no children, because the parent is added before its child array is read.
     */
    private static List<CategoryParent> getCategories(String category) {
        List<CategoryParent> categories = new ArrayList<CategoryParent>();
        try {
            JSONObject js = new JSONObject(category);
            JSONArray jsData = js.getJSONArray("data");
            for (int i = 0, jsDLen = jsData.length(); i < jsDLen; i++) {
                JSONObject jsi = jsData.getJSONObject(i);
                String cid = jsi.getString("cid");
                String name = jsi.getString("name");
                CategoryParent cp = new CategoryParent(cid, name);
                // contains relies on CategoryParent.equals, so when a parent appears again, it and
                // its child array are skipped.
                if (!categories.contains(cp)) {
                    categories.add(cp);
                    JSONArray jsCArr = jsi.getJSONArray("child");
                    for (int j = 0, jsCALen = jsCArr.length(); j < jsCALen; j++) {
                        JSONObject jsj = jsCArr.getJSONObject(j);
                        String cCid = jsj.getString("cid");
                        String cName = jsj.getString("name");
                        CategoryChildren cc = new CategoryChildren(cCid, cName,
                                cid);
                        if (!cp.children.contains(cc)) {
                            cp.children.add(cc);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

}
