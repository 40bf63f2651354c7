/*
 * Binds a list of EduSummary items to course or package cards. Each card sits in a fixed-size grid
 * cell or, after setSingleColumn, in a single-column row. getView fills a recycled holder with the
 * package tag, discount tip, image, title, count and a note chosen by mNoteType. It also shows a
 * badge while setEditDelete(true) is in force. Tapping the badge either asks the server to delete
 * that item and then drops it from the list, or flips its isSelect flag. The list is held by
 * reference, so removals and selection flags also show up in the caller's list.
 */
package net.torrilor.msedu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 这是课程和套餐中用grid和list形式显示，不用GridView
 */
public class NoSGVAdapter extends BaseAdapter {

	protected static final String TAG = "NoSGVAdapter";
	private Context mContext = null;
	/**
	 * Replaced by the constructor's list, not copied, so deleteSummary's remove and the isSelect
	 * toggles change the caller's data.
	 */
	private List<EduSummary> mCurrList = new ArrayList<EduSummary>();
	private boolean mEditDelete = false;
	/**
	 * Expected to be one of the NOTE_* constants below; any other value hits the empty default
	 * branch, and tvNote keeps whatever text a recycled row last had.
	 */
	private int mNoteType = NOTE_NULL;
	private boolean mImgIsLocal = false;;
	public final static int NOTE_NULL = 0;
	public final static int NOTE_PRICE = 1;
	public final static int NOTE_PROGRESS = 2;
	public final static int NOTE_VIDEO_COUNT = 3;

	/**
	 * Read only when a new row is inflated, so changing it affects rows created afterwards, not
	 * recycled ones.
	 */
	private int layout = R.layout.item_nsgv_curri_summary;
	private boolean signleColumn = false;
	/**
	 * True makes the badge a one-tap delete sent to the server; false makes it a selection
	 * checkbox stored in EduSummary.isSelect.
	 */
	private boolean mIsDeleteOne;
	
	/**
	 * type:注释类型：包括空注释， 价格， 观看进度， 视频数
	 * mIsDeleteOne　是整个删除一则，　还是选择编辑删除
	 * mImgIsLocal 图片是本地，还是网络
	 */
	public NoSGVAdapter(Context context, List<EduSummary> list, int type,boolean isDeleteOne,boolean imgIsLocal) {
		this.mContext = context;
		this.mCurrList = list;
		this.mNoteType = type;
		this.mIsDeleteOne = isDeleteOne;
		this.mImgIsLocal = imgIsLocal;
	}
	
	public NoSGVAdapter(Context context, List<EduSummary> list, int type) {
		this(context, list, type, false, false);
	}
	
	/**
	 * Returns this so it can be chained after the constructor; call it before the list is first
	 * shown, because existing rows keep the old layout.
	 */
	public NoSGVAdapter setSingleColumn() {
		this.layout = R.layout.item_nsgv_land;
		this.signleColumn = true;
		return this;
	}
	
	public NoSGVAdapter(Context context, List<EduSummary> list, int type, boolean isDeleteOne) {
		this(context, list, type, isDeleteOne, false);
	}

	/**
	 * The refresh is needed because badge visibility is only applied inside getView.
	 */
	public void setEditDelete(boolean ed) {
		this.mEditDelete = ed;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCurrList.size();
	}

	@Override
	public EduSummary getItem(int position) {
		return mCurrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so after a deletion the same item gets a new id.
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {

		EduSummary es = getItem(position);
		final HoldView hv;
		String imgUrl = null;
		// Holder pattern: findViewById runs once per inflated row, and later binds reuse the views
		// stored in the tag.
		if (cv == null) {
			hv = new HoldView();
			cv = View.inflate(mContext, layout, null);
			hv.iv = (ImageView) cv.findViewById(R.id.iv_curri_sammury_img);
			hv.ivP = (ImageView) cv.findViewById(R.id.iv_package_tag);
			hv.ivE = (ImageView) cv.findViewById(R.id.iv_delete_tag);
			// In grid mode the image size comes from CurriculumTools; the single-column layout
			// keeps the size from its XML.
			if(!signleColumn) {
				float w = CurriculumTools.getEduWidth();
				float h = CurriculumTools.getEduHeight();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
				hv.iv.setLayoutParams(params);
			}
			hv.tvName = (TextView) cv.findViewById(R.id.tv_curri_name);
			hv.tvNumber = (TextView) cv.findViewById(R.id.tv_curri_number);
			hv.tvHour = (TextView) cv.findViewById(R.id.tv_curri_hour);
			hv.tvNote = (TextView) cv.findViewById(R.id.tv_curri_note);
			hv.tv_discount = (TextView) cv.findViewById(R.id.tv_discount);
			cv.setTag(hv);
		} else {
			hv = (HoldView) cv.getTag();
		}
		
		/*** 数据设置 **/

		/* 套餐标签 */
		if (es.isPackage) {
			hv.ivP.setVisibility(View.VISIBLE);
		} else {
			hv.ivP.setVisibility(View.GONE);
		}
		
		/* 删除标签图片 */
		if (mEditDelete) {
			hv.ivE.setVisibility(View.VISIBLE);
			if(mIsDeleteOne) {
				hv.ivE.setImageResource(R.drawable.icon_delete);
			} else {
				if (es.isSelect) {
					hv.ivE.setImageResource(R.drawable.icon_marquee_selected);
				} else {
					hv.ivE.setImageResource(R.drawable.icon_marquee);
				}
			}
		} else {
			hv.ivE.setVisibility(View.GONE);
		}

		//设置大图右上角折扣信息
		if(StringUtils.isNotBlank(es.promotion_tip)){
			hv.tv_discount.setText(es.promotion_tip);
			hv.tv_discount.setVisibility(View.VISIBLE);
		} else {
			hv.tv_discount.setVisibility(View.GONE);
		}
		
		/* 图标和标签的处理 */
		if (es.isPackage) {
			hv.tvHour.setText("课程");
			imgUrl = es.courseImgUrl;
		} else {
			hv.tvHour.setText("课时");
			imgUrl = es.courseImgUrl;
		}
		// Rebuilt on every bind so the listener captures the item now shown, since a recycled
		// badge may have served another row.
		hv.ivE.setOnClickListener(onCListener(es));

		//取得本地资源或网络资源
		if(mImgIsLocal && !TextUtils.isEmpty(es.imgLocalPath)) { //判断是否是本地数据，且本地数据不能为空
			// BitmapFactory.decodeFile returns null for an unreadable file, which leaves the
			// ImageView without a bitmap.
			Bitmap bm = BitmapFactory.decodeFile(es.imgLocalPath); //本地获取图片
			hv.iv.setImageBitmap(bm); //显示本地的图片
		} else {
			String ilp = es.imgLocalPath;
			if (ilp == null || ilp.equals("")) { //判断获取本地图片是否为空，则有可能是网络图片
				if (URLUtil.isHttpUrl(imgUrl) || URLUtil.isHttpsUrl(imgUrl)) {
					MSEDUApp.imageLoader.displayImage(imgUrl, hv.iv, MSEDUApp.optEdu);
				} else {
					MyLog.i(TAG, "课程或套餐的图片地址错误:" + imgUrl);
					// A bad or missing URL still goes through the loader, with a null URI, so
					// optEdu decides what this recycled view shows.
					MSEDUApp.imageLoader.displayImage(null, hv.iv, MSEDUApp.optEdu);
				}
			} else {
				Bitmap bm = BitmapFactory.decodeFile(es.imgLocalPath);
				hv.iv.setImageBitmap(bm);
			}
		}
		
		hv.tvName.setText(es.title);

		hv.tvNumber.setText(es.totalCourses);
		
		/* 注释 */
		hv.tvNote.setTextColor(mContext.getResources().getColor(R.color.text_mediu));
		switch (mNoteType) {
		case NOTE_NULL:
			hv.tvNote.setText("");
			break;
		// Empty strings count as 0. Examples: rmb "0" with is_member "1" shows 会员课程; rmb "99" with
		// promotion_price "79" shows ¥79; rmb "99" with promotion_price "0" shows ¥99. The raw
		// strings are displayed, not the parsed floats.
		case NOTE_PRICE:
			float promotion_price = 0;
			if(!TextUtils.isEmpty(es.promotion_price)) {
				promotion_price = Float.parseFloat(es.promotion_price);
			}
			float price = 0;
			if(!TextUtils.isEmpty(es.rmb)) {
				price = Float.parseFloat(es.rmb);
			}
			if(price==0) {
				if("1".equals(es.is_member)) {
					hv.tvNote.setText("会员课程");
				} else {
					hv.tvNote.setText("免费");
				}
			}  else if(promotion_price > 0) {
				hv.tvNote.setText("¥" + es.promotion_price);
			} else {
				hv.tvNote.setText("¥" + es.rmb);
			}
			hv.tvNote.setTextColor(mContext.getResources().getColor(R.color.note_color));
			break;
		case NOTE_PROGRESS:
			hv.tvNote.setText("已观看 " + es.schedule);
			break;
		case NOTE_VIDEO_COUNT:
			hv.tvNote.setText(es.totalCourses + "个视频");
			hv.tvNote.setText("");
			break;
		default:
			break;
		}
		return cv;
	}

	/**
	 * The listener reads mIsDeleteOne at click time, so setIfOneDelete changes the click behaviour
	 * at once, even before the badge icons redraw.
	 */
	private View.OnClickListener onCListener(final EduSummary es) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isConnect(mContext)) {
					Utils.showTextToast("网络异常,请检查您的网络状态");
					return;
				}
				if(mIsDeleteOne) {
					deleteSummary(es);
				} else {
					// The selection toggle updates only this badge's icon directly, without a full
					// list refresh.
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
	 * 删除一则列表
	 * 
	 * @param v
	 */
	protected void deleteSummary(final EduSummary v) {
		// Checked again here because deleteSummary is protected and may be reached without going
		// through the badge listener.
		if (!Utils.isConnect(mContext)) {
			Utils.showTextToast("网络异常,请检查您的网络状态");
			return ;
		}
		// Deletion needs a logged-in session, so an empty session id stops before any request.
		if (CurriIfCfg.SESSIONID.isEmpty()) {
			Utils.showTextToast("登录状态异常,请重新登录");
			return ;
		}
		EduDataRequest.deleteEduSummary(v, new EduDataRequest.Callback() {
			@Override
			public void onResponse(boolean succ, String response, JSONObject jsObj) {
				String msg = "删除失败";
				if(succ) {
					Gson gson = new Gson();
					ResponseResult<OperationResult> ret = gson.fromJson(response,
							new TypeToken<ResponseResult<OperationResult>>() {}.getType());
					// Only a parsed data.result of exactly "true" counts as success. A failed
					// request or any other result falls through to the 删除失败 toast.
					if(ret.data.result.equals("true")) {
						Utils.showTextToast("删除成功");
						// Removes by object match on the captured item, not by position, so it
						// still finds the right entry if rows moved meanwhile.
						mCurrList.remove(v);
						notifyDataSetChanged();
						return;
					}
				}
				Utils.showTextToast(msg);
			}
		});
	}

	class HoldView {
		ImageView iv, ivP, ivE;
		TextView tvName, tvNumber, tvHour, tvNote,tv_discount;
	}
	
	/**
	 * Does not refresh the list, so badge icons change only at the next getView.
	 */
	public void setIfOneDelete(boolean ifOneDelete) {
		this.mIsDeleteOne = ifOneDelete;
	}
}
