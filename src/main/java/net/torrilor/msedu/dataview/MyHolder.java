package net.torrilor.msedu.dataview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.torrilor.msedu.R;

/**
 * Holds one lecturer VIP card row: its name and price texts.
 */
class MyHolder extends RecyclerView.ViewHolder {

    TextView tv_name;
    TextView tv_price;

    MyHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_price = itemView.findViewById(R.id.tv_price);
    }
}
