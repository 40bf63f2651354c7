/*
 * Binds a list of chapters, with each row showing the chapter title and a nested vertical list of
 * its lessons driven by a new PlaySectionAdapter. The purchase flag set on this adapter is handed
 * down to each lesson adapter at bind time. Lesson clicks from the nested adapter are forwarded to
 * this adapter's callback, with the chapter position filled in from this list.
 */
package net.torrilor.msedu.features.videoplay;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.features.coursevideo.CourseDetail;
import net.torrilor.msedu.features.coursevideo.CourseItem;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;

public class PlayChapterAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {
    /**
     * This is the same list given to the base adapter. Chapter positions come from indexOf on it,
     * so two equal items both report the first one's position.
     */
    List<CourseItem> data ;
    private ChapterClickCallback mChapterClickCallback ;
    private CoursePlayInfo playInfo ;
    private String courseId ;
    private boolean isBuy ;
    private CourseDetail courseDetail ;

    public PlayChapterAdapter(List<CourseItem> data) {
        super(R.layout.play_chapter_item, data) ;
        this.data = data ;


    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType) ;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CourseItem item) {

        helper.setText(R.id.tv_section, item.getChapterTitle()) ;
        RecyclerView recyclerView = helper.getView(R.id.recycle_chapter) ;

        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.VERTICAL, false)) ;
        // A new lesson adapter is made on each bind; the chapter position it receives is what its
        // changeIndex compares against.
        PlaySectionAdapter playSectionAdapter = new PlaySectionAdapter(mContext, item.getLessonList(), data.indexOf(item)) ;
        recyclerView.setAdapter(playSectionAdapter) ;
        recyclerView.setVisibility(View.VISIBLE) ;
        // isBuy is copied at bind time, so changing it on this adapter only reaches rows that bind
        // again.
        playSectionAdapter.setIsBuy(isBuy) ;
        playSectionAdapter.setChapterClickCallback(new ChapterClickCallback() {
            @Override
            public void callback(LessonInfoBean lessonsBean, int sectionIndex, int courseIndex) {
                if (mChapterClickCallback != null) {
                    // The sectionIndex reported by the lesson adapter is dropped and replaced by
                    // this item's position in data; the lesson position passes through unchanged.
                    mChapterClickCallback.callback(lessonsBean, data.indexOf(item), courseIndex) ;
                }

            }
        }) ;
    }


    /**
     * A recycled chapter row drops its lesson adapter, which unregisters from EventBus. The
     * header row has no lesson list.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder) ;
        RecyclerView recyclerView = holder.getView(R.id.recycle_chapter) ;
        if (recyclerView != null) {
            recyclerView.setAdapter(null) ;
        }
    }

    public void setChapterClickCallback(ChapterClickCallback chapterClickCallback) {
        mChapterClickCallback = chapterClickCallback ;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId ;
    }

    public void setIsBuy(boolean is_buy) {
        isBuy = is_buy ;
    }

    public CoursePlayInfo getPlayInfo() {
        return playInfo ;
    }
}
