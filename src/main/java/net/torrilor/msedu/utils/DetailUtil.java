/*
 * Opens detail screens when a list item is tapped. Both public methods first play a 200 ms fade on
 * the tapped view down to 0.75 alpha, which is not kept afterwards, and then decide whether to
 * navigate. Live courses are blocked by a direct Utils.isConnect check that shows a toast,
 * packages go straight through, and ordinary courses wait for NetStateUtil.checkNet to call back.
 * intoCurriDetail picks the target activity from isPackage and copies the summary's fields into
 * flat "es." keyed extras.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.LiveDetailActivity;
import net.torrilor.msedu.activity.PackageDetailActivity;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.LiveCourseParams;

public class DetailUtil {

    /**
     * The fade starts before the network check, so it plays even when navigation is refused; any
     * exception from startActivity is printed and swallowed, leaving the user on the current
     * screen.
     */
    public static void gotoLiveDetailPage(final Activity mAct, final LiveCourseParams es, View view, boolean isSeries) {
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.75f);
        aa.setInterpolator(new AccelerateDecelerateInterpolator());
        aa.setFillAfter(false); //当前View完成动画后，不保持状态
        aa.setDuration(200);
        view.startAnimation(aa);

        if (!Utils.isConnect(mAct)) {
            Utils.showTextToast("网络异常,请检查您的网络状态");
        } else {
            try {
                Intent intent = new Intent(mAct, LiveDetailActivity.class);
                intent.putExtra("live", (LiveCourseParams) es);
                mAct.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * es must be non-null because its isPackage flag is read before any network decision.
     */
    public static void gotoCourseDetailPage(final Activity mAct, final EduSummary es, View view) {
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.75f);
        aa.setInterpolator(new AccelerateDecelerateInterpolator());
        aa.setFillAfter(false); //当前View完成动画后，不保持状态
        aa.setDuration(200);
        view.startAnimation(aa);

        //套餐直接进入详情，课程先检查网络
        if (es.isPackage) {
            intoCurriDetail(mAct, es);
        } else {
            // Navigation happens only if the listener's goon callback fires; when checkNet does
            // not call it, nothing opens.
            NetStateUtil.checkNet(mAct, new NetStateUtil.Listener() {
                @Override
                public void goon() {
                    intoCurriDetail(mAct, es);

                }
            });
        }
    }

    // 课程订单信息 put_extra
    private static void intoCurriDetail(Context mAct, EduSummary es) {
        Intent it = null;
        if (es.isPackage) {
            it = new Intent(mAct, PackageDetailActivity.class);
        } else {
            it = new Intent(mAct, CurriculumDetailOriActivity.class);
        }
        it.putExtra("es.courseImgUrl", es.courseImgUrl);

        it.putExtra("es.goods_id", es.goods_id);

        it.putExtra("es.lecturerId", es.lecturerId);
        it.putExtra("es.coursesId", es.coursesId);

        it.putExtra("es.title", es.title);
        it.putExtra("es.rmb", es.rmb);
        it.putExtra("es.totalCourses", es.totalCourses);// 章节
        it.putExtra("es.totalTimeLong", es.totalTimeLong);// 时间
        it.putExtra("es.description", es.description);// 简介
        it.putExtra("es.schedule", es.schedule);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAct.startActivity(it);

    }
}
