/*
 * Renders one named block of teaching tasks as a two-column grid in which each cell shows a task
 * logo and name. Binding stores each task object as the cell's tag, and the block object itself is
 * the click listener for every cell. On a tap it reads that tag back and either opens the task
 * screen with the course id and task id, or shows the task's own message when viewing is not
 * allowed. The caller passes the block data and course id to the constructor and adds the view
 * returned by getView.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.TeachTaskActivity;
import net.torrilor.msedu.fragment.FragmentTeachDetail;
import net.torrilor.msedu.utils.Utils;

public class TeachBlockView implements View.OnClickListener{
    protected static final String TAG = "TeachBlockView";
    FragmentTeachDetail.Block block;
    String teach_course_id;
    private TextView tv_name;
    private RecyclerView recycler_view;
    GridLayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    private Context context = null;
    private View mView;

    public TeachBlockView(Context act, FragmentTeachDetail.Block block, String teach_course_id) {
        context = act;
        this.block = block;
        this.teach_course_id = teach_course_id;

        mView = View.inflate(act, R.layout.fragment_teach_detail_item, null);

        // Views here are looked up by hand, unlike the holder below, which uses id injection.
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_name.setText(block.name);
        recycler_view = (RecyclerView) mView.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView(){
        layoutManager = new GridLayoutManager(context, 2);
        recycler_view.setLayoutManager(layoutManager);
        RecyclerView.Adapter<MyViewHolder> adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = View.inflate(context, R.layout.item_teach_task, null);
                // A single listener serves every cell; which task was tapped is known only from
                // the tag set in onBindViewHolder.
                item.setOnClickListener(TeachBlockView.this);
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // task_list may be null, in which case the item count is 0 and no row is bound.
                if (block.task_list != null && position < block.task_list.length) {
                    MSEDUApp.imageLoader.displayImage(block.task_list[position].logo, holder.img_task, MSEDUApp.optEdu);
                    holder.tv_task_name.setText(block.task_list[position].name);
                    // The tag ties the cell to its task so onClick can get its id, can_view flag
                    // and message without tracking positions.
                    holder.itemView.setTag(block.task_list[position]);
                }
            }

            @Override
            public int getItemCount() {
                return block.task_list == null ? 0 : block.task_list.length;
            }
        };
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag is set only during binding, so a cell that was never bound carries no tag and
        // the null check skips it.
        FragmentTeachDetail.Data data = (FragmentTeachDetail.Data)v.getTag();
        if(v.getTag() != null){
            // A can_view of 0 blocks navigation and shows the server-supplied view_msg; any other
            // value opens TeachTaskActivity.
            if(data.can_view != 0) {
                Intent intent = new Intent(context, TeachTaskActivity.class);
                intent.putExtra("teach_course_id", teach_course_id);
                // Both extras are needed by the task screen to identify which course and task to
                // load.
                intent.putExtra("teach_task_id", data.id);
                context.startActivity(intent);
            }else{
                Utils.showTextToast(data.view_msg);
            }
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectSameId
        ImageView img_task;
        @InjectSameId
        TextView tv_task_name;

        MyViewHolder(View view) {
            super(view);
            R2d2Knife.injectSameId(this, view, R.id.class);
        }
    }

    public View getView(){
        return mView;
    }

}
