/*
 * Lists TeachTaskActivity.Information entries, each with a title and logo, in a vertical
 * RecyclerView and opens WebActivity on the tapped entry's url. init attaches the adapter, and
 * showData swaps in a new array and refreshes. Each row keeps its Information as a view tag for
 * the shared click handler, which ignores entries without a usable url.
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
import net.torrilor.msedu.activity.TeachTaskActivity;
import net.torrilor.msedu.activity.WebActivity;

import org.apache.commons.lang3.StringUtils;

public class RecyclerDoc extends RecyclerView.Adapter<RecyclerDoc.MyViewHolder>
        implements View.OnClickListener{
    Context context;
    RecyclerView recyclerView;
    TeachTaskActivity.Information[] information_list;

    public RecyclerDoc(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Sets a vertical linear layout and attaches this adapter; returns this for chaining.
     */
    public RecyclerDoc init(){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.teach_task_doc_item,null);
        // All rows share one listener, which reads the entry from the view's tag.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(position == getItemCount() -1 ){
            holder.divider.setVisibility(View.GONE);
        }
        else{
            holder.divider.setVisibility(View.GONE);
        }
        // Guards the array access; if the array is missing or shorter than expected, the row keeps
        // its previous views and tag.
        if(information_list != null && information_list.length > position){
            TeachTaskActivity.Information information = information_list[position];
            holder.itemView.setTag(information);
            holder.tv_title.setText(information.name);
            MSEDUApp.imageLoader.displayImage(information.logo,holder.img,MSEDUApp.options);
        }
    }

    @Override
    public int getItemCount() {
        // A null array and an empty array both give zero rows.
        return information_list != null && information_list.length > 0 ? information_list.length : 0;
    }

    /**
     * Accepts null, which shows an empty list through getItemCount.
     */
    public void showData(TeachTaskActivity.Information[] information_list) {
        this.information_list = information_list;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        TeachTaskActivity.Information information = (TeachTaskActivity.Information) v.getTag();
        // Entries whose url is null, empty or only whitespace are ignored, as is a view with no
        // tag.
        if(information != null && StringUtils.isNotBlank(information.url)){
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url",information.url);
            context.startActivity(intent);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @InjectSameId
        ImageView img;
        @InjectSameId
        TextView tv_title;
        @InjectSameId
        View divider;
        MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectSameId fields from itemView using the ids in R.id.
            R2d2Knife.injectSameId(this,itemView, R.id.class);
        }
    }
}
