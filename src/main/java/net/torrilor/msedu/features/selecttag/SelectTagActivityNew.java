/*
 * Runs a two-step picker for an occupation and its tags. The first page fetches occupations into
 * flWork, which allows one choice. The second page shows the tags of that occupation in flWorkHot,
 * which allows several. mPage records the visible page, and the Next button, back arrow, hardware
 * back and the empty-view refresh all branch on it. A tap on an occupation stores it in
 * mBigSeleBean, and showSecondPage and uploadTag both read it. On a successful upload the activity
 * saves the occupation name, posts a TagSelectEvent on EventBus and finishes. A separate request
 * sets hasTag, which chooses between a close icon and a skip button.
 */
package net.torrilor.msedu.features.selecttag;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.PostionTag;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.bean.TagSelectEvent;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.ViewUtil;
import net.torrilor.msedu.loginmodule.util.sp.SelectTagPrefs;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.CSDNEmptyView;
import net.torrilor.msedu.views.tabflow.FlowLayout;
import net.torrilor.msedu.views.tabflow.TagAdapter;
import net.torrilor.msedu.views.tabflow.TagFlowLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTagActivityNew extends AppCompatActivity {

    private CSDNEmptyView emptyView;
    private LinearLayout llContainer;
    private RelativeLayout rlBack;
    private TextView tvSkip, tvTitle, tvDesc, tvNext;

    //工作分类
    private RelativeLayout rlWork;
    private TagFlowLayout flWork;
    /**
     * The occupation last tapped on the first page. It supplies the second page's tags and the id
     * and name sent by uploadTag. It stays null until the first tap, which keeps Next disabled in
     * showFirstPage.
     */
    private SelecttagResponse.Occupation mBigSeleBean;
    private ImageView iv_close_tag;

    /**
     * Set by the getUserOccupation callback and true only on response code 200. showFirstPage
     * reads it to choose between showing iv_close_tag and tvSkip.
     */
    private boolean hasTag = false;

    //方向标签
    private RelativeLayout rlWorkHot;
    private TagFlowLayout flWorkHot;
    private String strTitleTag, strDescWork, select_direction, strDescHot;

    /**
     * Holds PAGE_WORK or PAGE_HOT_WORD and starts on the first page. Only showFirstPage,
     * showSecondPage and the refresh listener change it.
     */
    private int mPage = PAGE_WORK;
    private static final int PAGE_WORK = 1;
    private static final int PAGE_HOT_WORD = 2;

    /**
     * Cache of occupations from requestWorkTag. While it is empty, showFirstPage fetches again;
     * once it is filled, returning to page one reuses it without a request.
     */
    private ArrayList<SelecttagResponse.Occupation> mTagList = new ArrayList();

    /**
     * Tags of the chosen occupation. Positions reported by flWorkHot index into this list, so it
     * must be the same list that was handed to setFlowLayoutData2.
     */
    private ArrayList<SelecttagResponse.Tag> mTagList2 = new ArrayList<>();
    private TagAdapter mTagAdapter2;
    /**
     * Rebuilt on every selection change of flWorkHot and cleared by showFirstPage, so it holds
     * only the current second-page choice.
     */
    private ArrayList<SelecttagResponse.Tag> mHotTagLisneedUp = new ArrayList<>();//需要上传的选中标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent on API 19 and above, so content draws under it; init
        // then pushes the container down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_select_tag);
        init();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        llContainer = findViewById(R.id.ll_container);
        rlBack = findViewById(R.id.rl_back);
        iv_close_tag = findViewById(R.id.iv_close_tag);
        tvSkip = findViewById(R.id.tv_skip);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        rlWork = findViewById(R.id.rl_work);
        flWork = findViewById(R.id.fl_work);
        rlWorkHot = findViewById(R.id.rl_work_hot);
        flWorkHot = findViewById(R.id.fl_work_hot);
        tvNext = findViewById(R.id.tv_next);
        emptyView = findViewById(R.id.empty_view);

        strTitleTag = getResources().getString(R.string.select_tag_title);
        strDescWork = getResources().getString(R.string.select_work);
        select_direction = getResources().getString(R.string.select_direction);
        strDescHot = getResources().getString(R.string.select_more_hot);

        // Offsets llContainer below the translucent status bar so the header is not covered.
        int statusBarHeight = ViewUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;

        // Runs before the occupation request. On create mTagList is still empty, so this already
        // starts requestWorkTag, and both requests run at once.
        showFirstPage();

        CSDNRetrofit.getEduAcademyService()
                .getUserOccupation()
                .enqueue(new Callback<ResponseResult<PostionTag>>() {
                    @Override
                    public void onResponse(Call<ResponseResult<PostionTag>> call, Response<ResponseResult<PostionTag>> response) {
                        // A missing body, data or occupationInfo returns early, leaving hasTag
                        // false and the skip/close state set by showFirstPage. onFailure below
                        // changes nothing either.
                        if (response == null || response.body() == null
                                || response.body().getData() == null
                                || response.body().getData().occupationInfo == null)
                        {
                            return;
                        }

                        // A non-200 code is read as the user having no stored occupation, so the
                        // skip button is offered instead of the close icon.
                        if (response.body().getCode() != 200)        //failed
                        {
                            tvSkip.setVisibility(View.VISIBLE);
                            iv_close_tag.setVisibility(View.GONE);
                            hasTag = false;
                        }
                        else
                        {
                            hasTag = true;
                            iv_close_tag.setVisibility(View.VISIBLE);
                            tvSkip.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult<PostionTag>> call, Throwable t) {
                    }
                });

        // Closing here only finishes. Unlike back or skip on the first page, it does not call
        // SelectTagPrefs.delay.
        iv_close_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initListener() {
        flWork.setMaxSelectCount(1);//最多选择数量
        flWork.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Next follows the selection: for example, deselecting the only occupation
                // disables it again.
                tvNext.setEnabled(!selectPosSet.isEmpty());
            }
        });
        flWorkHot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mHotTagLisneedUp.clear();
                tvNext.setEnabled(!selectPosSet.isEmpty());
                // Each key is a position into mTagList2. Selecting positions 0 and 2 fills the
                // list with those two tags, in the set's iteration order.
                for (Integer key : selectPosSet) {
                    mHotTagLisneedUp.add(mTagList2.get(key));
                }
            }
        });

        flWork.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Records the occupation and its tags on tap. showSecondPage reads getTagList
                // again from mBigSeleBean, so the later value wins.
                mBigSeleBean = mTagList.get(position);
                mTagList2 = mBigSeleBean.getTagList();
                return true;
            }
        });

        emptyView.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the empty view stays as it is, and only a toast is shown.
                if (!AppUtil.isNetworkAvailable()) {
                    ToastUtils.showTextToast(getString(R.string.not_net_toast));
                    return;
                }
                emptyView.showLoadingLayout(false);
                // Page one retries the network fetch. Page two makes no request and rebuilds the
                // tag list from the already chosen mBigSeleBean.
                if (mPage == PAGE_WORK) {
                    requestWorkTag();
                } else if (mPage == PAGE_HOT_WORD) {
                    mPage = PAGE_HOT_WORD;
                    mTagList2 = mBigSeleBean.getTagList();
                    setFlowLayoutData2(flWorkHot, mTagList2);

                    showPage();
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // On page one this advances to the tags. On page two it submits, and a
                // JSONException from building the body is only printed.
                if (mPage == PAGE_WORK) {
                    showSecondPage();
                } else if (mPage == PAGE_HOT_WORD) {
                    try {
                        uploadTag();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back arrow is visible only on page two (showSecondPage shows it,
                // showFirstPage hides it), so this returns to the occupations.
                if (mPage == PAGE_HOT_WORD) {
                    showFirstPage();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //只有没有选择tag的时候 才会出现这个按钮 安卓设备返回按钮 也会延迟弹出
                onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On page two, back returns to page one instead of leaving. On page one it calls
        // SelectTagPrefs.delay() and then finishes.
        if (mPage == PAGE_HOT_WORD) {
            showFirstPage();
        } else if (mPage == PAGE_WORK) {
            SelectTagPrefs.delay();
            finish();
        }
    }

    private void showFirstPage() {
        // Resets to page one and clears the chosen tags, so a later return to page two starts with
        // nothing selected.
        mPage = PAGE_WORK;

        emptyView.setVisibility(View.GONE);

        rlBack.setVisibility(View.GONE);
        if (hasTag) {
            iv_close_tag.setVisibility(View.VISIBLE);
            tvSkip.setVisibility(View.GONE);
        } else {
            iv_close_tag.setVisibility(View.GONE);
            tvSkip.setVisibility(View.VISIBLE);
        }

        tvNext.setText("下一步");
        // Next is enabled only if an occupation was tapped earlier. flWork's own selection is not
        // cleared here.
        tvNext.setEnabled(mBigSeleBean == null ? false : true);
        tvTitle.setText(strTitleTag);
        tvDesc.setText(strDescWork);

        mHotTagLisneedUp.clear();
        // With a cached list, the occupations are shown at once. Otherwise it checks the network
        // and then fetches, showing the loading state meanwhile.
        if (mTagList != null && mTagList.size() > 0) {
            showPage();
        } else {
            if (!AppUtil.isNetworkAvailable()) {
                emptyView.showNoNetLayout();
                return;
            }
            emptyView.showLoadingLayout(false);
            requestWorkTag();
        }
    }

    private void showSecondPage() {
        // Expects mBigSeleBean to have been set by an occupation tap. Next, the only caller, is
        // enabled only after a selection.
        mPage = PAGE_HOT_WORD;

        rlBack.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.GONE);
        iv_close_tag.setVisibility(View.GONE);
        tvNext.setText("完成");
        // mHotTagLisneedUp was cleared in showFirstPage, so Next normally starts disabled until a
        // tag is picked.
        tvNext.setEnabled(mHotTagLisneedUp.size() > 0);
        tvTitle.setText(select_direction);
        tvDesc.setText(strDescHot);

        mTagList2 = mBigSeleBean.getTagList();
        setFlowLayoutData2(flWorkHot, mTagList2);
        // Clears the selection after the new adapter is set, so tags chosen earlier are not
        // carried over.
        flWorkHot.clearSelect();

        showPage();
        emptyView.setVisibility(View.GONE);
    }

    //申请数据
    private void requestWorkTag() {
        CSDNRetrofit.getEduAcademyService().getWorkTagList().enqueue(new Callback<SelecttagResponse>() {
            @Override
            public void onResponse(Call<SelecttagResponse> call, Response<SelecttagResponse> response) {
                // Ignores responses that arrive after the activity is closing, so views of a dead
                // activity are not touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null body or data shows the error layout, and an empty list shows the no-data
                // layout. Both leave emptyView up so its refresh can retry.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    emptyView.showBlogErrorLayout();
                    return;
                }
                SelecttagResponse.Item bean = response.body().getData();
                if (bean == null || bean.getOccupationList() == null || bean.getOccupationList().size() <= 0) {
                    emptyView.showNoDataLayout();
                    return;
                }

                // Replaces the cache, so later visits to page one skip the request. showPage uses
                // the current mPage.
                mTagList = bean.getOccupationList();
                setFlowLayoutData1(flWork, mTagList);

                showPage();
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<SelecttagResponse> call, Throwable t) {
                emptyView.showBlogErrorLayout();
            }
        });
    }

    /**
     * 上传
     */
    private void uploadTag() throws JSONException {
        // The progress dialog opens before the body is built, and both callbacks dismiss it.
        ViewShowUtils.showDialog(this,"提交中…");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("occupationId", mBigSeleBean.getId());

        StringBuffer sb = new StringBuffer();
        // Joins tag ids with commas and no trailing separator. For example, tags with ids 5, 9 and
        // 12 give "5,9,12", and a single tag 5 gives "5".
        for (int i = 0; i < mHotTagLisneedUp.size(); i++) {
            sb.append(mHotTagLisneedUp.get(i).getId());
            if (i != mHotTagLisneedUp.size() - 1) {
                sb.append(",");
            }
        }

        jsonObject.put("tagsId", sb.toString());

        // Sends the object as a UTF-8 JSON body with the keys occupationId and tagsId.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                NBSJSONObjectInstrumentation.toString(jsonObject));

        CSDNRetrofit.getEduAcademyService().setWorkTagList(requestBody).enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                ViewShowUtils.dismissDialog();
                // Null data counts as failure even with code 200, so success needs both non-null
                // data and code 200.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    ToastUtils.showTextToast("提交失败");
                    return;
                }

                if (response.body().code == 200) {
                    ToastUtils.showTextToast("提交成功");
                    // On success it stores the occupation name, records a tracking event and
                    // broadcasts the id and name so subscribers can react, then closes.
                    CSDNUtils.setTagsNew(mBigSeleBean.getName());
                    EguanTrackUtils.finished_profile();

                    EventBus.getDefault().post(new TagSelectEvent(mBigSeleBean.getId(), mBigSeleBean.getName()));
                    finish();
                } else {
                    ToastUtils.showTextToast("提交失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                ToastUtils.showTextToast("提交失败");
                ViewShowUtils.dismissDialog();
            }
        });
    }

    /**
     * flowLayout is final because the anonymous adapter uses it as the inflate parent. With
     * attachToRoot false, the TagFlowLayout adds each view itself.
     */
    private void setFlowLayoutData1(final TagFlowLayout flowLayout, ArrayList<SelecttagResponse.Occupation> list) {
        flowLayout.setAdapter(new TagAdapter<SelecttagResponse.Occupation>(list) {
            @Override
            public View getView(FlowLayout parent, int position, SelecttagResponse.Occupation bean) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_work_tag, flowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        });
    }

    /**
     * Same item layout as the occupations. The adapter is also kept in mTagAdapter2.
     */
    private void setFlowLayoutData2(final TagFlowLayout flowLayout, List<SelecttagResponse.Tag> list) {
        mTagAdapter2 = new TagAdapter<SelecttagResponse.Tag>(list) {
            @Override
            public View getView(FlowLayout parent, int position, SelecttagResponse.Tag bean) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_work_tag, flowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        };
        flowLayout.setAdapter(mTagAdapter2);
    }

    /**
     * Exactly one of the two containers is visible, chosen by mPage.
     */
    private void showPage() {
        rlWork.setVisibility(mPage == PAGE_WORK ? View.VISIBLE : View.GONE);
        rlWorkHot.setVisibility(mPage == PAGE_HOT_WORD ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates. Back-key handling is left to the default path, which ends in
        // onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the super call with tracing begin/end calls and adds no
        // other behavior.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
