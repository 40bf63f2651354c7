/*
 * Shows one question from a teaching course, with its follow-ups and a paged list of replies, and
 * lets the user reply, append and mark the question solved. Course and question ids come from
 * intent extras; getQuestion and getAnswerList fetch over the network and hand the parsed records
 * to the two recycler helpers. NetGetCount counts requests still waiting, so the loading dialog
 * closes when the count reaches zero. A scroll listener requests the next page of replies, and
 * reply dialogs call back through RefreshListener to reload.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.AlertDialogReply;
import net.torrilor.msedu.dataview.MyScrollView;
import net.torrilor.msedu.dataview.RecyclerQuestion;
import net.torrilor.msedu.dataview.RecyclerReply;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

/**提问详情*/
public class TeachQuestionActivity extends StatusBarFitActivity implements View.OnClickListener,AlertDialogReply.RefreshListener
{
    private final String TAG = "TeachQuestionActivity";

    @InjectSameId MyScrollView scroll_view;
    @InjectSameId ViewGroup layout_bottom,layout_state;
    @InjectSameId RecyclerView recycler_question,recycler_reply;
    @InjectSameId TextView tv_publish,etv_reply,tv_append,tv_title,tv_name,tv_state;
    @InjectSameId ImageView img_head;

    RecyclerQuestion recyclerQuestion;
    RecyclerReply recyclerReply;
    String teach_course_id,teach_question_id;
    Question question;
    AnswerList list;
    /**
     * Makes sure the solve prompt opens at most once per activity instance, although getQuestion
     * runs again after appends and solve answers.
     */
    boolean popSolve = false;
    /**
     * Blocks a second page request while one is pending; every getAnswerList callback clears it,
     * whether or not the request succeeded.
     */
    boolean loadingMore = false;
    /**
     * NetGetCount holds the number of request callbacks still due; currentPage is the zero-based
     * page index sent with the reply request.
     */
    int NetGetCount = 0,currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_question);
        R2d2Knife.injectSameId(this, R.id.class);
        init();
        Utils.showDialog(this, "数据加载中...");

        // Set to 2 before both requests start, so whichever answers first leaves 1 and only the
        // second one closes the dialog.
        NetGetCount = 2;
        getQuestion();
        getAnswerList();
    }

    private void init()
    {
        recyclerQuestion = new RecyclerQuestion(this,recycler_question).init();
        // The activity is passed in as the click listener, so clicks that reach onClick are
        // checked for an Answer in the view tag.
        recyclerReply = new RecyclerReply(this,recycler_reply,this).init();

        scroll_view.setScrollListener(new MyScrollView.ScrollListener()
        {
            @Override public void onScrollChanged(int x, int y, int oldx, int oldy)
            {
                // Count and last fully visible position come from the reply list's layout manager,
                // because the replies scroll inside the outer scroll view.
                int totalItemCount = recycler_reply.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recycler_reply.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                MyLog.v("Joo", "onScrollChanged " + totalItemCount + "-" + lastVisibleItem);
                // Example: with 30 replies loaded, the last one fully visible at position 29,
                // total_num 45 and no load running, page 1 is requested; once 45 are shown no
                // further page is asked for.
                if (!loadingMore && totalItemCount>0 && lastVisibleItem == totalItemCount - 1 && list!=null && recyclerReply.getItemCount()<list.total_num)
                {
                    //开始翻页
                    layout_bottom.setVisibility(View.VISIBLE);
                    currentPage++;
                    // Raised together with the request so the decrement in the shared callback
                    // stays balanced.
                    NetGetCount++;
                    loadingMore = true;
                    getAnswerList();
                }
            }
        });

        // Read here, before onCreate starts the requests, so both requests send these ids.
        teach_course_id = getIntent().getStringExtra("teach_course_id");
        teach_question_id = getIntent().getStringExtra("teach_question_id");
    }

    private void getQuestion()
    {
        EduDataRequest.TeachQuestionDetail(teach_question_id, new EduDataRequest.Callback()
        {
            @Override public void onResponse(boolean succ, String response, JSONObject jsObj)
            {
                if(succ)
                {
                    try
                    {
                        Gson gson = new Gson();
                        ResponseResult<Data> ret = gson.fromJson(response,new TypeToken<ResponseResult<Data>>(){}.getType());
                        // If question_info is missing, the question already on screen is left as
                        // it is.
                        if(ret!=null&&ret.data!=null&&ret.data.question_info!=null)
                        {
                            showQuestion(ret.data.question_info);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Decremented on success and failure alike, so a failed request still lets the
                // dialog close.
                NetGetCount--;
                if(NetGetCount==0) Utils.dismissDialog();
            }
        });
    }

    private void showQuestion(Question question)
    {
        this.question = question;
        tv_title.setText(question.title);
        tv_name.setText(question.creator);
        MSEDUApp.imageLoader.displayImage(question.head_img, img_head, MSEDUApp.options);

        // Values other than 1, 2 or 3 leave the state text unchanged.
        switch (question.is_solve)
        {
            case 1: tv_state.setText("已解决");break;
            case 2: tv_state.setText("未解决");break;
            case 3: tv_state.setText("待解决");break;
        }

        recyclerQuestion.showQuestion(question);

        //显示弹层让用户确认是否解决
        if(!popSolve&&isMyQuestion()&&question.is_solve==3&&question.status==3)
        {
            layout_state.setVisibility(View.VISIBLE);
            popSolve = true;
        }
    }

    private void getAnswerList()
    {
        // Requests 30 replies for currentPage.
        EduDataRequest.TeachAnswerList(teach_course_id, teach_question_id, currentPage,30, new EduDataRequest.Callback()
        {
            @Override public void onResponse(boolean succ, String response, JSONObject jsObj)
            {
                if (succ)
                {
                    try
                    {
                        Gson gson = new Gson();
                        ResponseResult<AnswerList> ret = gson.fromJson(response, new TypeToken<ResponseResult<AnswerList>>()
                        {}.getType());
                        if (ret != null && ret.data != null)
                        {
                            showAnswer(ret.data);
                            // The bottom loading bar is hidden only after a parsed response, so
                            // after a failed page it stays visible.
                            layout_bottom.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                loadingMore = false;
                NetGetCount--;
                if(NetGetCount==0) Utils.dismissDialog();
            }
        });
    }

    private void showAnswer(AnswerList list)
    {
        this.list = list;
        // The flag is true only when page 0 was loaded, which lets the helper tell a first page
        // from a further one.
        recyclerReply.showAnswer(list, currentPage == 0);
    }

    private void reply(Answer answer)
    {
        new AlertDialogReply(this, teach_course_id, teach_question_id, false, answer, this).show();
    }

    @Override public void afterAppendSuccess()//追问成功，重新获取数据
    {
        // Reloads the question info, which carries the more_question follow-ups.
        getQuestion();
    }

    @Override public void afterReplySuccess()//回复成功，重新获取数据
    {
        // Returns to page 0 so the reply list is fetched again from the start.
        currentPage = 0;
        getAnswerList();
    }

    @OnClickSameId public void tv_append(View view)//追问
    {
        // Only the question's creator gets the append dialog; clicks from others do nothing.
        if(isMyQuestion())
        new AlertDialogReply(this, teach_course_id, teach_question_id, true, null, this).show();
    }

    @Override public void onClick(View v)
    {
        //回复某评论
        Object obj = v.getTag();
        // Only a view tagged with an Answer opens a reply aimed at that answer; other clicks are
        // ignored.
        if(obj!=null&&obj instanceof Answer)
        {
            Answer answer = (Answer) obj;
            reply(answer);
        }
    }

    @OnClickSameId public void tv_publish(View view)//点击【发表】
    {
        // Passes no Answer, unlike a click on a reply row.
        reply(null);
    }

    @OnClickSameId public void etv_reply(View view)//点击评论
    {
        reply(null);
    }

    @OnClickSameId public void tv_reply(View view)//点击评论
    {
        reply(null);
    }

    @OnClickSameId public void tv_state(View view) { }

    @OnClickSameId public void tv_yes(View view)
    {
        // The prompt is hidden first; on success the question reloads so tv_state shows the new
        // is_solve, and popSolve keeps the prompt from reopening.
        layout_state.setVisibility(View.GONE);
        EduDataRequest.TeachSolveQuestion(teach_course_id, teach_question_id, true, new EduDataRequest.Callback()
        {
            @Override public void onResponse(boolean succ, String response, JSONObject jsObj)
            {
                if(succ) getQuestion();
            }
        });
    }

    @OnClickSameId public void tv_no(View view)
    {
        // Same as tv_yes but reports the question as not solved.
        layout_state.setVisibility(View.GONE);
        EduDataRequest.TeachSolveQuestion(teach_course_id, teach_question_id, false, new EduDataRequest.Callback()
        {
            @Override public void onResponse(boolean succ, String response, JSONObject jsObj)
            {
                if(succ) getQuestion();
            }
        });
    }

    @OnClickSameId public void img_bck(View view)
    {
        finish();
    }

    private boolean isMyQuestion()
    {
        // False until the question has loaded, because question is still null then.
        return question!=null&&question.creator!=null&&question.creator.equals(LoginPrefs.getUserName());
    }

    public static class AnswerList
    {
        public String status;
        public Answer[] list;
        /**
         * Compared against the number of replies shown to decide whether another page exists.
         */
        public int total_num;
        public String page;
        public String page_size;
    }

    public static class Answer
    {
        public String  id;
        public String  head_img;
        public String  nick_name;
        public String  create_time;
        public String  desc;
        public String  to_reply_id;
        public String  to_reply_time;
        public String  to_reply_username;
        public String  creator;
        public String  is_assistant;
        public String  allow_reply;
        public String  allow_delete;
        public String  is_delete;
    }

    public static class Data
    {
        public String status;
        public String msg;
        public Question question_info;
    }

    public static class Question
    {
        public String id;
        public String  title;
        public String  desc;
        public String  creator;
        public String  head_img;
        public String  teach_course_id;
        public String  teach_course_name;
        public String  teach_assistant_csdn_username;
        public String  teach_assistant_id;
        public String  is_apply;

        /*
            is_solve 1：是 2：否 3：待定
            status 3：追问 ，只有可以解决|不能解决|编辑
        */
        public int status,is_solve;
        public String  teach_student_id;
        public Append[] more_question;
    }

    public static class Append
    {
        public String id;
        public String teach_question_id;
        public String desc;
        public String creator;
        public String create_time;
        public String editor;
        public String edit_time;
        public String create_ip;
        public String edit_ip;
        public String is_delete;
    }
}
