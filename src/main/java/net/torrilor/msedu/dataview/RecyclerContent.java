/*
 * Lists TeachTaskActivity.Course items, each with a title and logo, in a vertical RecyclerView and
 * opens CurriculumDetailOriActivity for the tapped course. Call init to attach the adapter to the
 * given RecyclerView, then showData to supply or replace the array. Each row's view holds its
 * Course as a tag, which the shared click handler reads back.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.TeachTaskActivity;

public class RecyclerContent extends RecyclerView.Adapter<RecyclerContent.MyViewHolder>
        implements View.OnClickListener {

    Context context;
    RecyclerView recyclerView;
    TeachTaskActivity.Course[] list;

    public RecyclerContent(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Sets a vertical linear layout and attaches this adapter; returns this for chaining.
     */
    public RecyclerContent init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.teach_task_content_item, null);
        // One listener serves every row; the course is found through the view tag, not the
        // position.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Stored so onClick can find the course; it is set again on every bind, so a recycled view
        // never keeps an old course.
        holder.itemView.setTag(list[position]);
        holder.tv_title.setText(list[position].name);
        MSEDUApp.imageLoader.displayImage(list[position].logo, holder.img, MSEDUApp.options);
    }

    @Override
    public int getItemCount() {
        // Before showData is called the list is simply empty.
        return list == null ? 0 : list.length;
    }

    /**
     * Returns the new item count. A null array throws here, even though getItemCount accepts null.
     */
    public int showData(TeachTaskActivity.Course[] list) {
        this.list = list;
        notifyDataSetChanged();
        return list.length;
    }

    @Override
    public void onClick(View v) {
        TeachTaskActivity.Course course = (TeachTaskActivity.Course) v.getTag();
        if (course != null) {
            Intent intent = new Intent(context, CurriculumDetailOriActivity.class);
            // Only the course id is passed, under the key cl.id.
            intent.putExtra("cl.id", course.course_id);
            context.startActivity(intent);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @InjectSameId
        ImageView img;
        @InjectSameId
        TextView tv_title;
        @InjectSameId
        View divider;

        MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectSameId fields from itemView using the ids in R.id.
            R2d2Knife.injectSameId(this, itemView, R.id.class);
        }
    }
}
