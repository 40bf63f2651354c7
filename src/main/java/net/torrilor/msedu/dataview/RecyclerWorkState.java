/*
 * Lists jobs with their submission state. Each row shows the job name and, in tv_score, a status
 * label, a score, or the fixed text "未完成" when nothing was submitted. showData swaps in a new
 * array after init has attached the layout manager and adapter.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.TeachTaskActivity;

public class RecyclerWorkState extends RecyclerView.Adapter<RecyclerWorkState.MyViewHolder> {


    Context context;
    RecyclerView recyclerView;
    /**
     * Set by showData; null gives no rows.
     */
    TeachTaskActivity.Job[] list;

    public RecyclerWorkState(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public RecyclerWorkState init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.teach_task_work_state_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(convertView);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (list!=null && position<list.length){
            TeachTaskActivity.Job model = list[position];
            holder.tv_title.setText(model.name);
            TeachTaskActivity.Job.SubmitJob realNSubmitJob = model.real_submit_job;
            // A null real_submit_job means the job has no submission.
            if (realNSubmitJob != null){
                // answer_status 1 to 4 picks a label from SubmitJob.status at the status minus
                // one, so status 3 shows status[2], and that array needs at least four entries.
                // Any other value, including 0, shows the score with 分 appended, so a score of 85
                // gives "85分".
                if (realNSubmitJob.answer_status > 0 && realNSubmitJob.answer_status < 5){
                    holder.tv_score.setText(TeachTaskActivity.Job.SubmitJob.status[realNSubmitJob.answer_status - 1]);
                }else{
                    holder.tv_score.setText(realNSubmitJob.answer_score + "分");
                }
            }else{
                holder.tv_score.setText("未完成");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Matches the array length, so each bound position has a model in range.
        return list != null ? list.length : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectSameId
        TextView tv_title;
        @InjectSameId
        TextView tv_score;

        MyViewHolder(View itemView) {
            super(itemView);
            R2d2Knife.injectSameId(this, itemView, R.id.class);
        }
    }


    public void showData(TeachTaskActivity.Job[] job_list) {
        this.list = job_list;
        notifyDataSetChanged();
    }
}
