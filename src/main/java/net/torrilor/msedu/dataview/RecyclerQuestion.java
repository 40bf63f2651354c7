/*
 * Shows a question and its follow-up questions as a vertical list of WebView rows, one HTML string
 * per row. The owner builds the adapter, calls init to attach a LinearLayoutManager and this
 * adapter to the RecyclerView, then calls showQuestion, which rebuilds strs and rebinds every row.
 * Row 0 holds the question body and hides the tv_type label, while each later row holds one
 * follow-up and shows the label.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.TeachQuestionActivity;
import net.torrilor.msedu.activity.WebActivity;
import net.torrilor.msedu.utils.UrlJumpUtil;
import net.torrilor.msedu.utils.WebViewDownPicUtil;

public class RecyclerQuestion extends RecyclerView.Adapter<RecyclerQuestion.MyViewHolder> {
    Context context;
    RecyclerView recyclerView;
    /**
     * HTML bodies in display order: index 0 is the question's desc, and each later index holds one
     * follow-up's desc.
     */
    ArrayList<String> strs = new ArrayList<>();

    public RecyclerQuestion(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public RecyclerQuestion init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.teach_question_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(convertView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The label is set both ways because holders are recycled, so a holder first bound at
        // position 3 can later be bound at position 0.
        if (position == 0) {
            holder.tv_type.setVisibility(View.GONE);
        } else {
            holder.tv_type.setVisibility(View.VISIBLE);
        }
        if (strs.size()>position){
            // Line breaks become </Br> tags because HTML rendering collapses plain newlines; with
            // a null base URL, relative paths in the body have no page to resolve against.
            holder.web_view.loadDataWithBaseURL(null, strs.get(position).replace("\n", "</Br>"), "text/html", "UTF-8", null);
            // This client replaces the one set in the holder constructor, for each row that has a
            // string.
            holder.web_view.setWebViewClient(UrlJumpUtil.getBlockWebViewClient(context));
        }else{
            // Fixed sample HTML, loaded only when the position is at or past the end of strs.
            String html = "<h4>一个无序列表：</h4>\n" +
                    "<ul>\n" +
                    "  <li>咖啡</li>\n" +
                    "  <li>茶</li>\n" +
                    "  <li>牛奶</li>\n" +
                    "</ul>" +
                    "<img src=\"http://www.w3school.com.cn/i/w3school_logo_white.gif\" />";
            holder.web_view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public int getItemCount() {
        // Equals strs.size(), so an empty list shows no rows.
        return strs.size() > 0 ? strs.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectSameId
        WebView web_view;
        @InjectSameId
        TextView tv_type;


        MyViewHolder(View itemView) {
            super(itemView);
            R2d2Knife.injectSameId(this, itemView, R.id.class);
            // Long presses on the page go to WebViewDownPicUtil's listener, which receives this
            // WebView and the adapter's context.
            web_view.setOnLongClickListener(new WebViewDownPicUtil.WebViewLongClickListener(web_view, context));
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(context, WebActivity.class);
                    i.putExtra("url", url);
                    return true;
                }
            });
        }
    }

    public void showQuestion(TeachQuestionActivity.Question question) {
        // Cleared first so each call replaces the previous question rather than appending to it; a
        // null question leaves the list empty, and a null more_question gives a single row.
        strs.clear();
        if (question != null) {
            strs.add(question.desc);
            if (question.more_question != null) {
                for (TeachQuestionActivity.Append append : question.more_question) {
                    strs.add(append.desc);
                }
            }
        }
        notifyDataSetChanged();
    }
}
