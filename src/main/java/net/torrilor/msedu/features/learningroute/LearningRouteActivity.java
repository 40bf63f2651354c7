/*
 * Shows a course's learning route as a list of stages (modules), each with its own list of
 * lessons, and lets the user share the course. courseId is read from the launching intent and used
 * by two independent Retrofit requests. The catalogue request fills the header text and the stage
 * list. The lecturer-info request installs the share button handler, or closes the screen when the
 * course data is absent. initStatusBar relies on viewStatusBar and relativeLayout, so onCreate
 * assigns them before calling it.
 */
package net.torrilor.msedu.features.learningroute;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.base.BaseStudyActivity;
import net.torrilor.msedu.databinding.ActivityLearningRouteBinding;
import net.torrilor.msedu.features.coursevideo.CourseDetail;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;
import net.torrilor.msedu.features.msg.comment.CommentMsgViewModel;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewUtil;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.utils.ShareUtils;
import net.torrilor.msedu.utils.StatusBarUtil;
import net.torrilor.msedu.views.EduEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The data-binding type and the CommentMsgViewModel view model are passed to BaseStudyActivity,
 * which uses initContentView and initVariableId to bind the layout.
 */
public class LearningRouteActivity extends BaseStudyActivity<ActivityLearningRouteBinding, CommentMsgViewModel> {
    public NBSTraceUnit _nbs_trace;
    /**
     * The reload listener below re-issues the catalogue request, and both request failures switch
     * this view to NoData.
     */
    EduEmptyView eduEmptyView;
    /**
     * Set from the "course_id" intent extra and sent unchanged to both requests and to
     * LearningRouteAdapter.
     */
    private String courseId;
    LearningRouteAdapter learningRouteAdapter;
    private int mSuspensionHeight;
    private int mCurrentPosition = 0;
    /**
     * Replaced by the server's module list on each successful catalogue response that has at least
     * one module.
     */
    List<CoursePlayInfo.ModulesBean> newCoursePlayInfoModules = new ArrayList();
    View viewStatusBar;
    /**
     * Set only inside the lecturer-info success branch. The share handler that reads it is
     * installed in that same branch, so no share tap can run before it is set.
     */
    CourseDetail.CourseInfoBean courseInfoBean;
    RelativeLayout relativeLayout;


    @Override
    public void initData() {
        super.initData();
        // If the extra is missing this stays null and is still sent as the course id.
        courseId = getIntent().getStringExtra("course_id");

        binding.ivBackWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        eduEmptyView = findViewById(R.id.course_empty_view);
        eduEmptyView.showLoadingLayout();
        // A tap on the empty view's reload action repeats only the catalogue request, not the
        // lecturer-info request.
        eduEmptyView.setOnReLoadListener(new EduEmptyView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                getCatalgoueList();
            }
        });

        // Vertical and not reversed, so stages appear top to bottom in server order.
        LinearLayoutManager mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        binding.listCatalogue.setLayoutManager(mManager);


        getCatalgoueList();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // Both views are cached here because initStatusBar resizes them on Lollipop and later.
        viewStatusBar = binding.viewStatusBar;
        relativeLayout = binding.rlTopBg;
        // The false argument selects light status bar content, matching the transparent bar drawn
        // over the top background.
        StatusBarUtil.setStatusBarDarkTheme(LearningRouteActivity.this, false);
        StatusBarUtil.setStatusBarColor(this, Color.rgb(255, 255, 255));
        initStatusBar();
        getCatalgoueList();
        getCourseLecturerInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getCourseLecturerInfo() {
        // Calls back asynchronously on a success or an error response. Only a body with code 200
        // and non-null data counts as success; anything else shows the toast and closes the
        // activity.
        CSDNRetrofit.getEduAcademyService().getCourseLecturerInfo(courseId).enqueue(new Callback<ResponseResult<CourseDetail>>() {
            @Override
            public void onResponse(Call<ResponseResult<CourseDetail>> call, Response<ResponseResult<CourseDetail>> response) {
                try {
                    // A null body is treated like missing data.
                    if (response.body() == null || response.body().code != 200 || response.body().getData() == null) {
                        // The toast text means "data does not exist".
                        ToastUtils.showCenterToast("数据不存在");
                        finish();
                    } else {
                        CourseDetail data = response.body().data;
                        courseInfoBean = data.getCourseInfo();
                        // Until this response succeeds, the share icon has no click handler from
                        // this class.
                        binding.iconShareWhite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // The tracking event is tagged "视频课" (video course) together with
                                // the course name.
                                EguanTrackUtils.n_share("视频课", courseInfoBean.getCourseName());
                                // The course name is passed as both the share title and the share
                                // content, with the course's share URL as the link. Both callbacks
                                // are left empty.
                                ShareUtils.shareContent(LearningRouteActivity.this, courseInfoBean.getCourseName(), courseInfoBean.getCourseName(), courseInfoBean.getShareUrl(), new ShareUtils.ShareCallback() {
                                    @Override
                                    public void onResponse(boolean success) {

                                    }
                                }, new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseResult<CourseDetail>> call, Throwable t) {
                // A failure of this request switches the empty view to NoData.
                eduEmptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
            }
        });
    }


    /**
     * Fetches the course catalogue. The two empty strings are passed as the request's last two
     * arguments.
     */
    private void getCatalgoueList() {
        try {
            CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(this.courseId, "", "").enqueue(new Callback<ResponseResult<CoursePlayInfo>>() {
                public void onResponse(Call<ResponseResult<CoursePlayInfo>> call, Response<ResponseResult<CoursePlayInfo>> response) {
                    // Running total of lessons across all modules, shown in the header.
                    int courses = 0;
                    if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                        CoursePlayInfo data = response.body().data;
                        List<CoursePlayInfo.ModulesBean> modules = data.getDirectory().getModules();
                        // With a null or empty module list, the header, the stored list and the
                        // adapter all stay as they were.
                        if (modules != null && modules.size() > 0) {
                            newCoursePlayInfoModules = modules;
                            for (CoursePlayInfo.ModulesBean bean : modules){
                                // Each module's lesson count is added to the total. For example,
                                // modules with 3, 5 and 2 lessons give courses = 10, and the
                                // header reads "阶段数量：3个 · 课程数量：10门" (3 stages, 10 courses).
                                int s = bean.getLessonList().size();
                                courses+=s;
                            }
                            binding.tvRouteDes.setText("阶段数量：" + modules.size() + "个 · 课程数量：" + courses + "门");
                            binding.tvRouteName.setText(data.getCourseInfo().getCourseName());
                            // A fresh adapter is built and attached on every successful response
                            // rather than updating the old one's data.
                            learningRouteAdapter = new LearningRouteAdapter(courseId, newCoursePlayInfoModules);
                            binding.listCatalogue.setAdapter(learningRouteAdapter);
                            learningRouteAdapter.notifyDataSetChanged();
                        }

                    }
                }

                public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                    eduEmptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // From Lollipop on, the layout is extended under a transparent status bar.
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the bar, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The spacer view takes exactly the status bar's height, which pushes the content
            // below the bar.
            ViewGroup.LayoutParams params = viewStatusBar.getLayoutParams();
            params.height = ViewUtil.getStatusBarHeight(this);
            viewStatusBar.setLayoutParams(params);

            //顶部背景高度加上状态栏高度
            ViewGroup.LayoutParams rlparams = relativeLayout.getLayoutParams();
            // The status bar height is added to the background's current height. For example, a
            // 200px background with a 63px bar becomes 263px, so the visible part below the bar
            // keeps its 200px.
            rlparams.height += ViewUtil.getStatusBarHeight(this);
            relativeLayout.setLayoutParams(rlparams);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat only a translucent status bar is requested, and neither the spacer nor the
            // top background is resized.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Layout that BaseStudyActivity inflates and binds for this screen.
        return R.layout.activity_learning_route;
    }

    @Override
    public int initVariableId() {
        // Binding variable id through which the base class supplies the view model to the layout.
        return BR.viewModel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The tracing begin and end calls wrap super.onRestart so the recorded time covers only
        // the framework restart work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart, and the start-end marker is recorded
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the application state monitor before the framework handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
