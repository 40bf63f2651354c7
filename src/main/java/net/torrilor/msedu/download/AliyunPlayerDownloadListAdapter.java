/*
 * Shows a list copied in by setData as download rows: each bind fills the title, the size (blank
 * when unknown), the progress bar and a state label straight from the lesson. The holder keeps no
 * view references, so every view is looked up again on each bind.
 */
package net.torrilor.msedu.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;

/**
 * The downloaded or downloading lessons of one chapter: title, size, progress and state.
 */
public class AliyunPlayerDownloadListAdapter extends RecyclerView.Adapter<AliyunPlayerDownloadListAdapter.Holder> {
    private final Context context;
    private final List<LessonInfoBean> data = new ArrayList<>();

    public AliyunPlayerDownloadListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LessonInfoBean> list) {
        data.clear();
        // The list is copied, so later changes to the caller's list show only after another
        // setData.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_download_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        LessonInfoBean lesson = data.get(position);
        // The row's title and check box views are hidden on every bind.
        h.itemView.findViewById(R.id.title).setVisibility(View.GONE);
        h.itemView.findViewById(R.id.cb).setVisibility(View.GONE);
        ((TextView) h.itemView.findViewById(R.id.tv_title)).setText(lesson.getLessonTitle());
        ((TextView) h.itemView.findViewById(R.id.tv_size)).setText(lesson.getSize() == null ? "" : lesson.getSizeStr());
        ProgressBar pb = h.itemView.findViewById(R.id.pb);
        pb.setProgress(lesson.getProgress());
        boolean done = lesson.getStatus() == LessonInfoBean.Status.Complete;
        // Finished lessons hide the bar; other lessons show it at their stored percent.
        pb.setVisibility(done ? View.GONE : View.VISIBLE);
        ((TextView) h.itemView.findViewById(R.id.tv_state)).setText(done ? "已完成"
                : lesson.getStatus() == LessonInfoBean.Status.Start ? "正在下载中"
                : lesson.getStatus() == LessonInfoBean.Status.Stop ? "暂停中" : "等待中");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
