/*
 * A side panel, hidden at first, that lists a course catalog vertically and passes lesson taps on
 * to its host. The host calls initLesson to set the title and choose one of two adapters, then
 * calls showView and hideView to slide the panel in and out. Tapping the catalog_empty layout also
 * hides it. Both adapters report taps through this view's callback, which forwards them to the
 * listener taken from the creating context. updateLesson hands the current playing position down
 * to whichever adapter is installed.
 */
package net.torrilor.msedu.features.videoplay.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.features.coursevideo.CourseItem;
import net.torrilor.msedu.features.videoplay.ChapterClickCallback;
import net.torrilor.msedu.features.videoplay.CourseChapterHorizontalAdapter;
import net.torrilor.msedu.features.videoplay.CourseSectionHorizontalAdapter;

public class VideoLessonView extends FrameLayout implements ChapterClickCallback {

    private RelativeLayout catalog_empty;
    private RecyclerView catalog_list;
    private TextView h_title_tv;
    private float mRate = 0.4797601f;
    /**
     * Receives the lesson taps forwarded from callback. It stays null unless the view was built
     * with the single-argument constructor and a context that implements ChapterClickCallback.
     */
    private ChapterClickCallback mOnLessonClickListener;

    public VideoLessonView(Context context) {
        super(context);
        if (context instanceof ChapterClickCallback) {
            mOnLessonClickListener = (ChapterClickCallback) context;
        }
        init();
    }

    /**
     * This path sets no listener, so callback forwards nothing when the view is built this way.
     */
    public VideoLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLessonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dig_video_catalog, this);
        catalog_list = view.findViewById(R.id.catalog_list);
        h_title_tv = view.findViewById(R.id.h_title_tv);
        catalog_empty = view.findViewById(R.id.catalog_empty);
        // The panel starts GONE, so it appears only after showView is called.
        setVisibility(GONE);
        catalog_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideView();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Makes the panel visible and plays the slide-in animation on every call, even when the panel
     * is already showing.
     */
    public void showView() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_dialog_in));
    }

    public void hideView() {
        // The visibility check keeps the slide-out animation from playing when the panel is
        // already hidden.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_dialog_out));
        }
    }

    /**
     * Holds whichever adapter initLesson installed, so updateLesson can dispatch on its concrete
     * type. It is null until initLesson runs.
     */
    RecyclerView.Adapter mAdapter = null;

    public void initLesson(String courseName, List<CourseItem> lessonsBeans, int playType, boolean isBuy) {
        h_title_tv.setText(courseName);
        // With playType 1 the whole list goes through the section adapter. Any other value shows
        // only the lessons of the first CourseItem, so the list must then be non-empty or get(0)
        // throws.
        if (playType == 1) {
            CourseSectionHorizontalAdapter mCourseAdapter = new CourseSectionHorizontalAdapter(getContext(), lessonsBeans, isBuy);
            mAdapter = mCourseAdapter;
            mCourseAdapter.setChapterClickCallback(this);
        } else {
            /*章节*/
            CourseChapterHorizontalAdapter mChapterAdapter = new CourseChapterHorizontalAdapter(getContext(), lessonsBeans.get(0).getLessonList(), -1, isBuy);
            mChapterAdapter.setChapterClickCallback(this);
            mAdapter = mChapterAdapter;
        }
        // A new vertical LinearLayoutManager is set on each call, and the new adapter replaces the
        // previous one.
        catalog_list.setLayoutManager(new LinearLayoutManager(getContext()));
        catalog_list.setAdapter(mAdapter);
    }

    @Override
    public void callback(LessonInfoBean curretnLesson, int currentSectionIndex, int currentChapterIndex) {
        // With no listener the tap is dropped without notice.
        if (mOnLessonClickListener != null) {
            mOnLessonClickListener.callback(curretnLesson, currentSectionIndex, currentChapterIndex);
        }
    }

    public void updateLesson(int sectionIndex, int chcapterIndex) {
        // Does nothing before initLesson has run, because a null adapter matches neither
        // instanceof check.
        if (mAdapter instanceof CourseSectionHorizontalAdapter) {
            ((CourseSectionHorizontalAdapter) mAdapter).updateLesson(sectionIndex, chcapterIndex);
        } else if (mAdapter instanceof CourseChapterHorizontalAdapter) {
            ((CourseChapterHorizontalAdapter) mAdapter).updateLesson(sectionIndex, chcapterIndex);
        }
    }
}
