/*
 * RecyclerView adapter that shows one string per row and reports the tapped row's string to an
 * optional listener. It uses mContext and mDatas from BaseListAdapter. Each row is inflated from
 * item_job_recoment, and its holder caches the tv_word TextView.
 */
package net.torrilor.msedu.loginmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.BaseListAdapter;

public class JobRecomentAdapter extends BaseListAdapter<String, JobRecomentAdapter.RecomentJobHolder> {
    
    private OnItemClickListener onItemClickListener;
    
    public JobRecomentAdapter(Context context, List<String> mDatas) {
        super(context, mDatas);
    }
    
    @Override
    public RecomentJobHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecomentJobHolder(LayoutInflater.from(mContext).inflate(R.layout.item_job_recoment, viewGroup, false));
    }
    
    @Override
    public void onBindViewHolder(RecomentJobHolder homeMoreHolder, int position) {
        // A null holder, list or entry returns before binding, so the row keeps whatever text and
        // click handler its recycled view last had.
        if (homeMoreHolder == null || mDatas == null || mDatas.get(position) == null) {
            return;
        }
        String s = mDatas.get(position);
        homeMoreHolder.tvTitle.setText(s);
        // A fresh click handler is attached on every bind and captures this row's string, so a
        // recycled row reports the text it currently shows.
        homeMoreHolder.itemView.setOnClickListener(v -> {
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(s);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }
    
    class RecomentJobHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        
        public RecomentJobHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_word);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(String tvTitle);
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
