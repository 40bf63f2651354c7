/*
 * Shows a course's lesson list in a dialog pinned to the right edge of the window. The constructor
 * casts the hosting activity to the adapter's lesson click listener, so the activity must
 * implement it. Lessons appear only after initLesson installs an adapter, whose taps are relayed
 * to that activity. updateLesson passes a position to the adapter and does nothing before
 * initLesson has run.
 */
package net.torrilor.msedu.features.videoplay.control;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.videoplay.CourseSectionV1Adapter;
import net.torrilor.msedu.features.videoplay.LessonsBean;
import net.torrilor.msedu.utils.ScreenUtils;

public class VideoCatalogDialog extends Dialog {

    private Activity mActivity;
    private RecyclerView catalog_list;
    private CourseSectionV1Adapter mCourseSectionV1Adapter;
    private CourseSectionV1Adapter.OnLessonClickListener mOnLessonClickListener;
    private float mRate = 0.600f;


    public VideoCatalogDialog(@NonNull Activity activity) {
        super(activity, R.style.CatalogDialogStyle);
        mActivity = activity;
        // The cast throws ClassCastException during construction if the activity does not
        // implement OnLessonClickListener.
        mOnLessonClickListener = (CourseSectionV1Adapter.OnLessonClickListener) activity;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dig_video_catalog, null, false);
        setContentView(view);
        catalog_list = view.findViewById(R.id.catalog_list);
        catalog_list.setLayoutManager(new LinearLayoutManager(getContext()));
        getWindow().setGravity(Gravity.RIGHT);
        // This clears the padding of the activity's own decor view, not the dialog's, so it
        // changes the activity's layout too.
        mActivity.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width uses the height value and the height uses the width value from ScreenUtils.
        // For example, if ScreenUtils reports 1080 wide and 1920 high, the dialog is 1152 wide
        // (1920 × 0.6) and 1080 tall.
        lp.width = (int) ((float) ScreenUtils.getScreenHeight(mActivity) * mRate);
        lp.height = ScreenUtils.getScreenWidth(mActivity);
        getWindow().setAttributes(lp);
    }

    public void showDialog() {
        // A finishing activity is skipped because adding a dialog window to it can throw.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        show();
    }

    public void dissmissDialog() {
        // Any exception from dismissing is swallowed, so a call while the window is being torn
        // down does not crash.
        try {
            if (mActivity == null) {
                return;
            }
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void initLesson(List<LessonsBean> lessonBeanList, int mCourseType) {
        // Each call builds a new adapter and replaces the earlier one along with its state. The
        // inner listener forwards taps to the activity captured at construction.
        mCourseSectionV1Adapter = new CourseSectionV1Adapter(mActivity, lessonBeanList, mCourseType);
        mCourseSectionV1Adapter.setScreen(true);
        catalog_list.setAdapter(mCourseSectionV1Adapter);
        mCourseSectionV1Adapter.setOnLessonClickListener(new CourseSectionV1Adapter.OnLessonClickListener() {
            @Override
            public void onLessonClick(int pos, LessonsBean result) {
                if (mOnLessonClickListener != null) {
                    mOnLessonClickListener.onLessonClick(pos, result);
                }
            }
        });
    }

    public void updateLesson(int pos) {
        if (mCourseSectionV1Adapter != null) {
            mCourseSectionV1Adapter.updatePlayPos(pos);
        }
    }
}
