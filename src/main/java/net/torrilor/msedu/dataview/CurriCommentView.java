/*
 * Shows a course's comments in a list that loads further pages when pulled from its end, with a
 * button for posting a comment. getCComment does its work once per course: it records the course
 * id, loads or displays the first page, and fires two permission checks. reSetFirst, or a first
 * page that comes back empty, re-arms it. The checks fill canComm, canCommNote and the dialog's
 * level option, which sendCurriComm later reads to choose between a toast, the login screen and
 * the comment dialog. Each page is merged into mCcList, the list shared with the adapter, and the
 * count label handed in by the caller shows the server's total.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SwitchLoginActivity;
import net.torrilor.msedu.adapter.CurriCommLvAdapter;
import net.torrilor.msedu.bean.CurriCommSummary;
import net.torrilor.msedu.bean.CurriComment;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.ListViewUtils;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class CurriCommentView {

    protected static final String TAG = "CurriCommentView";
    protected static final String WAIT = "请稍等，正在验证评论权限";
    protected static final String NO_COMM = "课程还没有评论";
    protected static final String NOT_COMM = "不能发表评论";
    public static final String GET_COMM = "正在更新评论...";

    private RelativeLayout mView;
    public Activity mAct;
    private TextView tv_curri_comm_num;
    private PullToRefreshListView ptrlv_curri_comment;

    private Button btnAdd;
    private View pbar_curri_comment_wait;
    private TextView tv_curri_comment_wait;
    private RelativeLayout rl_curri_comment_wait;

    private SendCurriCommDialog commDialog;

    /**
     * Stays false until checkCanSendComment answers "true"; reSetFirst sets it back to false.
     */
    private boolean canComm = false;
    /**
     * While this is empty and canComm is false, a tap on the button does nothing, as happens
     * before the permission reply arrives.
     */
    private String canCommNote = "";

    //课程评论
    private CurriCommLvAdapter adapter;
    private List<CurriCommSummary> mCcList = new ArrayList<CurriCommSummary>();
    /**
     * Page last requested; 0 before any load, and 1 after a preloaded first page is shown.
     */
    private int mCurPage = 0;
    private int mPageSize = 16;
    /**
     * Starts true; showCurriComm overwrites it on every parsed page, and refresh(false) reads it
     * to decide whether to advance the page.
     */
    private boolean mPageFull = true;// 是否加载满了一页
    private String mCurriId = "";

    /**
     * Gate for getCComment: while it is false, further calls are ignored.
     */
    private boolean isFirst = true;

    /**
     * The count label belongs to the caller's layout; this view only writes text into it.
     */
    public CurriCommentView(Activity act, TextView tv_comment_count) {
        mAct = act;
        mView = (RelativeLayout) View.inflate(mAct, R.layout.vp_curri_comment, null);
        tv_curri_comm_num = tv_comment_count;
        initView();
    }

    private void initView() {

        ptrlv_curri_comment = (PullToRefreshListView) mView.findViewById(R.id.ptrlv_curri_comment);
        btnAdd = (Button) mView.findViewById(R.id.btn_curri_comm_add);
        rl_curri_comment_wait = (RelativeLayout) mView.findViewById(R.id.rl_curri_comment_wait);
        pbar_curri_comment_wait = mView.findViewById(R.id.pbar_curri_comment_wait);
        tv_curri_comment_wait = (TextView) mView.findViewById(R.id.tv_curri_comment_wait);

        tv_curri_comm_num.setText("0");
        // Created once; it receives this view and the course id through setCCV in getCComment,
        // before canComm can become true and let a tap open it.
        commDialog = new SendCurriCommDialog(mAct, R.style.lect_vip_view_dialog, Gravity.CENTER, true, true);

        adapter = new CurriCommLvAdapter(mAct, mCcList);
        ptrlv_curri_comment.setAdapter(adapter);
        // Only pulling up from the end is enabled, so pull-up paging is the gesture in use.
        ptrlv_curri_comment.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptrlv_curri_comment.setShowIndicator(false);
        ptrlv_curri_comment.setOnRefreshListener(onRefListener2());
        ptrlv_curri_comment.setOnItemClickListener(onICListener());

        // The button starts in eb_color and turns white once posting is allowed; it stays
        // clickable either way, and sendCurriComm decides what a tap does.
        int color = mAct.getResources().getColor(R.color.eb_color);
        btnAdd.setTextColor(color);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendCurriComm();
            }
        });
    }

    public View getView() {
        return mView;
    }

    private void setSendBtnEnable() {
        int color = mAct.getResources().getColor(R.color.white);
        btnAdd.setTextColor(color);
    }

    /**
     * Re-arms getCComment, so its next call fetches or shows page 1 again; mCurriId and mPageFull
     * keep their old values until then.
     */
    public void reSetFirst() {
        isFirst = true;
        canComm = false;
        mCcList.clear();
        tv_curri_comm_num.setText("");
        adapter.notifyDataSetChanged();
    }

    /**
     * cComm must not be null. When empty, page 1 and both permission checks are fetched. Otherwise
     * the given response is shown without fetching page 1, both permission checks are still
     * fetched, and mCurPage is set to 1, the page that response holds.
     */
    public void getCComment(String cid, String cComm) {
        MyLog.v(TAG, "cComm =" + cComm);
        if (isFirst) {
            mCurriId = cid;
            isFirst = false;
            commDialog.setCCV(this, mCurriId);
            // An empty cComm means there is no response to show yet, so page 1 is requested
            // instead.
            if (cComm.isEmpty()) {
                MyLog.v(TAG, "cComm is Empty");
                refresh(true);
                hasComm();
                canComm();
            } else {
                MyLog.v(TAG, "cComm is not  Empty");
                // The given response is shown with resetList false, so it is not written back to
                // the cache and does not clear mCcList.
                showCurriComm(cComm, false);
                mCurPage = 1;
                hasComm();
                canComm();
            }
        }
    }

    /*
     * 判断本人是否可以评论课程
     */
    private void canComm() {
        // Both checks are skipped when offline or without a session; canComm then stays false and
        // canCommNote keeps its last value.
        if (Utils.isConnect(mAct) && !CurriIfCfg.SESSIONID.isEmpty()) {
            EduDataRequest.checkCanSendComment(mCurriId, new EduDataRequest.Callback() {

                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    if (succ) {
                        ResponseResult<OperationResult> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<OperationResult>>() {
                        }.getType());
                        // Only the exact string "true" allows posting; any other result denies it,
                        // and the server's content becomes the message shown on tap.
                        boolean isCan = ret.data.result.equals("true");
                        if (isCan) {
                            setSendBtnEnable();
                        }
                        canComm = isCan;
                        if (!isCan) {
                            canCommNote = ret.data.content;
                        }
                    } else {
                        // A failed request leaves canComm unchanged and sets the fallback message.
                        canCommNote = NOT_COMM;
                    }
                }
            });
        }

    }

    /**
     * 判断本人是否已经评论过课程
     * */
    private void hasComm() {
        if (Utils.isConnect(mAct) && !CurriIfCfg.SESSIONID.isEmpty()) {
            EduDataRequest.hasCommentedCurriculum(mCurriId, new EduDataRequest.Callback() {

                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    if (succ) {
                        ResponseResult<OperationResult.HasComment> ret = new Gson().fromJson(response,
                                new TypeToken<ResponseResult<OperationResult.HasComment>>() {
                                }.getType());
                        // The server's hasPublished flag is passed to the dialog through
                        // setIfShowLevel.
                        commDialog.setIfShowLevel(ret.data.hasPublished);
                    }
                }
            });
        }

    }

    /**
     * firstPage restarts at page 1; otherwise the page advances only after a full page. Example:
     * at page 2 with mPageFull true, page 3 is requested; if page 2 held fewer than 16 entries it
     * is requested again, and entries already held are replaced in place by showCurriComm.
     */
    public void refresh(boolean firstPage) {
        int page = 1;
        if (firstPage) {
            page = 1;
        } else {
            page = mPageFull ? ++mCurPage : mCurPage;
        }
        mCurPage = page;
        EduDataRequest.getCurriculumComment(mCurriId, mCurPage, mPageSize, mCcList, new EduDataRequest.Callback() {

            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if(succ){
                    // A page 1 reply clears the list and refreshes the cache; later pages merge
                    // into what is held.
                    showCurriComm(response, mCurPage == 1);
                }
                if (mCcList == null || mCcList.size() == 0) {
                    // An empty first page also sets isFirst back to true, so the next getCComment
                    // call loads again, and the overlay shows its no-content text with no spinner.
                    if (mCurPage == 1) {
                        isFirst = true;
                        setWait(View.VISIBLE, View.INVISIBLE, "没有内容");
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    // Any content hides the overlay; its text is set to NO_COMM even though it is
                    // not visible.
                    setWait(View.GONE, View.VISIBLE, NO_COMM);
                }

            }
        });
    }

    /**
     * Checks run in a fixed order: network first, then login, then permission, then any stored
     * refusal message.
     */
    private void sendCurriComm() {
        if (!Utils.isConnect(mAct)) {
            Utils.showTextToast("网络异常,请检查您的网络状态");
        } else if (CurriIfCfg.SESSIONID.isEmpty()) {
            Intent intent = new Intent(mAct, SwitchLoginActivity.class);
            intent.putExtra("my", true);
            mAct.startActivity(intent);
        } else if (canComm) {
            commDialog.show();
        } else if (!canCommNote.isEmpty()) {
            Utils.showTextToast(canCommNote);
        }
    }

    private AdapterView.OnItemClickListener onICListener() {
        return new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyLog.i(TAG, "position : " + position);
            }
        };
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefListener2() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // stopRefresh runs as soon as the request is queued, not when the reply arrives,
                // so the pull indicator does not wait for the data.
                refresh(true);
                ListViewUtils.stopRefresh(refreshView);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(false);
                ListViewUtils.stopRefresh(refreshView);
            }
        };
    }

    public void setWait(int wrapVisibility, int progressVisibility, String text) {
        rl_curri_comment_wait.setVisibility(wrapVisibility);
        pbar_curri_comment_wait.setVisibility(progressVisibility);
        tv_curri_comment_wait.setText(text);
    }

    /**
     * Merges one page reply into mCcList and updates the total count; a JsonSyntaxException is
     * swallowed, leaving the list, the count and mPageFull unchanged.
     */
    private void showCurriComm(String response, boolean resetList) {
        try {
            ResponseResult<CurriComment> ret = new Gson().fromJson(response,
                    new TypeToken<ResponseResult<CurriComment>>() {
                    }.getType());
            // A page counts as full when it holds at least mPageSize entries.
            mPageFull = (ret.data.content.size() >= mPageSize);
            if (resetList) {
                // Only a page 1 reply is cached, under the course id.
                M3u8ToLocal.setCurriEs(mCurriId, "curriComment", response);
                mCcList.clear();
            }
            for (CurriCommSummary sum : ret.data.content) {
                if (sum.zhui != null && sum.zhui.size() > 0) {
                    // Follow-up contents are joined with commas into append; for follow-ups "a"
                    // and "b" the builder holds "a,b," and the substring drops the trailing comma,
                    // giving "a,b".
                    StringBuilder z = new StringBuilder();
                    for (int j = 0; j < sum.zhui.size(); j++) {
                        z.append(sum.zhui.get(j).content + ",");
                    }
                    sum.append = z.substring(0, z.length() - 1);
                }
                // Matching uses CurriCommSummary.equals: an equal entry already held is replaced
                // at its position, keeping the order, and any other entry goes to the end.
                int index = mCcList.indexOf(sum);
                if (index > -1) {
                    mCcList.remove(index);
                    mCcList.add(index, sum);
                } else {
                    mCcList.add(sum);
                }
            }
            // Shows the server's totalNum, not the number of entries loaded.
            tv_curri_comm_num.setText("" + ret.data.totalNum);
        } catch (JsonSyntaxException e) {
        }
    }
}
