/*
 * Shows a course's lessons as a flat list for the video player, marks the lesson being played and
 * forwards taps to an OnLessonClickListener. Each bind passes a LessonsBean to
 * LessonHolder.initData, which sets the title, an optional section heading, the duration and the
 * tv_try badge. The playing row is tracked in mCurrentPos, seeded during binding from
 * CSDNPlayParams.LESSON_ID and moved with updatePlayPos. updatePlayState rebinds every row to show
 * or hide the badge, and setScreen picks between two row layouts and must be called before rows
 * are created.
 */
package net.torrilor.msedu.features.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.videoplay.entity.CSDNPlayParams;
import net.torrilor.msedu.utils.ScreenUtils;
import net.torrilor.msedu.utils.TimeFormater;

public class CourseSectionV1Adapter extends RecyclerView.Adapter<CourseSectionV1Adapter.LessonHolder> implements View.OnClickListener {

    private Context mContext;
    private List<LessonsBean> mLessonsBeanList;
    private OnLessonClickListener mOnLessonClickListener;
    /**
     * Position of the highlighted row, or -1 when none is known yet.
     */
    private int mCurrentPos = -1;
    /**
     * When 1, rows are numbered from the lesson's own lesson_pos and get a wider inset. Any other
     * value numbers rows by adapter position.
     */
    private final int mType;
    /**
     * True hides the tv_try badge on every row.
     */
    private boolean mPlayState;
    private boolean mIsScreen = false;

    public CourseSectionV1Adapter(Context context, List<LessonsBean> lessonsBeanList, int type) {
        this.mType = type;
        mContext = context;
        mLessonsBeanList = lessonsBeanList;
    }

    /**
     * Read in onCreateViewHolder and the holder constructor, so only holders created afterwards
     * switch layout. initData reads it again at each bind to choose the text color.
     */
    public void setScreen(boolean screen) {
        mIsScreen = screen;
    }

    @NonNull
    @Override
    public LessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LessonHolder(LayoutInflater.from(mContext).inflate(mIsScreen ? R.layout.item_screen_lesson : R.layout.item_video_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LessonHolder holder, int position) {
        if (holder != null) {
            LessonsBean lessonsBean = mLessonsBeanList.get(position);
            // The position is stored as a tag so the single shared onClick can look up the bean.
            holder.lesson_ll.setTag(position);
            holder.lesson_ll.setOnClickListener(this);
            holder.initData(lessonsBean, position);
        }
    }

    @Override
    public int getItemCount() {
        return mLessonsBeanList != null ? mLessonsBeanList.size() : 0;
    }

    /**
     * Rebinds the new row and the old one (skipped when the old one is -1), then records the new
     * position. Passing the current position again does nothing.
     */
    public void updatePlayPos(int pos) {
        if (pos == mCurrentPos) {
            return;
        }
        int lastPos = mCurrentPos;
        notifyItemChanged(pos);
        if (lastPos != -1) notifyItemChanged(lastPos);
        mCurrentPos = pos;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag holds the position set at this row's last bind.
        int position = (int) v.getTag();
        if (null != mOnLessonClickListener) mOnLessonClickListener.onLessonClick(position, mLessonsBeanList.get(position));
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    class LessonHolder extends RecyclerView.ViewHolder {

        private TextView tvLesson;
        private TextView tvSection;
        private TextView tv_try;
        private TextView tvTime;
        private View bottom;
        private LinearLayout lesson_ll;
        public LessonHolder(View itemView) {
            super(itemView);
            tvLesson = itemView.findViewById(R.id.tv_lesson);
            tvSection = itemView.findViewById(R.id.tv_section);
            tv_try = itemView.findViewById(R.id.tv_try);
            lesson_ll = itemView.findViewById(R.id.lesson_ll);
            tvTime = itemView.findViewById(R.id.tv_time);
            // The title's max width is the screen width less a fixed dp inset. At density 3, 126dp
            // is about 378px, so a 1080px-wide screen leaves about 702px.
            int minus = 126;
            if (mType == 1) {
                minus = 134;
                ((LinearLayout.LayoutParams)lesson_ll.getLayoutParams()).leftMargin = DisplayUtil.dip2px(itemView.getContext(), 8f);
            }
            tvLesson.setMaxWidth(ScreenUtils.getScreenWidth(itemView.getContext()) - DisplayUtil.dip2px(itemView.getContext(), minus));
            // Only the non-screen layout is searched for the bottom view; in screen mode bottom
            // stays null.
            if (!mIsScreen) bottom = itemView.findViewById(R.id.bottom);
        }

        public void initData(LessonsBean bean, int pos) {
            // The badge shows only for beans whose isfree is "2", and only while mPlayState is
            // false.
            if (!mPlayState && bean.getIsfree() != null && bean.getIsfree().equals("2")) {
                tv_try.setVisibility(View.VISIBLE);
            } else {
                tv_try.setVisibility(View.GONE);
            }
            // A match with the global lesson id highlights the title. If no row is tracked yet, it
            // also adopts this position as mCurrentPos, so a later updatePlayPos can clear the
            // highlight.
            if (StringUtils.isNotEmpty(CSDNPlayParams.LESSON_ID) && CSDNPlayParams.LESSON_ID.equals(bean.getLesson_id())) {
                tvLesson.setTextColor(Color.parseColor("#FFEE3333"));
                if (mCurrentPos == -1) mCurrentPos = pos;
            } else if (mIsScreen) {
                tvLesson.setTextColor(Color.parseColor("#FFDADFE8"));
            } else {
                tvLesson.setTextColor(Color.parseColor("#FF2A2D33"));
            }
            if (StringUtils.isNotEmpty(bean.getSyllabusTitle())) {
                // Section indexes below SyllabusArray.length get their label as a prefix; larger
                // ones show the syllabus title alone.
                if (bean.getSection_index() < SyllabusArray.length) {
                    tvSection.setText(SyllabusArray[bean.getSection_index()] + " " + bean.getSyllabusTitle());
                } else {
                    tvSection.setText(bean.getSyllabusTitle());
                }
                tvSection.setVisibility(View.VISIBLE);
            } else {
                tvSection.setVisibility(View.GONE);
            }
            // With mType 1, a bean whose lesson_pos is 0 reads "1.title"; otherwise adapter
            // position 0 gives the same prefix.
            if (mType == 1) {
                tvLesson.setText(String.valueOf(bean.getLesson_pos() + 1) + "." + bean.getLesson_title());
            } else {
                tvLesson.setText(String.valueOf(pos + 1) + "." + bean.getLesson_title());
            }
            if (StringUtils.isNotEmpty(bean.getVideotime())) {
                long time = 0;
                try {
                    // videotime is in seconds: "90" gives 90000 ms. A non-numeric value leaves 0,
                    // still formatted by finally. An empty value clears the text (else branch).
                    time = Long.parseLong(bean.getVideotime()) * 1000;
                } catch (Exception e) {

                } finally {
                    tvTime.setText(TimeFormater.formatMs(time));
                }
            } else {
                tvTime.setText("");
            }
            // The bottom view is visible only on the last row.
            if (!mIsScreen && bottom != null) {
                if (pos == getItemCount() - 1) {
                    bottom.setVisibility(View.VISIBLE);
                } else {
                    bottom.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnLessonClickListener {
        void onLessonClick(int position, LessonsBean lessonsBean);
    }

    public void setOnLessonClickListener(OnLessonClickListener listener) {
        mOnLessonClickListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds all rows, because the badge rule in initData depends on this
     * flag.
     */
    public void updatePlayState(boolean state) {
        this.mPlayState = state;
        notifyDataSetChanged();
    }

    /**
     * Indexed by LessonsBean section index in initData; it has 110 entries.
     */
    public static final String[] SyllabusArray = new String[] {
            "第一章", "第二章", "第三章", "第四章", "第五章",
            "第六章", "第七章", "第八章", "第九章", "第十章",
            "第十一章", "第十二章", "第十三章", "第十四章", "第十五章",
            "第十六章", "第十七章", "第十八章", "第十九章", "第二十章",
            "第二十一章", "第二十二章", "第二十三章", "第二十四章", "第二十五章",
            "第二十六章", "第二十七章", "第二十八章", "第二十九章", "第三十章",
            "第三十一章", "第三十二章", "第三十三章", "第三十四章", "第三十五章",
            "第三十六章", "第三十七章", "第三十八章", "第三十九章", "第四十章",
            "第四十一章", "第四十二章", "第四十三章", "第四十四章", "第四十五章",
            "第四十六章", "第四十七章", "第四十八章", "第四十九章", "第五十章",
            "第五十一章", "第五十二章", "第五十三章", "第五十四章", "第五十五章",
            "第五十六章", "第五十七章", "第五十八章", "第五十九章", "第六十章",
            "第六十一章", "第六十二章", "第六十三章", "第六十四章", "第六十五章",
            "第六十六章", "第六十七章", "第六十八章", "第六十九章", "第七十章",
            "第七十一章", "第七十二章", "第七十三章", "第七十四章", "第七十五章",
            "第七十六章", "第七十七章", "第七十八章", "第七十九章", "第八十章",
            "第八十一章", "第八十二章", "第八十三章", "第八十四章", "第八十五章",
            "第八十六章", "第八十七章", "第八十八章", "第八十九章", "第九十章",
            "第九十一章", "第九十二章", "第九十三章", "第九十四章", "第九十五章",
            "第九十六章", "第九十七章", "第九十八章", "第九十九章", "第一零零章",
            "第一零一章", "第一零二章", "第一零三章", "第一零四章", "第一零五章",
            "第一零六章", "第一零七章", "第一零八章", "第一零九章", "第一一零章",
    };

}
