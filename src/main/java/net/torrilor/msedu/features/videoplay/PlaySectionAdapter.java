/*
 * Binds the lessons of one chapter and keeps their rows in step with playback and download
 * progress. Each row's icon, time label and badges are chosen from the lesson's material type,
 * playing flag, download status and the purchase flag. While the adapter is attached to a
 * RecyclerView it is registered with EventBus, and updateData merges download progress into the
 * matching lesson. A click on a video lesson calls the chapter callback and then marks that lesson
 * as the only playing one in this chapter.
 */
package net.torrilor.msedu.features.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaySectionAdapter extends BaseQuickAdapter<LessonInfoBean, BaseViewHolder> {
    private Context mContext ;
    private List<LessonInfoBean> mLessons ;
    /**
     * Row views are looked up again on every convert call, so these fields point at the row bound
     * most recently and are only valid inside convert.
     */
    private TextView tvLesson, tvTime, tv_try, tv_lock ;
    private ImageView iv_type ;

    private int mSectionIndex ;
    private ChapterClickCallback mChapterClickCallback ;
    private boolean isBuy ;
    private boolean addhead ;
    private ImageView down_state_iv ;

    public PlaySectionAdapter(Context mContext, List<LessonInfoBean> data, int index) {
        super(R.layout.item_course_chapter, data) ;
        this.mContext = mContext ;
        mLessons = data ;
        mSectionIndex = index ;
        // Only mLessons falls back to an empty list. getItemCount reads mLessons, so a null list
        // shows zero rows, or one row with addhead.
        if (data == null) {
            mLessons = new ArrayList<>() ;
        }
    }

    public void setIsBuy(boolean is_buy) {
        isBuy = is_buy ;
    }

    public void addhead(boolean addhead) {
        this.addhead = addhead ;

    }

    @Override
    protected void convert(BaseViewHolder helper, final LessonInfoBean lessonsBean) {
        tvLesson = helper.itemView.findViewById(R.id.tv_lesson) ;
        tv_try = helper.itemView.findViewById(R.id.tv_try) ;
        tv_lock = helper.itemView.findViewById(R.id.tv_lock) ;
        tvTime = helper.itemView.findViewById(R.id.tv_time) ;
        down_state_iv = helper.itemView.findViewById(R.id.down_state_iv) ;
        iv_type = helper.itemView.findViewById(R.id.iv_type) ;
        // Reset first because rows are reused; only the Complete-with-path and Start branches make
        // it visible again.
        down_state_iv.setVisibility(View.GONE) ;
        tvLesson.setText(lessonsBean.getLessonTitle()) ;
        iv_type.setBackgroundResource(R.mipmap.icon_video_type) ;
        // getMaterialType must be non-null here and in the click handler, since equals is called
        // on it. Types other than VIDEO and WORD fall to the exercise branch.
        if (lessonsBean.getMaterialType().equals("VIDEO")) {
            LessonInfoBean.Status status = lessonsBean.getStatus() ;
            // A playing lesson shows the playing icon and label whatever its download status.
            if (lessonsBean.isPlaying()) {
                iv_type.setBackgroundResource(R.mipmap.icon_video_playing) ;
                tvTime.setText("正在播放中-" + lessonsBean.getVideoTimeText()) ;

            }else if (status != null) {
                // Complete counts as downloaded only with a non-empty save path; Complete with an
                // empty path falls to the not-downloaded label below.
                if (status.equals(LessonInfoBean.Status.Complete) && !TextUtils.isEmpty(lessonsBean.getSavePath())) {
                    down_state_iv.setVisibility(View.VISIBLE) ;
                    down_state_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.downloadedplaypage)) ;
                    tvTime.setText("已下载-" + lessonsBean.getVideoTimeText()) ;
                    tvTime.setTextColor(Color.parseColor("#ff999AAA")) ;

                }else if (status.equals(LessonInfoBean.Status.Start)) {
                    down_state_iv.setVisibility(View.VISIBLE) ;
                    down_state_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.downloadingplaypage)) ;
                    tvTime.setText("正在下载-" + lessonsBean.getVideoTimeText()) ;
                    tvTime.setTextColor(Color.parseColor("#ffFF4822")) ;
                }else {
                    down_state_iv.setVisibility(View.GONE) ;
                    tvTime.setTextColor(lessonsBean.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA")) ;
                    tvTime.setText("未下载-" + lessonsBean.getVideoTimeText()) ;
                }
            }else {
                down_state_iv.setVisibility(View.GONE) ;
                tvTime.setTextColor(lessonsBean.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff999AAA")) ;
                tvTime.setText("未下载-" + lessonsBean.getVideoTimeText()) ;
            }


        }else if (lessonsBean.getMaterialType().equals("WORD")) {
            tvTime.setText("图文课") ;
            iv_type.setBackgroundResource(R.mipmap.icon_graphic_lesson) ;
        }else {
            iv_type.setBackgroundResource(R.mipmap.icon_practice) ;
            tvTime.setText("练习题") ;
        }

        // The try badge follows isFreeReal alone, and "1" shows it. The lock shows only when the
        // course is not bought and the lesson is not free; for example, isBuy false with
        // isFreeReal "0" shows the lock and hides the try badge.
        if (isBuy) {
            tv_lock.setVisibility(View.GONE) ;
            if (lessonsBean.getIsFreeReal().equals("1")) {
                tv_try.setVisibility(View.VISIBLE) ;
            }else {
                tv_try.setVisibility(View.GONE) ;
            }
        }else {
            if (lessonsBean.getIsFreeReal().equals("1")) {
                tv_try.setVisibility(View.VISIBLE) ;
                tv_lock.setVisibility(View.GONE) ;
            }else {
                tv_try.setVisibility(View.GONE) ;
                tv_lock.setVisibility(View.VISIBLE) ;
            }
        }

        // These lines run last in convert, so the final color of both labels depends only on
        // isPlaying: the highlight color for the playing lesson and #ff555666 otherwise.
        tvTime.setTextColor(lessonsBean.isPlaying() ? Color.parseColor("#ffFF4822")  : Color.parseColor("#ff555666")) ;
        tvLesson.setTextColor(lessonsBean.isPlaying() ? Color.parseColor("#ffFF4822") : Color.parseColor("#ff555666")) ;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Video lessons are reported and marked playing only when a callback is set. Other
                // material types only show a toast and change no state.
                if (mLessons != null && lessonsBean != null) {
                    if (lessonsBean.getMaterialType().equals("VIDEO")) {
                        if (mChapterClickCallback != null) {
                            mChapterClickCallback.callback(lessonsBean, mSectionIndex, mLessons.indexOf(lessonsBean)) ;
                            changeIndex(new ChapterChangeEvent(mSectionIndex, mLessons.indexOf(lessonsBean))) ;
                        }

                    }else {


                        ToastUtils.showCenterToast("请登录电脑端“学习中心”进行更好的学习体验，祝您学习愉快！") ;
                    }


                }

            }
        }) ;
    }

    @Override
    public int getItemCount() {
        if (addhead) {
            return mLessons.size() + 1 ;
        }else {
            return mLessons.size() ;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 加此注解，代表开启在主线程中更新
    public void updateData(final LessonInfoBean mediaInfo) {// 接收下载进度通知并刷新界面

        // The event reaches every registered lesson adapter. indexOf, which matches by equals,
        // returns -1 in chapters that do not hold this lesson, so only the owning adapter updates.
        int i = mLessons.indexOf(mediaInfo) ;
        if (i >= 0 && i < mLessons.size()) {
            // Progress 100 forces Complete and copies the save path, which convert needs in order
            // to show the downloaded state. Any other progress copies the event's status as it is.
            if (mediaInfo.getProgress() == 100) {
                mLessons.get(i).setStatus(LessonInfoBean.Status.Complete) ;
                mLessons.get(i).setSavePath(mediaInfo.getSavePath()) ;
            }else {
                mLessons.get(i).setStatus(mediaInfo.getStatus()) ;
            }
            mLessons.get(i).setProgress(mediaInfo.getProgress()) ;
            notifyDataSetChanged() ;
        }

    }

    public void setChapterClickCallback(ChapterClickCallback chapterClickCallback) {
        mChapterClickCallback = chapterClickCallback ;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView) ;
        // Paired with unregister in onDetachedFromRecyclerView; without this registration
        // updateData would never receive progress events.
        EventBus.getDefault().register(this) ;// 注册
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {// 解除注册
        super.onDetachedFromRecyclerView(recyclerView) ;
        EventBus.getDefault().unregister(this) ;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chapterChange(ChapterChangeEvent event) {
    }

    /**
     * When the event's section matches this chapter, sets playing on the lesson at chapterIndex
     * and clears it on every other lesson; otherwise clears all of them. For example, in chapter 2
     * with lesson 1 playing, an event (2, 3) clears lesson 1 and sets lesson 3. The event is
     * passed in directly rather than posted, so other chapters' adapters keep their flags.
     */
    private void changeIndex(ChapterChangeEvent event) {
        try {

            if (event.sectionIndex == mSectionIndex) {
                for (int i = 0 ; i < mLessons.size() ; i++) {
                    if (i != event.chapterIndex) {
                        if (mLessons.get(i).isPlaying()) {
                            mLessons.get(i).setPlaying(false) ;
                            notifyDataSetChanged() ;
                        }

                    }else {
                        mLessons.get(event.chapterIndex).setPlaying(true) ;
                        notifyDataSetChanged() ;
                    }
                }

            }else {
                if (mLessons != null && mLessons.size() > 0) {
                    for (int i = 0 ; i < mLessons.size() ; i++) {
                        if (mLessons.get(i).isPlaying()) {
                            mLessons.get(i).setPlaying(false) ;
                            notifyDataSetChanged() ;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace() ;
        }

    }

}
