/*
 * Shows a course outline as a vertical RecyclerView, one row per LiveCourseDetail.Outline. Each
 * row holds a title, the key points rendered as HTML, the start time, the lecturer names and a
 * live-status badge. The adapter reads the outlines array given to the constructor. With no array,
 * or an empty one, it reports three rows that stay unbound and show the item layout as inflated.
 * Every status badge carries its outline as a tag and shares the caller's single click listener,
 * which uses the tag to tell the rows apart.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LiveCourseDetail;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.utils.UrlJumpUtil;
import net.torrilor.msedu.utils.WebViewDownPicUtil;

public class LiveOutlineView {

	protected static final String TAG = "LiveOutlineView";

	private View mView;
	private Context context = null;
	LiveCourseDetail.Outline[] outlines;
	private RecyclerView recycler_view;
	/**
	 * Shared by every status badge; it is null when the one-argument constructor is used.
	 */
	private View.OnClickListener onClickListener;
	
	public LiveOutlineView(Context act) {
		this.context = act;
		mView = View.inflate(context, R.layout.course_outline, null);
		initView();
	}
	
	public LiveOutlineView(Context act, LiveCourseDetail.Outline[] outlines , View.OnClickListener _onClickListener) {
		this.context = act;
		this.outlines = outlines;
		this.onClickListener = _onClickListener;
		mView = View.inflate(context, R.layout.course_outline, null);
		initView();
	}

	private void initView() {

		recycler_view = ((RecyclerView) mView.findViewById(R.id.recycler_view));
		recycler_view.setLayoutManager(new LinearLayoutManager(context));
		recycler_view.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {
			@Override
			public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// Inflated without a parent, so the item's root layout params from the XML are not
				// applied.
				View item = View.inflate(context, R.layout.course_outline_item,
						null);
				return new MyViewHolder(item);
			}

			@Override
			public void onBindViewHolder(MyViewHolder holder, int position) {
				// Skips the placeholder rows that getItemCount reports when there are no outlines.
				if(outlines == null || outlines.length <= position)
					return;
				LiveCourseDetail.Outline outline = outlines[position];
				
				holder.title.setText(outline.title);
				if(TextUtils.isEmpty(outline.key_point)){
					holder.web_view.setVisibility(View.GONE);
				}else{
					holder.web_view.setVisibility(View.VISIBLE);
					// The WebView renders HTML, so plain newlines are turned into breaks to keep the
					// line layout.
					holder.web_view.loadDataWithBaseURL(null, outline.key_point.replace("\n", "</Br>"), "text/html", "UTF-8", null);
					holder.web_view.setWebViewClient(UrlJumpUtil.getBlockWebViewClient(context));
				}
				
				// SimpleDateFormat uses the device's default locale and time zone, so the weekday
				// text and the hour follow the device settings.
				SimpleDateFormat sdf = new SimpleDateFormat("M月dd日(E) HH:mm");
				// begin_time is in seconds; multiplying by 1000L turns it into milliseconds as a
				// long, so large values do not overflow an int.
				Date date = new Date(outline.begin_time * 1000L);
				holder.time.setText(sdf.format(date));
				StringBuilder sb = new StringBuilder ();
				
				// Joins at most two lecturer names with 、 and adds 等 when there are more. Example:
				// lecturers A, B, C give A、B等; A and B give A、B; a null array leaves the names
				// empty.
				if(outline.lecturer_info != null){
					for (int i = 0; i < outline.lecturer_info.length; i++) {
						LiveCourseParams.Lecturer lt =  outline.lecturer_info[i];
						if (i > 0) {
							sb.append("、");
						}
						sb.append(lt.realname);
						if (i == 1 && outline.lecturer_info.length > 2) {
							sb.append("等");
							break;
						}
					}
				}
				
				holder.names.setText(sb.toString());
				holder.tv_state.setText(LiveCourseParams.getLiveStatus(outline.status,outline.courseid));
				// Only statuses 2, 3 and 4 restyle the badge. Status 4 gets the red replay look
				// only when courseid is neither empty nor "0"; otherwise it takes the same grey
				// look as status 2.
				if(outline.status==3){//直播中
					holder.layout_state.setBackgroundResource(R.drawable.background_live_red);
					holder.tv_state.setTextColor(Color.WHITE);
					holder.img_state.setImageResource(R.drawable.live_state_now);
				}else{
					if(outline.status==2){
						holder.img_state.setImageResource(R.drawable.live_state_loading);
						holder.layout_state.setBackgroundColor(Color.TRANSPARENT);
						holder.tv_state.setTextColor(0xFFAAAAAA);
					}else{
						if(outline.status==4){
							if(TextUtils.isEmpty(outline.courseid) || "0".equals(outline.courseid)){
								holder.img_state.setImageResource(R.drawable.live_state_loading);
								holder.layout_state.setBackgroundColor(Color.TRANSPARENT);
								holder.tv_state.setTextColor(0xFFAAAAAA);
							}else{
								//有回放
								holder.tv_state.setTextColor(Color.WHITE);
								holder.layout_state.setBackgroundResource(R.drawable.background_live_red);
								holder.img_state.setImageResource(R.drawable.live_state_back);
							}
							
						}
					}
				}
				// The tag lets the shared onClickListener find out which outline's badge was
				// tapped.
				holder.tv_state.setTag(outline);
				holder.tv_state.setOnClickListener(onClickListener);
				
				holder.highlights.setVisibility(View.GONE);
			}

			@Override
			public int getItemCount() {
				return outlines != null && outlines.length > 0 ? outlines.length : 3;
			}
		});
	}

	public View getView() {
		return mView;
	}

	private class MyViewHolder extends RecyclerView.ViewHolder {
		@InjectSameId TextView title, names, time, highlights; 
		@InjectSameId WebView web_view;
		@InjectSameId ImageView img_state;
		@InjectSameId TextView tv_state;
		@InjectSameId LinearLayout layout_state;
		public MyViewHolder(View itemView) {
			super(itemView);
			// R2d2Knife fills the annotated fields from itemView, so this call must come before
			// web_view is used on the next line.
			R2d2Knife.injectSameId(this, itemView, R.id.class);
			web_view.setOnLongClickListener(new WebViewDownPicUtil.WebViewLongClickListener(web_view, context));
		}

	}

}
