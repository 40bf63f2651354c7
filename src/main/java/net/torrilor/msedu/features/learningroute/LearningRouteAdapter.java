/*
 * Binds one row per course module, with the module title as a header and a nested vertical list of
 * that module's lessons. For each bound row, convert builds a new RouteItemAdapter over the
 * module's lesson list and hands it the course id, so lesson taps can open playback for this
 * course.
 */
package net.torrilor.msedu.features.learningroute;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;

public class LearningRouteAdapter extends BaseQuickAdapter<CoursePlayInfo.ModulesBean, BaseViewHolder> {
    /**
     * Parent course id, passed unchanged to each nested RouteItemAdapter.
     */
    String courseId;

    public LearningRouteAdapter(String mCourseId, List<CoursePlayInfo.ModulesBean> mNewCoursePlayInfoModules) {
        // BaseQuickAdapter holds this list as its data, so each module becomes one
        // route_chapter_item row.
        super(R.layout.route_chapter_item, mNewCoursePlayInfoModules);
        courseId = mCourseId;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePlayInfo.ModulesBean item) {
        RecyclerView rv = (RecyclerView) helper.getView(R.id.recycle_chapter);
        TextView chapterName = (TextView) helper.getView(R.id.tv_suspension);
        chapterName.setText(item.getTitle());
        // A new layout manager and inner adapter are created on every bind. A recycled row
        // therefore always shows the lessons of the module it is currently bound to.
        LinearLayoutManager mManager = new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mManager);
        RouteItemAdapter routeItemAdapter = new RouteItemAdapter(courseId,item.getLessonList());
        rv.setAdapter(routeItemAdapter);
        // The row's click handler only records instrumentation events. Lesson taps are handled by
        // the inner adapter's rows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
