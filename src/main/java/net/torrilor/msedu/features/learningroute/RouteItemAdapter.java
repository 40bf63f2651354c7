/*
 * Binds the lessons inside one route stage and opens playback when a lesson is tapped. Each row
 * shows the lesson title. Its click handler starts CoursePlayActivity with the parent course id
 * and that lesson's own course id as intent extras.
 */
package net.torrilor.msedu.features.learningroute;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.coursevideo.NewCoursePlayInfo;
import net.torrilor.msedu.features.videoplay.CoursePlayActivity;

public class RouteItemAdapter extends BaseQuickAdapter<NewCoursePlayInfo.ModulesBean.CoursesBean, BaseViewHolder> {
    /**
     * Parent course id, sent as "course_id" with every playback launch.
     */
    String courseId;

    public RouteItemAdapter(String mCourseId, List<NewCoursePlayInfo.ModulesBean.CoursesBean> modulesBean) {
        super(R.layout.adapter_learning_route_item, modulesBean);
        courseId = mCourseId;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCoursePlayInfo.ModulesBean.CoursesBean item) {
        // The title view is looked up again on every bind, and the text is replaced so recycled
        // rows show the current lesson.
        TextView title = (TextView) helper.itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The lesson's course id is converted to a string for the "sub_courseid" extra.
                // The item is captured when the row is bound, so the tap uses the lesson bound at
                // that time.
                startPlayActivity(item.getCourseId().toString());
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * mContext is the adapter's context from BaseQuickAdapter, used both to build the intent and
     * to start the activity.
     */
    private void startPlayActivity(String sub_courseid) {
        Intent intent = new Intent(mContext, CoursePlayActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("sub_courseid", sub_courseid);
        mContext.startActivity(intent);
    }

}
