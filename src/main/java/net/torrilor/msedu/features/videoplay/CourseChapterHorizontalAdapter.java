/*
 * Binds one section's lessons to the rows of a horizontal list. Each row shows the title, a type
 * icon, a time line built from the material type, the playing flag and the download status, and
 * try or lock badges from the purchase flag and the lesson's free flag. Rows carry their position
 * as a view tag, and the adapter itself is the click listener, passing VIDEO lessons with the
 * section index to the registered callback. updateLesson changes the playing flags on the beans in
 * place and notifies the rows, so the highlight follows whichever lesson the caller marks as
 * playing.
 */
package net.torrilor.msedu.features.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

public class CourseChapterHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<LessonInfoBean> mChapterLessons;
    /**
     * Set through setChapterClickCallback; while it is null, taps on video rows do nothing.
     */
    private ChapterClickCallback mChapterClickCallback;
    /**
     * The section these lessons belong to. It is passed back with each click and compared in
     * updateLesson.
     */
    private int mSectionIndex;
    /**
     * Purchase flag fixed at construction; it chooses between the two badge rules in
     * onBindViewHolder.
     */
    private boolean isBuy;

    public CourseChapterHorizontalAdapter(Context mContext, List<LessonInfoBean> mChapterLessons, int sectionIndex, boolean isBuy) {
        this.mContext = mContext;
        this.mChapterLessons = mChapterLessons;
        this.mSectionIndex = sectionIndex;
        this.isBuy = isBuy;
        // A null list becomes an empty one, so getItemCount and the loops in updateLesson can call
        // size() without a null check.
        if (mChapterLessons == null) {
            this.mChapterLessons = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // row itself.
        return new ChapterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_h_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || mChapterLessons == null) return;
        LessonInfoBean bean = mChapterLessons.get(position);
        ChapterHolder mHolder = (ChapterHolder) holder;
        mHolder.tvLesson.setText(bean.getLessonTitle());
        // Rows are recycled, so the download badge is hidden first. Only the video branches for a
        // download in progress or finished show it again.
        mHolder.down_state_iv.setVisibility(View.GONE);
        // The material type picks one of three row styles: VIDEO, WORD, or anything else, which is
        // shown as a practice item.
        if (bean.getMaterialType().equals("VIDEO")) {
            LessonInfoBean.Status status = bean.getStatus();
            // A playing video shows the playing icon and its time text; download status is only
            // checked for videos that are not playing.
            if (bean.isPlaying()) {
                mHolder.iv_type.setBackgroundResource(R.mipmap.icon_video_playing);
                mHolder.tvTime.setText("正在播放中" + bean.getVideoTimeText());
            } else {
                mHolder.iv_type.setBackgroundResource(R.mipmap.icon_video_type);
                if (status != null) {
                    // A download counts as finished only when the status is Complete and a save
                    // path is recorded. Complete with an empty path falls through to the
                    // not-downloaded text.
                    if (status.equals(LessonInfoBean.Status.Complete) && !TextUtils.isEmpty(bean.getSavePath())) {
                        mHolder.down_state_iv.setVisibility(View.VISIBLE);
                        mHolder.down_state_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.downloadedplaypage));
                        mHolder.tvTime.setText("已下载-" + bean.getVideoTimeText());
                        mHolder.tvTime.setTextColor(Color.parseColor("#ff999AAA"));
                    } else if (status.equals(LessonInfoBean.Status.Start)) {
                        mHolder.down_state_iv.setVisibility(View.VISIBLE);
                        mHolder.down_state_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.downloadingplaypage));
                        mHolder.tvTime.setText("正在下载-" + bean.getVideoTimeText());
                        mHolder.tvTime.setTextColor(Color.parseColor("#ffFF4822"));
                    } else {
                        mHolder.down_state_iv.setVisibility(View.GONE);
                        mHolder.tvTime.setTextColor(bean.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA"));
                        mHolder.tvTime.setText("未下载-" + bean.getVideoTimeText());
                    }

                } else {
                    mHolder.down_state_iv.setVisibility(View.GONE);
                    mHolder.tvTime.setTextColor(bean.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA"));
                    mHolder.tvTime.setText("未下载-" + bean.getVideoTimeText());
                }
            }
        } else {
            if (bean.getMaterialType().equals("WORD")) {
                mHolder.tvTime.setText("图文课");
                mHolder.iv_type.setBackgroundResource(R.mipmap.icon_graphic_lesson);
            } else {
                mHolder.iv_type.setBackgroundResource(R.mipmap.icon_practice);
                mHolder.tvTime.setText("练习题");
            }
        }

        mHolder.tv_lock.setBackgroundResource(R.mipmap.lock_white);
        // With a purchased course the lock is never shown, and the try badge appears only for
        // lessons whose free flag is "1". With an unpurchased course, free lessons show try and
        // all others show the lock. Example: isBuy false and getIsFreeReal "0" give lock visible,
        // try hidden.
        if(isBuy){
            mHolder.tv_lock.setVisibility(View.GONE);
            if(bean.getIsFreeReal().equals("1")){
                mHolder.tv_try.setVisibility(View.VISIBLE);
            }else {
                mHolder.tv_try.setVisibility(View.GONE);
            }
        }else {
            if(bean.getIsFreeReal().equals("1")){
                mHolder.tv_try.setVisibility(View.VISIBLE);
                mHolder.tv_lock.setVisibility(View.GONE);
            }else {
                mHolder.tv_try.setVisibility(View.GONE);
                mHolder.tv_lock.setVisibility(View.VISIBLE);
            }
        }

        // Applied last, so the final colour of both text lines depends only on isPlaying, whatever
        // colour the download branches set above.
        mHolder.tvTime.setTextColor(bean.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA"));
        mHolder.tvLesson.setTextColor(bean.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA"));
        // The bound position is stored on the row so onClick can find its lesson; this one adapter
        // serves as the listener for every row.
        mHolder.itemView.setTag(position);
        mHolder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return mChapterLessons.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Only VIDEO lessons go to the callback, with the section index and row position; other
        // material types get a centred toast instead.
        if (mChapterLessons != null && mChapterLessons.get(position) != null) {
            //播放
            if (mChapterLessons.get(position).getMaterialType().equals("VIDEO")) {
                if (mChapterClickCallback != null) {
                    mChapterClickCallback.callback(mChapterLessons.get(position), mSectionIndex, position);
                }
            } else {
                ToastUtils.showCenterToast("请登录电脑端“学习中心”进行更好的学习体验，祝您学习愉快！");
            }
        }
    }

    public void setChapterClickCallback(ChapterClickCallback mChapterClickCallback) {
        this.mChapterClickCallback = mChapterClickCallback;
    }

    /**
     * When sectionIndex matches this adapter, only the row at positionChapter is marked playing
     * and every other row is cleared. Otherwise every row is cleared. Each touched row is notified
     * so it rebinds. Example: mSectionIndex 2 and a call with (2, 1) on three lessons clears rows
     * 0 and 2 and marks row 1. A positionChapter outside the list clears every row.
     */
    public void updateLesson(int sectionIndex, int positionChapter) {
        try {
            if (sectionIndex == mSectionIndex) {
                for (int i = 0; i < mChapterLessons.size(); i++) {
                    if (i != positionChapter) {
                        mChapterLessons.get(i).setPlaying(false);
                        notifyItemChanged(i);
                    } else {
                        mChapterLessons.get(positionChapter).setPlaying(true);
                        notifyItemChanged(positionChapter);
                    }
                }
            } else {
                if (mChapterLessons != null && mChapterLessons.size() > 0) {
                    for (int i = 0; i < mChapterLessons.size(); i++) {
                        mChapterLessons.get(i).setPlaying(false);
                        notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once, so each bind only sets their content.
     */
    class ChapterHolder extends RecyclerView.ViewHolder {

        private TextView tvLesson;
        private TextView tv_try;
        private TextView tv_lock;
        private ImageView down_state_iv;
        private TextView tvTime;
        private ImageView iv_type;

        public ChapterHolder(View itemView) {
            super(itemView);
            tvLesson = (TextView) itemView.findViewById(R.id.tv_lesson);
            tv_try = (TextView) itemView.findViewById(R.id.tv_try);
            tv_lock = (TextView) itemView.findViewById(R.id.tv_lock);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            // Initial colour only; onBindViewHolder sets the colour again on every bind.
            tvLesson.setTextColor(Color.parseColor("#999AAA"));
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            down_state_iv = itemView.findViewById(R.id.down_state_iv);
        }
    }
}
