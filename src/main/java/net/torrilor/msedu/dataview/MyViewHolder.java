/*
 * Holds a RecyclerView row whose whole item view is a single TextView, kept in tv.
 */
package net.torrilor.msedu.dataview;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

class MyViewHolder extends RecyclerView.ViewHolder {

    TextView tv;

    MyViewHolder(TextView itemView) {
        super(itemView);
        tv = itemView;
    }
}
