/*
 * Shows course sections as a vertical list of expandable rows, each holding a nested lesson list
 * driven by a CourseChapterHorizontalAdapter. Binding a row creates one nested adapter per
 * distinct chapter title and caches it in map, so later binds reuse it. The current position flows
 * down through updateLesson: the caller pushes a section and chapter index here, and they are
 * forwarded to every cached nested adapter. Lesson taps flow up from a nested adapter, through a
 * forwarding callback, to the ChapterClickCallback set with setChapterClickCallback.
 */
package net.torrilor.msedu.features.videoplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.features.coursevideo.CourseItem;

public class CourseSectionHorizontalAdapter extends RecyclerView.Adapter<CourseSectionHorizontalAdapter.SectionHolder> {

    private Context mContext;
    private List<CourseItem> mLessons;
    private ChapterClickCallback mChapterClickCallback;
    private boolean isBuy;
    /**
     * Index of the row that binds expanded. It starts at 0, so the first section opens until
     * updateLesson sets another index.
     */
    private int sectionIndex;
    private int chapterIndex;
    /**
     * Set once updateLesson runs while map holds adapters. Until then, every bind re-sends the
     * current indices to all cached adapters.
     */
    private boolean hasUpdate = false;
    /**
     * Cache of nested adapters keyed by "" + chapter title. A null title becomes the key "null",
     * and rows whose chapter titles match share one adapter and therefore one lesson list.
     */
    private Map<String, CourseChapterHorizontalAdapter> map = new HashMap<>();

    public CourseSectionHorizontalAdapter(Context context, List<CourseItem> mLessons, boolean isBuy) {
        mContext = context;
        this.mLessons = mLessons;
        this.isBuy = isBuy;

        // A null list becomes empty so getItemCount can call size() without a check.
        if (this.mLessons == null) {
            this.mLessons = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_h_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder viewHolder, int pos) {
        if (viewHolder != null && mLessons != null) {
            CourseItem item = mLessons.get(pos);
            String title = item.getTitle();
            viewHolder.tvSection.setText(title);

            CourseChapterHorizontalAdapter adapter = map.get("" + item.getChapterTitle());
            if (adapter == null) {
                List<LessonInfoBean> lessonList = item.getLessonList();
                // The nested adapter gets this row's position when it is created. A cached adapter
                // reused on a later bind keeps the position it was built with.
                adapter = new CourseChapterHorizontalAdapter(mContext, lessonList, pos, isBuy);
                // The inner callback reads mChapterClickCallback at tap time, so a callback set
                // after binding still receives clicks.
                adapter.setChapterClickCallback(new ChapterClickCallback() {
                    @Override
                    public void callback(LessonInfoBean bean, int sectionIndex, int chapterIndex) {
                        if (mChapterClickCallback != null) {
                            mChapterClickCallback.callback(bean, sectionIndex, chapterIndex);
                        }
                    }
                });
                map.put("" + item.getChapterTitle(), adapter);
                // A new adapter receives the current indices at once, so its highlight matches
                // even when hasUpdate is already true and the loop below is skipped.
                adapter.updateLesson(sectionIndex, chapterIndex);
            }
            CsdnLog.d("===onBindViewHolder==", "" + map.size());
            // Holders are recycled, so reset to the closed arrow and hidden list before checking
            // whether this row is the current section.
            viewHolder.img_arrow.setImageDrawable(mContext.getDrawable(R.mipmap.icon_back_open));
            viewHolder.recycleChapter.setVisibility(View.GONE);

            // Only the row equal to sectionIndex opens. Expansion chosen by tapping is not stored,
            // so a rebind resets the row by this rule.
            if (sectionIndex == pos) {
                viewHolder.img_arrow.setImageDrawable(mContext.getDrawable(R.mipmap.icon_back_black));
                viewHolder.recycleChapter.setVisibility(View.VISIBLE);
            }
            viewHolder.recycleChapter.setAdapter(adapter);

            viewHolder.item_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Toggles the nested list from its current visibility, then picks the arrow
                    // from the resulting state.
                    int visibility = viewHolder.recycleChapter.getVisibility();
                    if (visibility == View.VISIBLE) {
                        viewHolder.recycleChapter.setVisibility(View.GONE);
                    } else {
                        viewHolder.recycleChapter.setVisibility(View.VISIBLE);
                    }

                    if (viewHolder.recycleChapter.getVisibility() == View.VISIBLE) {
                        viewHolder.img_arrow.setImageDrawable(mContext.getDrawable(R.mipmap.icon_back_black));
                    } else {
                        viewHolder.img_arrow.setImageDrawable(mContext.getDrawable(R.mipmap.icon_back_open));
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            //尚未更新过时，把当前位置同步给各章节适配器
            if (!hasUpdate && map.size() > 0) {
                Iterator<Map.Entry<String, CourseChapterHorizontalAdapter>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, CourseChapterHorizontalAdapter> entry = iterator.next();
                    entry.getValue().updateLesson(sectionIndex, chapterIndex);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mLessons.size();
    }

    /**
     * Stores the indices, forwards them to every cached nested adapter, and rebinds the new
     * section's row so it expands. Called before any row is bound, it only stores the indices; the
     * first binds then forward them, and hasUpdate stays false.
     */
    public void updateLesson(int sectionIndex, int chapterIndex) {
        this.sectionIndex = sectionIndex;
        this.chapterIndex = chapterIndex;
        CsdnLog.d("===updateLesson==", map.size() + "=====sectionIndex======" + sectionIndex + "====chapterIndex====" + chapterIndex);
        if (map.size() > 0) {
            hasUpdate = true;
            Iterator<Map.Entry<String, CourseChapterHorizontalAdapter>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CourseChapterHorizontalAdapter> entry = iterator.next();
                entry.getValue().updateLesson(sectionIndex, chapterIndex);
            }
        }
        // Only the new section's row is refreshed; other rows keep their current arrow and
        // visibility until they are rebound.
        notifyItemChanged(sectionIndex);
    }

    class SectionHolder extends RecyclerView.ViewHolder{
        private TextView tvSection;
        private ImageView img_arrow;
        private RecyclerView recycleChapter;
        private RelativeLayout item_arrow;
        public SectionHolder(View itemView) {
            super(itemView);
            tvSection = itemView.findViewById(R.id.tv_section);
            img_arrow = itemView.findViewById(R.id.img_arrow);
            item_arrow = itemView.findViewById(R.id.item_arrow);
            recycleChapter = itemView.findViewById(R.id.recycle_chapter);
            // Each row's nested list gets its own vertical layout manager once, when the holder is
            // made; the adapter is swapped on each bind.
            recycleChapter.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }

    public void setChapterClickCallback(ChapterClickCallback callback) {
        mChapterClickCallback = callback;
    }
}
