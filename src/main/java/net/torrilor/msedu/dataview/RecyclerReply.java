/*
 * Lists the answers to a question: each row shows the author's avatar and nick name, the HTML body
 * in a WebView, a "回复 name" line when the answer replies to another loaded answer, and a reply
 * button. After init attaches the layout manager and adapter, showAnswer replaces or extends the
 * list with a page of answers and rebinds every row. The reply button of every row shares the
 * onClickListener given to the constructor. The bound answer travels with that button as its tag.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.TeachQuestionActivity;
import net.torrilor.msedu.activity.WebActivity;
import net.torrilor.msedu.utils.UrlJumpUtil;
import net.torrilor.msedu.utils.WebViewDownPicUtil;

public class RecyclerReply extends RecyclerView.Adapter<RecyclerReply.MyViewHolder> {
    /**
     * Answers in display order, possibly spanning several appended pages.
     */
    ArrayList<TeachQuestionActivity.Answer> answers = new ArrayList<>();
    Context context;
    LinearLayoutManager layoutManager;
    View.OnClickListener onClickListener;
    RecyclerView recyclerView;

    public RecyclerReply(Context context, RecyclerView recyclerView, View.OnClickListener onClickListener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.onClickListener = onClickListener;
    }

    public RecyclerReply init() {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.teach_question_reply_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(convertView);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the final row drops its divider; it is set both ways because a recycled holder may
        // have been the last row before.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (position < answers.size()) {
            TeachQuestionActivity.Answer model = answers.get(position);
            // The reply button appears only when allow_reply is exactly the string "1"; any other
            // value, or null, hides it.
            if ("1".equals(model.allow_reply)) {
                holder.tv_reply.setVisibility(View.VISIBLE);
            } else {
                holder.tv_reply.setVisibility(View.GONE);
            }
            // Lets the shared listener tell which answer was tapped, from the clicked view's tag.
            holder.tv_reply.setTag(model);
            MSEDUApp.imageLoader.displayImage(model.head_img, holder.img_head, MSEDUApp.optEdu);
            holder.tv_name.setText(model.nick_name);
            // Cleared first so a recycled holder does not keep the previous row's target.
            holder.tv_reply_to.setText("");
            if (model.to_reply_id != null) {
                // Linear search over all loaded answers for the one whose id equals to_reply_id.
                // If the target is not loaded, the line stays empty. If several answers match, the
                // last one wins. For example, to_reply_id "7" matching an answer with nick_name
                // "A" gives "回复 A".
                for (TeachQuestionActivity.Answer a : answers) {
                    if (model.to_reply_id.equals(a.id)) {
                        holder.tv_reply_to.setText("回复 " + a.nick_name);
                    }
                }
            }
            holder.web_view.loadDataWithBaseURL(null, model.desc.replace("\n", "</Br>"), "text/html", "UTF-8", null);
            holder.web_view.setWebViewClient(UrlJumpUtil.getBlockWebViewClient(context));
        } else {
            String html = "<h4>一个无序列表：</h4>\n" +
                    "<ul>\n" +
                    "  <li>咖啡</li>\n" +
                    "  <li>茶</li>\n" +
                    "  <li>牛奶</li>\n" +
                    "</ul>" +
                    "<img src=\"http://www.w3school.com.cn/i/w3school_logo_white.gif\" />";
            holder.web_view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            // There is no answer at this position, so the tag is cleared and a click carries no
            // model.
            holder.tv_reply.setTag(null);
        }
    }

    @Override
    public int getItemCount() {
        // Equals answers.size(), so an empty list shows no rows.
        return answers.size() > 0 ? answers.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectSameId
        WebView web_view;
        @InjectSameId
        TextView tv_name;
        @InjectSameId
        ImageView img_head;
        @InjectSameId
        TextView tv_reply;
        @InjectSameId
        View divider;
        @InjectSameId
        TextView tv_reply_to;

        MyViewHolder(View itemView) {
            super(itemView);
            R2d2Knife.injectSameId(this, itemView, R.id.class);
            web_view.setOnLongClickListener(new WebViewDownPicUtil.WebViewLongClickListener(web_view, context));
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(context, WebActivity.class);
                    i.putExtra("url", url);
                    return false;
                }
            });
            // Registered once per holder; the row's answer is supplied at bind time through the
            // tag.
            tv_reply.setOnClickListener(onClickListener);
        }
    }

    public void showAnswer(TeachQuestionActivity.AnswerList answerList, boolean isRefresh) {
        // A refresh starts over from the new page; otherwise the page is appended, so 10 loaded
        // answers plus a page of 10 gives 20 rows.
        if (isRefresh) {
            answers.clear();
        }
        // answerList and its list must be non-null, since both are dereferenced here.
        answers.addAll(Arrays.asList(answerList.list));
        notifyDataSetChanged();
    }
}
