/*
 * Binds course chapters to rows, each showing the chapter title and a nested vertical list of its
 * lessons that the arrow collapses or expands. The course id, purchase flag and play info are
 * stored on the adapter and copied into a new lesson adapter on every bind. The setters therefore
 * have to run before rows bind, or the rows must rebind, for new values to reach the lesson lists.
 * Expansion is stored as the set of chapters toggled away from the layout's default visibility, so
 * it survives row recycling.
 */
package net.torrilor.msedu.features.coursevideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.torrilor.msedu.R;

public class CourseChapterAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {
    private String courseId;
    private boolean isBuy;
    private CoursePlayInfo playInfo;
    private CourseDetail courseDetail;
    /**
     * Chapters whose expanded state differs from the default; membership depends on CourseItem's
     * equals and hashCode.
     */
    private final Set<CourseItem> toggledItems = new HashSet<>();
    /**
     * Stays GONE until the first holder is created and replaces it with the inflated layout's
     * value.
     */
    private int defaultVisibility = View.GONE;

    public CourseChapterAdapter(List<CourseItem> data) {
        super(R.layout.course_chapter_item, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // Read from the freshly inflated layout, before any bind changes it, so convert can use it
        // as the baseline.
        defaultVisibility = holder.getView(R.id.recycle_chapter).getVisibility();
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItem item) {
        helper.setText(R.id.tv_section, item.getChapterTitle());
        RecyclerView recyclerView = helper.getView(R.id.recycle_chapter);
        ImageView img_arrow = helper.getView(R.id.img_arrow);
        // Combines the default and the toggle set like an XOR: a default of GONE with the item in
        // the set gives true, and a default of VISIBLE with the item in the set gives false.
        boolean expanded = (defaultVisibility == View.VISIBLE) != toggledItems.contains(item);
        recyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        img_arrow.setImageDrawable(helper.itemView.getContext().getDrawable(expanded ? R.mipmap.icon_open : R.mipmap.icon_pagedown));

        // Toggles the chapter's lesson list and swaps the arrow icon
        helper.getView(R.id.item_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The expanded state is kept in the adapter's toggled set and restored on each bind.
                if (!toggledItems.remove(item)) {
                    toggledItems.add(item);
                }
                // Flips the current view instead of recomputing it from the set; the two agree
                // because convert set the view from the set when the row was bound.
                int visibility = recyclerView.getVisibility();
                recyclerView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    img_arrow.setImageDrawable(helper.itemView.getContext().getDrawable(R.mipmap.icon_open));
                } else {
                    img_arrow.setImageDrawable(helper.itemView.getContext().getDrawable(R.mipmap.icon_pagedown));
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A new layout manager and lesson adapter are built on every bind, so the nested list
        // shows this item's lessons with the adapter's latest settings.
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        CourseSectionAdapter courseSectionAdapter = new CourseSectionAdapter(item.getLessonList());
        courseSectionAdapter.setCourseId(courseId);
        courseSectionAdapter.setIsBuy(isBuy);
        courseSectionAdapter.setPlayCourseInfo(playInfo, courseDetail);
        recyclerView.setAdapter(courseSectionAdapter);
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setIsBuy(boolean is_buy) {
        isBuy = is_buy;
    }

    /**
     * Only stores the values; rows that are already bound keep their old lesson adapters until
     * they rebind.
     */
    public void setPlayCourseInfo(CoursePlayInfo coursePlayInfo, CourseDetail courseDetail) {
        playInfo = coursePlayInfo;
        this.courseDetail = courseDetail;
    }
}
