/*
 * Binds a list of LessonInfoBean rows into the course_selection_item layout and reacts to taps,
 * using the course id and bought flag that the host sets beforehand. For each row, convert picks
 * badge visibility from the bought flag and the lesson's free flag. It picks the icon and time
 * text from the material type and attaches a click listener that sends only video lessons to the
 * play page. The private helpers open a purchase page with tracking, run a confirm-then-request
 * exchange through one reused dialog, and start the play activity directly. State from the setters
 * is read at bind or click time, not copied into rows.
 */
package net.torrilor.msedu.features.coursevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.features.videoplay.AffirmDialog;
import net.torrilor.msedu.features.videoplay.CoursePlayActivity;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.ResponseResult;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.views.EduWeb;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseSectionAdapter extends BaseQuickAdapter<LessonInfoBean, BaseViewHolder> {
    /**
     * Created on the first exchangeCourse call and reused afterwards; each call replaces its title
     * and confirm listener.
     */
    private AffirmDialog mAffirmDialog;
    /**
     * Read only in convert, so a change shows up only when rows are next bound; visible rows need
     * a notify call after setIsBuy.
     */
    private boolean isBuy;
    /**
     * Used in the router path, the exchange request body and the play intent; if it is never set,
     * string concatenation writes the text null into the path.
     */
    private String courseId;
    private CoursePlayInfo playInfo;
    private CourseDetail courseDetail;

    public CourseSectionAdapter(List<LessonInfoBean> data) {
        super(R.layout.course_selection_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfoBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_lesson, item.getLessonTitle());
        TextView tv_try = helper.getView(R.id.tv_try);
        TextView tv_lock = helper.getView(R.id.tv_lock);
        ImageView iv_type = helper.getView(R.id.iv_type);
        // Bought: the lock is hidden and the try badge shows only for free lessons. Not bought:
        // free lessons show try without lock, others show lock without try. For example, isBuy
        // false with isFreeReal "0" gives lock visible and try gone. Both branches call equals on
        // getIsFreeReal(), so it must not return null.
        if (isBuy) {
            tv_lock.setVisibility(View.GONE);
            if (item.getIsFreeReal().equals("1")) {
                tv_try.setVisibility(View.VISIBLE);
            } else {
                tv_try.setVisibility(View.GONE);
            }
        } else {
            if (item.getIsFreeReal().equals("1")) {
                tv_try.setVisibility(View.VISIBLE);
                tv_lock.setVisibility(View.GONE);
            } else {
                tv_try.setVisibility(View.GONE);
                tv_lock.setVisibility(View.VISIBLE);
            }
        }
        // Default time text, overwritten below for WORD and every other type; the VIDEO branch
        // sets the same value again.
        helper.setText(R.id.tv_time, item.getVideoTimeText());
        // equals is called on getMaterialType(), so a null type throws; any type other than VIDEO
        // or WORD falls into the practice branch with its own icon and fixed label.
        if (item.getMaterialType().equals("VIDEO")) {
            iv_type.setBackgroundResource(R.mipmap.icon_video_type);
            helper.setText(R.id.tv_time, item.getVideoTimeText());
        } else if (item.getMaterialType().equals("WORD")) {
            helper.setText(R.id.tv_time, "图文课");
            iv_type.setBackgroundResource(R.mipmap.icon_graphic_lesson);
        } else {
            iv_type.setBackgroundResource(R.mipmap.icon_practice);
            helper.setText(R.id.tv_time, "练习题");
        }
        // A new listener is set on every bind, replacing the one left by a recycled row, so the
        // captured item always matches the row shown.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getMaterialType().equals("VIDEO")) {
                    // Only VIDEO rows navigate; taps on other types do nothing. With courseId "12"
                    // and lesson id 34, the path is /course_play?course_id=12&lesson_id=34. The
                    // cast needs the item view's context to be an Activity, otherwise it throws
                    // ClassCastException.
                    WMRouterUtils.jumpByWMRouterPath((Activity) helper.itemView.getContext(), "/course_play?course_id="+courseId+"&lesson_id="+item.getLessonId(), null);
                }

            }
        });
    }


    /**
     * Opens the purchase page for the course's goods id, then records a payment-order tracking
     * event with lecturer name, course name, course id, price, and whether isGeneralFree equals 1.
     * Every exception is caught and dropped. A null section throws before the page opens, while a
     * sellPrice that Float.parseFloat rejects throws after it, skipping only the tracking.
     */
    private void buyCourse(Context context, CourseDetail courseDetail, CoursePlayInfo playInfo) {
        try {
            CourseDetail.LecturerInfoBean lecturerInfo = courseDetail.getLecturerInfo();
            courseDetail.getEvaluation();
            String sellPrice = playInfo.getPriceInfo().getSellPrice();
            // 讲师姓名
            String realname = lecturerInfo.getRealname();
            // 课程名称
            String courseName = courseDetail.getCourseInfo().getCourseName();
            // 是否是免费课
            int isGeneralFree = courseDetail.getCourseInfo().getIsGeneralFree();
            EduWeb.buyCourse(context, courseDetail.getCourseInfo().getGoodsId(),"");
            EguanTrackUtils.course_payment_order(realname, courseName, courseId, Float.parseFloat(sellPrice), isGeneralFree == 1);
        } catch (Exception e) {

        }
    }

    /**
     * Shows a confirm dialog quoting num remaining exchanges; on confirm it sends {"courseId":
     * courseId} as JSON to the exchange service asynchronously.
     */
    private void exchangeCourse(Context context, int num) {
        if (mAffirmDialog == null) {
            mAffirmDialog = new AffirmDialog(context);
        }
        mAffirmDialog.setTitle("剩余兑换次数还有" + num + "次，是否立刻兑换？");
        mAffirmDialog.setAffirmClickListener(new AffirmDialog.OnAffirmClickListener() {
            @Override
            public void onAffirmClick() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("courseId", courseId);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                            jsonObject.toString());
                    // A body with code 200 shows a success toast and posts the string Resume on
                    // the default EventBus; any other code or an empty body shows an error toast.
                    // The dialog is dismissed in both cases, but onFailure does nothing, so a
                    // network failure leaves it open.
                    CSDNRetrofit.getEduAcademyService().requestVideoExchange(requestBody).enqueue(new Callback<ResponseResult<Object>>() {
                        @Override
                        public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                            if (response.body() != null && response.body().code == 200) {
                                ToastUtils.showCenterToast("兑换成功");
                                EventBus.getDefault().post("Resume");
                            } else {
                                Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                            if (mAffirmDialog != null) {
                                if (mAffirmDialog.isShowing()) {
                                    mAffirmDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
        mAffirmDialog.show();
    }

    /**
     * Starts CoursePlayActivity directly with course_id and lesson_id extras, the same keys the
     * router path uses as query parameters.
     */
    private void startPlayActivity(Context context, String lessonId) {
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("lesson_id", lessonId);
        context.startActivity(intent);
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setIsBuy(boolean is_buy) {
        this.isBuy = is_buy;
    }

    /**
     * Stores both references as given, replacing any earlier pair.
     */
    public void setPlayCourseInfo(CoursePlayInfo playInfo, CourseDetail courseDetail) {
        this.playInfo = playInfo;
        this.courseDetail = courseDetail;
    }

}
