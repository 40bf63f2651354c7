package net.torrilor.msedu.features.coursevideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import net.torrilor.lib_base.viewmodel.BaseViewModel;
import net.torrilor.msedu.R;
import net.torrilor.msedu.base.BaseStudyActivity;
import net.torrilor.msedu.databinding.ActivityCourseIntroductionBinding;
import net.torrilor.msedu.features.videoplay.AffirmDialog;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.GlideUtils;
import net.torrilor.msedu.utils.ShareUtils;
import net.torrilor.msedu.views.EduEmptyView;
import net.torrilor.msedu.views.EduWeb;

import org.json.JSONObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A course's introduction page (route /course_detail, extra course_id): header, lecturer,
 * description, objectives, student praise, and a bottom bar to study, buy or exchange the course.
 */
public class CourseIntroductionActivity extends BaseStudyActivity<ActivityCourseIntroductionBinding, BaseViewModel> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private String courseId;
    private CourseDetail courseDetail;
    private CoursePlayInfo playInfo;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_course_introduction;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        courseId = getIntent().getStringExtra("course_id");
        binding.ivBackWhite.setOnClickListener(v -> finish());
        binding.iconShareWhite.setOnClickListener(v -> {
            if (courseDetail != null) {
                CourseDetail.CourseInfoBean info = courseDetail.getCourseInfo();
                ShareUtils.shareContentByThird(this, info.getCourseName(), info.getDescription(), info.getShareUrl(), info.getShareUrl(), false, response -> {
                });
            }
        });
        binding.iconShoucangWhite.setOnClickListener(v -> {
            if (!LoginPrefs.isLogin()) {
                LoginV2Utils.quickStartLogin(this, "");
            } else if (courseDetail != null) {
                starFavorate(courseDetail.getCourseInfo().getIsFavorate() == 1);
            }
        });
        binding.courseEmptyView.setOnReLoadListener(this::load);
        binding.courseStuPraise.rvPraise.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    private void load() {
        binding.courseEmptyView.setVisibility(View.VISIBLE);
        binding.courseEmptyView.showLoadingLayout();
        CSDNRetrofit.getEduAcademyService().getCourseLecturerInfo(courseId).enqueue(new Callback<ResponseResult<CourseDetail>>() {
            @Override
            public void onResponse(Call<ResponseResult<CourseDetail>> call, Response<ResponseResult<CourseDetail>> response) {
                if (response.body() == null || response.body().code != 200 || response.body().data == null) {
                    binding.courseEmptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoData);
                    return;
                }
                courseDetail = response.body().data;
                showDetail();
                loadPlayInfo();
            }

            @Override
            public void onFailure(Call<ResponseResult<CourseDetail>> call, Throwable t) {
                binding.courseEmptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoNet);
            }
        });
        CSDNRetrofit.getEduAcademyService().getEvaluationList(courseId, "1", 1, 10).enqueue(new Callback<ResponseResult<EvaluationList>>() {
            @Override
            public void onResponse(Call<ResponseResult<EvaluationList>> call, Response<ResponseResult<EvaluationList>> response) {
                if (response.body() != null && response.body().data != null && response.body().data.list != null) {
                    binding.courseStuPraise.rvPraise.setAdapter(new CourseEvaluationAdapter(response.body().data.list));
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<EvaluationList>> call, Throwable t) {
            }
        });
    }

    private void loadPlayInfo() {
        CSDNRetrofit.getEduAcademyService().getCoursePlayInfo(courseId, "", "").enqueue(new Callback<ResponseResult<CoursePlayInfo>>() {
            @Override
            public void onResponse(Call<ResponseResult<CoursePlayInfo>> call, Response<ResponseResult<CoursePlayInfo>> response) {
                if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                    playInfo = response.body().data;
                    showBottom();
                }
                binding.courseEmptyView.dissMiss();
                binding.courseEmptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                binding.courseEmptyView.showDefaultLayout(EduEmptyView.EduEmptyState.NoNet);
            }
        });
    }

    private void showDetail() {
        CourseDetail.CourseInfoBean info = courseDetail.getCourseInfo();
        CourseDetail.LecturerInfoBean lecturer = courseDetail.getLecturerInfo();
        binding.tvCourseTitle.setText(info.getCourseName());
        binding.tvTopBarTitle.setText(info.getCourseName());
        binding.tvViewCount.setText(info.getCourseViews() + "人学习");
        GlideUtils.newInstance().loadImage(this, info.getCourseLogo(), binding.ivCourseIcon);
        binding.rlVipTag.setVisibility(info.getIsMemberCourse() == 1 ? View.VISIBLE : View.GONE);
        binding.iconShoucangWhite.setImageResource(info.getIsFavorate() == 1 ? R.mipmap.icon_shoucang_yellow : R.mipmap.icon_shoucang_white);
        String score = courseDetail.getEvaluation() == null || courseDetail.getEvaluation().getAchievement() == null
                ? "" : courseDetail.getEvaluation().getAchievement().getScore();
        binding.tvScoreTop.setText(score);
        binding.tvScoreTopBar.setText(score);
        binding.courseStuPraise.tvPraiseScore.setText(score);
        try {
            binding.ratingTop.setRating(Float.parseFloat(score));
            binding.starTopBar.setRating(Float.parseFloat(score));
        } catch (NumberFormatException e) {
        }
        if (lecturer != null) {
            binding.tvTeacherNameTop.setText(lecturer.getRealname());
            GlideUtils.newInstance().loadImage(this, lecturer.getLectureImage(), binding.civHeadiconTop);
            binding.courseTeacherAbout.tvCourseTeachername.setText(lecturer.getRealname());
            binding.courseTeacherAbout.tvCourseTeacherJob.setText(lecturer.getLectureRole());
            binding.courseTeacherAbout.tvCourseTeacherDes.setText(lecturer.getIntroduce());
            GlideUtils.newInstance().loadImage(this, lecturer.getLectureImage(), binding.courseTeacherAbout.civCourseTeacherhead);
        }
        binding.courseIntroduction.webCourseDesc.loadDataWithBaseURL(null, info.getDescription(), "text/html", "utf-8", null);
        List<String> objectives = info.getObjectiveList();
        int n = objectives == null ? 0 : objectives.size();
        binding.courseReward.rootCourseReward.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        binding.courseReward.tvRewardOne.setText(n > 0 ? objectives.get(0) : "");
        binding.courseReward.tvRewardTwo.setText(n > 1 ? objectives.get(1) : "");
        binding.courseReward.tvRewardThree.setText(n > 2 ? objectives.get(2) : "");
        binding.courseProblem.tvCourseProblem.setText(TextUtils.isEmpty(info.getCourseSuit()) ? info.getCourseHourMinuteText() : info.getCourseSuit());
    }

    /** Free or owned courses study; exchangeable ones for members exchange; others buy. */
    private void showBottom() {
        CourseDetail.CourseInfoBean info = courseDetail.getCourseInfo();
        CourseDetail.UserInfoBean user = courseDetail.getUserInfo();
        boolean owned = "1".equals(playInfo.getPermissionInfo().getIsBuy()) || info.getIsGeneralFree() == 1;
        binding.tvBottomPrice.setText(info.getIsGeneralFree() == 1 ? "免费" : "¥" + playInfo.getPriceInfo().getSellPrice());
        binding.llBottomLeft.setText("免费试看");
        binding.llBottomLeft.setOnClickListener(v -> play());
        if (owned) {
            binding.llBottomRight.setText("开始学习");
            binding.llBottomRight.setOnClickListener(v -> play());
        } else if (user != null && user.getMemberType() == 2 && info.getIsBigMemberCourse() == 1 && user.getMemberCurrentExchange() > 0) {
            binding.llBottomRight.setText("会员兑换");
            binding.llBottomRight.setOnClickListener(v -> exchange(user.getMemberCurrentExchange()));
        } else {
            binding.llBottomRight.setText("立即购买");
            binding.llBottomRight.setOnClickListener(v -> EduWeb.buyCourse(this, info.getGoodsId(), ""));
        }
    }

    private void play() {
        WMRouterUtils.jumpByWMRouterPath(this, "/course_play?course_id=" + courseId, null);
    }

    private void exchange(int num) {
        AffirmDialog dialog = new AffirmDialog(this);
        dialog.setTitle("剩余兑换次数还有" + num + "次，是否立刻兑换？");
        dialog.setAffirmClickListener(() -> {
            dialog.dismiss();
            post(CSDNRetrofit.getEduAcademyService().requestVideoExchange(body("courseId", courseId, null, null)), "兑换成功");
        });
        dialog.show();
    }

    private void starFavorate(boolean cancel) {
        post(CSDNRetrofit.getEduAcademyService().starFavorate(body("course_id", courseId, "action", cancel ? "cancel" : "formulate")),
                cancel ? "已取消收藏" : "收藏成功");
    }

    private RequestBody body(String k1, String v1, String k2, String v2) {
        JSONObject object = new JSONObject();
        try {
            object.put(k1, v1);
            if (k2 != null) {
                object.put(k2, v2);
            }
        } catch (Exception e) {
        }
        return RequestBody.create(JSON, object.toString());
    }

    /** Sends a change, toasts on success and reloads the page to show its new state. */
    private void post(Call<ResponseResult<Object>> call, String okText) {
        call.enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                if (response.body() != null && response.body().code == 200) {
                    ToastUtils.showCenterToast(okText);
                    load();
                } else {
                    ToastUtils.showCenterToast(response.body() == null ? "数据异常" : response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
            }
        });
    }
}
