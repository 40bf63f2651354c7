/*
 * Binds each chapter item to a row that shows the chapter title above a nested vertical list of
 * that chapter's lessons, built with AliyunPlayerDownloadListAdapter on every bind. Tapping the
 * arrow area collapses or expands that nested list and swaps the arrow icon to match.
 */
package net.torrilor.msedu.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.coursevideo.CourseItem;

public class CourseDownChapterAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {
    ArrayList<CourseItem> lessonFullList = new ArrayList<>();

    public CourseDownChapterAdapter(ArrayList<CourseItem> list) {
        super(R.layout.course_chapter_item, list);
        this.lessonFullList = list;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        return super.onCreateDefViewHolder(viewGroup, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItem item) {
        helper.setText(R.id.tv_section, item.getChapterTitle());
        RecyclerView recyclerView = helper.getView(R.id.recycle_chapter);
        ImageView img_arrow = helper.getView(R.id.img_arrow);
        // Any visibility other than VISIBLE, whether GONE or INVISIBLE, counts as collapsed, so a
        // tap on a hidden list always expands it. The icon is then picked from the resulting
        // visibility: icon_open when shown, icon_pagedown when hidden.
        helper.getView(R.id.item_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = recyclerView.getVisibility();
                if (visibility == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    img_arrow.setImageDrawable(helper.itemView.getContext().getDrawable(R.mipmap.icon_open));
                } else {
                    img_arrow.setImageDrawable(helper.itemView.getContext().getDrawable(R.mipmap.icon_pagedown));
                }
            }
        });
        // A new layout manager and nested adapter are created on each bind, so a recycled row
        // lists the current chapter's lessons rather than those of the chapter it showed before.
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        AliyunPlayerDownloadListAdapter adapter = new AliyunPlayerDownloadListAdapter(helper.itemView.getContext());
        adapter.setData(item.getLessonList());
        recyclerView.setAdapter(adapter);
    }
}
