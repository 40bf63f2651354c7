/*
 * Shows course and package summaries two per row and routes taps on each card to a detail screen.
 * In edit mode, the corner icon instead deletes the item or toggles a multi-select mark. getView
 * maps row position to item indices 2*position and 2*position+1 and fills each half through
 * configView, which sets the image, labels, tags and the note text chosen by mNoteType. A card tap
 * first checks connectivity. A package opens its detail screen at once. A course without WiFi may
 * first show NetStatusPromptDialog, which calls back into intoCurriDetail through
 * IntoCurriDetailInterface. In single-delete mode, the delete icon sends a GET through the shared
 * Volley queue, and the item leaves mCurrList only after the server confirms.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.IntoCurriDetailInterface;
import net.torrilor.msedu.dataview.NetStatusPromptDialog;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONObject;

public class CurriListViewAdapter extends BaseAdapter implements IntoCurriDetailInterface {

	protected static final String TAG = "CurriListViewAdapter";

	private Activity mContext = null;
	private RequestQueue mQueue = null;
	/**
	 * The constructor replaces this with the caller's list object, so removals in deleteOkListener
	 * also change the caller's list.
	 */
	private List<EduSummary> mCurrList = new ArrayList<EduSummary>();
	/**
	 * mEditDelete shows the corner icon on every card. mIsDeleteOne decides whether that icon
	 * deletes at once or toggles EduSummary.isSelect.
	 */
	private boolean mEditDelete = false;
	private boolean mIsDeleteOne;
	/**
	 * Holds one of the NOTE_* constants below. With an unknown value, the note text keeps whatever
	 * the recycled view last held, though its color is still reset.
	 */
	private int mNoteType = 0;
	/** 不显示注释 **/
	public static final int NOTE_NULL = 0;
	/** 显示价格 **/
	public static final int NOTE_PRICE = 1;
	/** 显示进度 **/
	public static final int NOTE_PROGRESS = 2;
	/** 显示视频数量 **/
	public static final int NOTE_VIDEO_COUNT = 3;
	
	private float w = 0;
	private float h = 0;
	private LinearLayout.LayoutParams llP;
	private RelativeLayout.LayoutParams params;
	private boolean mImgIsLocal = false;
	private RelativeLayout.LayoutParams tvPLB;
	private RelativeLayout.LayoutParams tvPRB;

	public CurriListViewAdapter(Activity act, List<EduSummary> currList, int noteType) {
		this(act, currList, noteType, false);
	}

	public CurriListViewAdapter(Activity act, List<EduSummary> currList, int noteType, boolean isDeleteOne) {
		this(act, currList, noteType, isDeleteOne, false);
	}
	
	public CurriListViewAdapter(Activity act, List<EduSummary> currList, int noteType, boolean isDeleteOne, boolean imgIsLocal) {
		this.mContext = act;
		this.mCurrList = currList;
		this.mNoteType = noteType;
		this.mIsDeleteOne = isDeleteOne;
		this.mImgIsLocal = imgIsLocal;
		/** 得到请求队列对象 **/
		mQueue = MSEDUApp.mQueue;
		// Each card is as wide as getEduWidth less 20 scaled units; for example, width 340 with
		// getSdp 1.5 gives 310. The floats are truncated to int for the LayoutParams, which every
		// row shares.
		w = CurriculumTools.getEduWidth() - 20 * CurriculumTools.getSdp();
		h = CurriculumTools.getEduHeight();
		llP = new LinearLayout.LayoutParams((int) w, LinearLayout.LayoutParams.WRAP_CONTENT);
		params = new RelativeLayout.LayoutParams((int) w, (int) h);
		tvPLB = new RelativeLayout.LayoutParams((int) w, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_BOTTOM is switched on by any non-zero second argument, so passing the image
		// id pins the name label to the bottom of its card.
		tvPLB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.iv_curri_sammury_img_left);
		tvPRB = new RelativeLayout.LayoutParams((int) w, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvPRB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.iv_curri_sammury_img_right);
	}

	/**
	 * notifyDataSetChanged redraws every card, so the corner icons appear or disappear at once.
	 */
	public void setEditDelete(boolean ed) {
		this.mEditDelete = ed;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		// Rows hold two items each, rounding up. Five items give 5 % 2 + 5 / 2 = 3 rows, four give
		// 2, and an empty list gives 0. The size-1 branch yields 1, the same as the general
		// formula.
		if (mCurrList.size() == 1) {
			count = mCurrList.size();
		} else {
			int lost = mCurrList.size() % 2;
			count = lost + mCurrList.size() / 2;
		}
		return count;
	}

	@Override
	public EduSummary getItem(int position) {
		// Takes an index into mCurrList, not a row position; getView passes the item indices it
		// computes.
		return mCurrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HoldView {
		HoldViewItem hvL = null;
		HoldViewItem hvR = null;
	}

	class HoldViewItem {
		LinearLayout ll;
		RelativeLayout rl;
		TextView tvName, tvNumber, tvHour, tvNote;
		ImageView iv, ivE, ivP;
	}

	public void setIfOneDelete(boolean ifOneDelete) {
		// Only the flag changes here. Icons already on screen keep their look until the next
		// redraw, unlike with setEditDelete.
		this.mIsDeleteOne = ifOneDelete;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		HoldView hv;

		// 每行显示两条数据：左边和右边
		int mPosL = 2 * position;
		// Row 2 uses items 4 and 5. With 5 items, index 5 equals the size, so the last row fills
		// only its left card.
		int mPosR = mPosL + 1;
		boolean hasRightItem;
		if (mPosR == mCurrList.size()) {
			hasRightItem = false;
		} else {
			hasRightItem = true;
		}

		EduSummary esL = null, esR = null;
		if (hasRightItem) {
			esL = getItem(mPosL);
			esR = getItem(mPosR);
		} else {
			esL = getItem(mPosL);
		}

		// A single inflated row holds both halves. Lookups and the shared LayoutParams are applied
		// only when a row is first created; recycled rows reuse the HoldView in the tag.
		if (cv == null) {
			hv = new HoldView();
			cv = View.inflate(mContext, R.layout.item_curri_list_view_summary, null);

			HoldViewItem hvL = new HoldViewItem();
			hvL.rl = (RelativeLayout) cv.findViewById(R.id.rl_curri_left);
			hvL.rl.setLayoutParams(llP);
			hvL.iv = (ImageView) cv.findViewById(R.id.iv_curri_sammury_img_left);
			hvL.ivP = (ImageView) cv.findViewById(R.id.iv_package_tag_left);
			hvL.ivE = (ImageView) cv.findViewById(R.id.iv_delete_tag_left);
			hvL.iv.setLayoutParams(params);
			hvL.tvName = (TextView) cv.findViewById(R.id.tv_curri_name_left);
			hvL.tvName.setLayoutParams(tvPLB);
			hvL.ll = (LinearLayout) cv.findViewById(R.id.ll_curri_text_left);
			hvL.tvNumber = (TextView) cv.findViewById(R.id.tv_curri_number_left);
			hvL.tvHour = (TextView) cv.findViewById(R.id.tv_curri_hour_left);
			hvL.tvNote = (TextView) cv.findViewById(R.id.tv_curri_note_left);

			hv.hvL = hvL;

			HoldViewItem hvR = new HoldViewItem();
			hvR.rl = (RelativeLayout) cv.findViewById(R.id.rl_curri_right);
			hvR.rl.setLayoutParams(llP);
			hvR.iv = (ImageView) cv.findViewById(R.id.iv_curri_sammury_img_right);
			hvR.ivP = (ImageView) cv.findViewById(R.id.iv_package_tag_right);
			hvR.ivE = (ImageView) cv.findViewById(R.id.iv_delete_tag_right);
			hvR.iv.setLayoutParams(params);
			hvR.tvName = (TextView) cv.findViewById(R.id.tv_curri_name_right);
			hvR.tvName.setLayoutParams(tvPRB);
			hvR.ll = (LinearLayout) cv.findViewById(R.id.ll_curri_text_right);
			hvR.tvNumber = (TextView) cv.findViewById(R.id.tv_curri_number_right);
			hvR.tvHour = (TextView) cv.findViewById(R.id.tv_curri_hour_right);
			hvR.tvNote = (TextView) cv.findViewById(R.id.tv_curri_note_right);

			hv.hvR = hvR;

			cv.setTag(hv);

		} else {
			hv = (HoldView) cv.getTag();
		}

		if (hasRightItem) {

			hv.hvR.rl.setVisibility(View.VISIBLE);
			configView(hv.hvL, esL);
			configView(hv.hvR, esR);

		} else {

			// A recycled row may still show an older right card, so it is hidden explicitly.
			hv.hvR.rl.setVisibility(View.GONE);
			configView(hv.hvL, esL);
		}

		return cv;
	}

	/**
	 * Listeners and every view state are rebound on each call, because a recycled card may have
	 * shown another item before.
	 */
	private void configView(HoldViewItem hvi, EduSummary es) {

		hvi.rl.setOnClickListener(goCurriDetailListener(es));

		if (es.isPackage) {
			hvi.ivP.setVisibility(View.VISIBLE);
		} else {
			hvi.ivP.setVisibility(View.GONE);
		}

		if (mEditDelete) {
			hvi.ivE.setVisibility(View.VISIBLE);
			if (mIsDeleteOne) {
				hvi.ivE.setImageResource(R.drawable.icon_delete);
			} else {
				if (es.isSelect) {
					hvi.ivE.setImageResource(R.drawable.icon_marquee_selected);
				} else {
					hvi.ivE.setImageResource(R.drawable.icon_marquee);
				}
			}
		} else {
			hvi.ivE.setVisibility(View.GONE);
		}

		// Both branches use courseImgUrl; only the unit label differs between packages and single
		// courses.
		String imgUrl = "";
		if (es.isPackage) {
			hvi.tvHour.setText("课程");
			imgUrl = es.courseImgUrl;
		} else {
			hvi.tvHour.setText("课时");
			imgUrl = es.courseImgUrl;
		}

		hvi.ivE.setOnClickListener(onCListener(es));
		// The image source is chosen in this order. First, the local file whenever mImgIsLocal is
		// set, even if the path is empty or null. Next, any non-empty local path. Otherwise, an
		// http or https URL goes through the shared loader, and any other URL is logged and the
		// loader is given null.
		if (mImgIsLocal) {
			Bitmap bm = BitmapFactory.decodeFile(es.imgLocalPath);
			hvi.iv.setImageBitmap(bm);
		} else if (es.imgLocalPath != null && !es.imgLocalPath.equals("")){
			Bitmap bm = BitmapFactory.decodeFile(es.imgLocalPath);
			hvi.iv.setImageBitmap(bm);
		} else {
			if (URLUtil.isHttpUrl(imgUrl) || URLUtil.isHttpsUrl(imgUrl)) {
				MSEDUApp.imageLoader.displayImage(imgUrl, hvi.iv, MSEDUApp.optEdu);
			} else {
				MyLog.i(TAG, "课程或套餐的图片地址错误:" + imgUrl);
				MSEDUApp.imageLoader.displayImage(null, hvi.iv, MSEDUApp.optEdu);
			}
		}
		
		hvi.tvName.setText(es.title);
		hvi.tvNumber.setText(es.totalCourses);
		// The color is reset for every card because the price case switches it to note_color and
		// views are recycled.
		hvi.tvNote.setTextColor(mContext.getResources().getColor(R.color.text_mediu));
		
		switch (mNoteType) {
		case NOTE_NULL:
			hvi.tvNote.setText("");
			break;
			
		case NOTE_PRICE:
			// Only "0.00", "0" and "0.0" count as free. Any other value, including null, is shown
			// after a ¥ prefix.
			if ("0.00".equals(es.rmb) || "0".equals(es.rmb) || "0.0".equals(es.rmb)) {
				hvi.tvNote.setText("免费");
			} else {
				hvi.tvNote.setText("¥" + es.rmb);
			}
			hvi.tvNote.setTextColor(mContext.getResources().getColor(R.color.note_color));
			break;
			
		case NOTE_PROGRESS:
			hvi.tvNote.setText("已观看 " + es.schedule);
			break;

		case NOTE_VIDEO_COUNT:
			hvi.tvNote.setText(es.totalCourses + "个视频");
			break;

		default:
			break;
		}
	}

	/**
	 * 进入课程详情界面
	 */
	@SuppressWarnings("deprecation")
	private View.OnClickListener goCurriDetailListener(final EduSummary es) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A 200 ms fade to 75% opacity gives tap feedback; with fillAfter false, the card
				// returns to full opacity when the fade ends.
				AlphaAnimation aa = new AlphaAnimation(1, 0.75f);
				aa.setInterpolator(new AccelerateDecelerateInterpolator());
				aa.setFillAfter(false);
				aa.setDuration(200);
				v.startAnimation(aa);

				/** 判断当前网络连接状况,如果异常就提示 **/
				if (!Utils.isConnect(mContext)) {
					Utils.showTextToast("网络异常,请检查您的网络状态");
				} else {
					// Packages skip both the course-count check and the WiFi step. A course whose
					// totalCourses is the string "0" only shows a toast.
					if (es.isPackage) {
						intoCurriDetail(es);
					} else {
						if ("0".equals(es.totalCourses)) {
							Utils.showTextToast("课时暂未上传");
						} else {
							/** 依网络连接类型做不同处理 **/
							checkNetIsWifi(es);
						}
					}
				}
			}
		};
	}


	/** 依网络连接类型做不同处理 **/
	@SuppressWarnings("deprecation")
	private void checkNetIsWifi(EduSummary es) {
		// The detail screen opens at once on WiFi, or when showNetStatusNote is false. Otherwise
		// the dialog receives this adapter and es, and leaves the call to intoCurriDetail to the
		// dialog.
		if (Utils.isWifi(mContext)) {
			intoCurriDetail(es);
		} else {
			if (MSEDUApp.showNetStatusNote) {
				int theme = R.style.lect_vip_view_dialog;
				/** 添加显示非WiFi环境提示框 **/
				NetStatusPromptDialog nspDlog = new NetStatusPromptDialog(mContext, theme, Gravity.CENTER, true, true);
				nspDlog.setIntoCurriDetailInterface(this, es);
				nspDlog.show();
			} else {
				intoCurriDetail(es);
			}
		}
	}

	@Override
	public void intoCurriDetail(EduSummary es) {

		Intent it;
		if (es.isPackage) {
			it = new Intent(mContext, PackageDetailActivity.class);
			it.putExtra("es.totalTimeLong", es.totalTimeLong);
			it.putExtra("es.description", es.description);
		} else {
			it = new Intent(mContext, CurriculumDetailOriActivity.class);
			it.putExtra("es.lecturerId", es.lecturerId);
		}
		it.putExtra("es.totalCourses", es.totalCourses);
		it.putExtra("es.courseImgUrl", es.courseImgUrl);
		it.putExtra("es.coursesId", es.coursesId);
		it.putExtra("es.rmb", es.rmb);
		it.putExtra("es.title", es.title);

		mContext.startActivity(it);
	}

	private View.OnClickListener onCListener(final EduSummary es) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In single-delete mode the tap goes to the server. Otherwise only the item's
				// isSelect flag and this icon change, and no request is made.
				if (mIsDeleteOne) {
					deleteSummary(es);
				} else {
					es.isSelect = !es.isSelect;
					if (es.isSelect) {
						((ImageView) v).setImageResource(R.drawable.icon_marquee_selected);
					} else {
						((ImageView) v).setImageResource(R.drawable.icon_marquee);
					}
				}
			}
		};
	}

	/**
	 * 删除课程摘要
	 */
	protected void deleteSummary(final EduSummary es) {
		/** 判断当前网络连接状况,如果异常就提示 **/
		if (Utils.isConnect(mContext)) {
			// An empty session id stops before any request is built.
			if (CurriIfCfg.SESSIONID.isEmpty()) {
				Utils.showTextToast("登录状态异常,请重新登录");
			} else {
				StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/fav/del" + CurriIfCfg.SESSIONID);
				sbUrl.append("&coursesid=" + es.coursesId + "&type=" + es.type);
				MyLog.i(TAG, "&coursesid=" + es.coursesId + "&type=" + es.type);

				// Volley delivers deleteOkListener or deleteErrListener on the main thread, so
				// they can update the adapter directly.
				StringRequest strReq = new StringRequest(Request.Method.GET, sbUrl.toString(), deleteOkListener(es), deleteErrListener());
				/** 将请求添加进请求队列 **/
				mQueue.add(strReq);
			}
		} else {
			Utils.showTextToast("网络异常,请检查您的网络状态");
		}
	}

	private Response.ErrorListener deleteErrListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.showTextToast("网络繁忙请稍后");
			}
		};
	}

	private Response.Listener<String> deleteOkListener(final EduSummary es) {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsObj = new JSONObject(response);

					// Success needs code "2000", a non-null data object and data.result true. Only
					// then is es removed with List.remove and the grid recounted. Any other code
					// shows the server's message field.
					if ("2000".equals(jsObj.getString("code"))) {

						if (jsObj.isNull("data")){
							Utils.showTextToast("删除失败");
						} else {
							boolean result = jsObj.getJSONObject("data").getBoolean("result");

							if (result) {
								Utils.showTextToast("删除成功");
								mCurrList.remove(es);
								notifyDataSetChanged();
							} else {
								Utils.showTextToast("删除失败");
							}
						}
					} else {
						Utils.showTextToast(jsObj.getString("message"));
					}
				} catch (Exception e) {
					Utils.showTextToast("操作错误");
				}
			}

		};
	}
}
