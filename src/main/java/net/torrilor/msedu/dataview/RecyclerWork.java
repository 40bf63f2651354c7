/*
 * Shows a task's jobs, each row with a title and three description lines taken from one of the
 * job's topics. Jobs with exactly two topics also show a RadioGroup. The choice for each job lives
 * in checkedIndexes rather than in the recycled views, and the first topic fills the texts unless
 * rbto_advance is checked, which picks the second. A user tap reaches onCheckedChanged, which
 * records the child index under the Job stored as the group's tag and rebinds all rows.
 * onBindViewHolder re-applies the stored choice with the tag cleared, so its own check call is not
 * recorded.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.TeachTaskActivity;

public class RecyclerWork extends RecyclerView.Adapter<RecyclerWork.MyViewHolder> implements RadioGroup.OnCheckedChangeListener {


    Context context;
    RecyclerView recyclerView;
    /**
     * Set by showData; null means no rows.
     */
    TeachTaskActivity.Job[] job_list;
    // Place of the checked radio button of each two-topic job, kept apart from the recycled views
    // (a button without an XML id gets another generated id in each row).
    Map<TeachTaskActivity.Job, Integer> checkedIndexes = new HashMap<>();
    /**
     * Child index of the button checked in the inflated layout, or -1 if none is checked; used for
     * jobs whose choice the user has not changed.
     */
    int defaultCheckedIndex = -1;

    public RecyclerWork(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public RecyclerWork init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.teach_task_work_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(convertView);
        RadioGroup group = myViewHolder.radioGroup;
        // Read from each newly inflated group before any bind changes it; with no checked button
        // the id is -1, the lookup gives null and indexOfChild returns -1.
        defaultCheckedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        myViewHolder.radioGroup.setOnCheckedChangeListener(this);
        return myViewHolder;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Object job = group.getTag();
        // A null tag marks a group that is being bound, and its check call must not overwrite the
        // stored choice.
        if (!(job instanceof TeachTaskActivity.Job)) {
            return;
        }
        checkedIndexes.put((TeachTaskActivity.Job) job, group.indexOfChild(group.findViewById(checkedId)));
        // A full rebind makes the row switch its description texts to the newly chosen topic.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (job_list != null && position < job_list.length) {
            TeachTaskActivity.Job model = job_list[position];
            holder.tv_title.setText(model.name);
            // With no topics, only the title is set.
            if (model.topic_list.length > 0) {
                TeachTaskActivity.Job.Topic work = model.topic_list[0];
                if (model.topic_list.length == 2) {
                    holder.radioGroup.setVisibility(View.VISIBLE);
                    Integer checkedIndex = checkedIndexes.get(model);
                    int index = checkedIndex != null ? checkedIndex : defaultCheckedIndex;
                    // The tag is cleared before check so the resulting callback is ignored, then
                    // set to the model so later user taps are stored under this job.
                    holder.radioGroup.setTag(null);
                    // An index of -1 clears the selection; otherwise the button at that child
                    // place is checked, so a stored index of 1 checks the group's second child.
                    holder.radioGroup.check(index >= 0 ? holder.radioGroup.getChildAt(index).getId() : -1);
                    holder.radioGroup.setTag(model);
                    // Decided from the group's state after check, so both a stored choice and the
                    // default one select the topic.
                    if (holder.radioGroup.getCheckedRadioButtonId() == R.id.rbto_advance) {
                        work = model.topic_list[1];
                    }
                } else {
                    holder.radioGroup.setVisibility(View.GONE);
                }
                holder.tv_desc1.setText(work.desc1);
                holder.tv_desc2.setText(work.desc2);
                holder.tv_desc3.setText(work.desc3);
            }

        }
    }

    @Override
    public int getItemCount() {
        return job_list != null ? job_list.length : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectSameId
        TextView tv_title;
        @InjectSameId
        TextView tv_desc1;
        @InjectSameId
        TextView tv_desc2;
        @InjectSameId
        TextView tv_desc3;
        @InjectSameId
        RadioGroup radioGroup;

        MyViewHolder(View itemView) {
            super(itemView);
            R2d2Knife.injectSameId(this, itemView, R.id.class);
        }
    }


    public void showData(TeachTaskActivity.Job[] job_list) {
        this.job_list = job_list;
        notifyDataSetChanged();
    }
}
