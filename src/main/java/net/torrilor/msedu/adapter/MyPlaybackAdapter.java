/*
 * Shows playback courses from a list given by the caller, one live_item row per
 * MyPlaybackOpenCourse.ListArr entry. getView reuses rows through a Holder whose views xUtils
 * injects. It then sets the title, the formatted begin time and the learner count, and has the
 * application's shared image loader load the logo.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.MyPlaybackOpenCourse;
import net.torrilor.msedu.utils.TimeUtils;

public class MyPlaybackAdapter extends BaseAdapter {
    private Activity mActivity = null;
    /**
     * Held by reference; the adapter only reads it.
     */
    private List<MyPlaybackOpenCourse.ListArr> myPlaybackList;
    private int layoutId = R.layout.live_item;

    public MyPlaybackAdapter(Activity activity, List<MyPlaybackOpenCourse.ListArr> myPlaybackList) {
        mActivity = activity;
        this.myPlaybackList = myPlaybackList;
    }

    @Override
    public int getCount() {
        return myPlaybackList.size();
    }

    @Override
    public Object getItem(int position) {
        return myPlaybackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPlaybackOpenCourse.ListArr list = myPlaybackList.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mActivity, layoutId, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_title.setText(list.getTitle());
        Long begin_time = Long.valueOf(list.getBegin_time());
        holder.tv_time.setText(TimeUtils.timestampToStrLine(begin_time.longValue()));
        // The count is placed directly in front of 学习者, so 12 gives "12学习者".
        holder.tv_student.setText(list.getJoin_count() + "学习者");
        // The logo loads asynchronously into img_live, using the app-wide display options and
        // listener.
        MSEDUApp.imageLoader.displayImage(list.getLogo(), holder.img_live,
                MSEDUApp.options, MSEDUApp.animateFirstListener);
        return convertView;
    }

    private class Holder {
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_student)
        private TextView tv_student;
        @ViewInject(R.id.img_live)
        private ImageView img_live;
    }
}
