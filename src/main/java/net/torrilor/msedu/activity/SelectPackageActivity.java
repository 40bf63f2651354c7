/*
 * Lets the user pick a parent course category from a list and hands the choice back through static
 * fields on CurriculumTools before closing. On creation it reads the category JSON cached in
 * shared preferences, and only when nothing is cached does it fetch the list over the network with
 * Volley. A successful response is cached first and then parsed through the same
 * getLocalCurriCates path as cached data, which fills mPList and refreshes the PackageLvAdapter
 * that draws it. Tapping a row or the "all" label records the selection, while the back label just
 * closes.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CategoryParent;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPackageActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected static final String TAG = "SelectPackageActivity";

	private SharedPreferences sp;

	private TextView tvAll, tvBack;

	private ListView lvPackage;

	private List<CategoryParent> mPList = new ArrayList<CategoryParent>();

	private PackageLvAdapter plvAdapter;

	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_package);
		// Views and the adapter are built first, so that initPCategory can refresh plvAdapter as
		// soon as the parsed data is in mPList.
		initView();
		initPCategory();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}

	private void initView() {
		tvAll = (TextView) this.findViewById(R.id.tv_select_package_main);
		tvBack = (TextView) this.findViewById(R.id.tv_select_package_back);
		lvPackage = (ListView) this.findViewById(R.id.lv_package);
		tvAll.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		plvAdapter = new PackageLvAdapter();
		lvPackage.setAdapter(plvAdapter);
		lvPackage.setOnItemClickListener(this);
	}

	private void initPCategory() {
		// The "category" key holds the raw response body. Once it is stored, later launches parse
		// it and never go back to the network in this class.
		sp = getSharedPreferences("curriculumcategroy", Context.MODE_PRIVATE);
		String categroy = sp.getString("category", null);
		if (null == categroy) {
			getWebCurriCates();
		} else {
			getLocalCurriCates(categroy);
		}
	}

	private void getWebCurriCates() {
		final String url = CurriIfCfg.CATEGORYS;
		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				OkListener(), ErrorListener());
		// The queue is kept in a field so that onDestroy can stop it. It stays null when cached
		// data was used.
		mQueue = Volley.newRequestQueue(getApplicationContext());
		mQueue.add(strReq);
	};

	/**
	 * 加载报错
	 */
	private Response.ErrorListener ErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.showTextToast("网络异常");
				error.printStackTrace();
			}
		};
	}

	/**
	 * 加载成功
	 */
	private Response.Listener<String> OkListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject js = new JSONObject(response);
					String coder = js.getString("code");
					// Only a code of exactly "2000" is cached and shown. Any other code shows the
					// server's message, and a body that is not JSON or lacks "code" shows the
					// data-error toast.
					if ("2000".equals(coder)) {
						SharedPreferences.Editor ed = sp.edit();
						ed.putString("category", response);
						// The response is committed before parsing, so a body with a valid code
						// but a malformed "data" array stays cached and fails again on every
						// launch.
						ed.commit();
						getLocalCurriCates(response);
					} else {
						String message = js.getString("message");
						Utils.showTextToast(message);
					}
				} catch (JSONException e) {
					Utils.showTextToast("数据异常");
					e.printStackTrace();
				}
			}
		};
	}

	private void getLocalCurriCates(String categroy) {
		MyLog.i("SelectPackageActivity", categroy);
		try {
			JSONObject js = new JSONObject(categroy);
			JSONArray jsData = js.getJSONArray("data");
			int jsDLen = jsData.length();
			for (int i1 = 0; i1 < jsDLen; i1++) {
				JSONObject jsi = jsData.getJSONObject(i1);
				String cid = jsi.getString("cid");
				String name = jsi.getString("name");
				CategoryParent cp = new CategoryParent(cid, name);
				// Skips a category that CategoryParent's equals finds already in the list, so
				// parsing the same JSON twice adds no duplicate rows.
				if (!mPList.contains(cp)) {
					mPList.add(cp);
				}
			}
			plvAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CategoryParent ccp = mPList.get(position);
		CurriculumTools.cSelect = true;
		// Concatenating with an empty string turns cid into a String whatever its declared type.
		CurriculumTools.pSCid = "" + ccp.cid;
		CurriculumTools.pSCName = ccp.name;
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// The switch has one case and no break, so every click finishes the activity, but only the
		// "all" label sets a selection, with id "0". The back label closes without changing
		// cSelect.
		switch (v.getId()) {
		case R.id.tv_select_package_main:
			CurriculumTools.cSelect = true;
			CurriculumTools.pSCid = "0";
			CurriculumTools.pSCName = "全部";
		}
		this.finish();
	}

	/**
	 * Shows one text row per entry in mPList, with positions used directly as item ids.
	 */
	class PackageLvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPList.size();
		}

		@Override
		public CategoryParent getItem(int position) {
			return mPList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategoryParent ccp = getItem(position);
			TextView tvP;
			if (null == convertView) {
				convertView = View.inflate(getApplication(),
						R.layout.item_lv_package_group, null);
				tvP = (TextView) convertView
						.findViewById(R.id.tv_category_package_group);
				// The TextView is kept as the recycled view's tag so that reuse skips
				// findViewById.
				convertView.setTag(tvP);
			} else {
				tvP = (TextView) convertView.getTag();
			}
			tvP.setText(ccp.name);
			return convertView;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// mQueue is null when the categories came from the cache, hence the check.
		if (null != mQueue) {
			mQueue.stop();
		}
		super.onDestroy();
	}

}
