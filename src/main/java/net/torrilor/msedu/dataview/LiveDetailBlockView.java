/*
 * Builds one titled block of a live course's detail page, showing its content either as HTML in a
 * WebView or as plain text. The title-only constructor hides both content views so callers can add
 * their own child views through addView, which appends to the WebView's parent layout and returns
 * this for chaining. Long-pressing the WebView is handled by WebViewDownPicUtil.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.UrlJumpUtil;
import net.torrilor.msedu.utils.WebViewDownPicUtil;

public class LiveDetailBlockView {
	protected static final String TAG = "LiveDetailBlockView";
	private TextView tv_title;
	private TextView tv_desc;
	private WebView web_view;
	private View mView;
	private Context context;
	
	public LiveDetailBlockView(Context context,String title,String content,boolean isHtml){
		this.context = context;
		mView = View.inflate(context, R.layout.live_detail_block, null);
		initView();
		tv_title.setText(title);
		if(isHtml){
			//换行符转为HTML换行
			String s = content.replace("\n", "</Br>");
			// With a null base URL the HTML is loaded without an origin, so relative links or
			// images in the content will not resolve.
			web_view.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
			web_view.setWebViewClient(UrlJumpUtil.getBlockWebViewClient(context));
			tv_desc.setVisibility(View.GONE);
		}else{
			web_view.setVisibility(View.GONE);
			tv_desc.setText(content);
		}
	}
	
	public LiveDetailBlockView(Context context,String title){
		mView = View.inflate(context, R.layout.live_detail_block, null);
		initView();
		tv_title.setText(title);
		tv_desc.setVisibility(View.GONE);
		web_view.setVisibility(View.GONE);
	}
	
	public LiveDetailBlockView addView(View v){
		// The cast assumes the layout places the WebView directly inside a LinearLayout; added
		// views go below the existing children.
		LinearLayout ll_parent = (LinearLayout) web_view.getParent();
		ll_parent.addView(v);
		return this;
	}
	
	private void initView() {
		tv_title = (TextView) mView.findViewById(R.id.tv_title);
		tv_desc = (TextView) mView.findViewById(R.id.tv_desc);
		web_view = (WebView) mView.findViewById(R.id.web_view);
		
		//长按图片
		web_view.setOnLongClickListener(new WebViewDownPicUtil.WebViewLongClickListener(web_view,context));
	}
	
	public View getView(){
		return mView;
	}
}
