/*
 * Binds each hot-list card on the home page: a top image, a title and description, optional top
 * and bottom background colors and a nested vertical list of ranked courses. The card's ext
 * carries the colors, the rank images and the course entries. Each bind hands the rank images and
 * entries together to a fresh HotListItemAdapter, so a recycled row never keeps another item's
 * inner list.
 */
package net.torrilor.msedu.features.homestu;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;

public class HotListAdapter extends BaseQuickAdapter<NewHomeListResponse.DataX, BaseViewHolder> {
    public HotListAdapter(List<NewHomeListResponse.DataX> data) {
        super(R.layout.item_home_hot, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeListResponse.DataX item) {
        // Any throw while binding is caught, and the row's image, texts and inner list are reset. Causes
        // include an empty image list, a null ext or an unparsable color.
        try{
            Glide.with(helper.itemView.getContext()).load(item.getImages().get(0)).into((RoundImageView) helper.getView(R.id.iv_top));
            NewHomeListResponse.Ext ext = item.getExt();
            // A null or empty title or description is shown as an empty string.
            helper.setText(R.id.tv_hot_name, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle())
                    .setText(R.id.tv_hot_des, TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
            String topbackgroundColor = ext.getBackgroundColorTop();
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; when the string is empty
            // the view's background is not touched.
            if (!TextUtils.isEmpty(topbackgroundColor))
                helper.getView(R.id.rv_top).setBackgroundColor(Color.parseColor(topbackgroundColor));
            String bottombackgroundColor = ext.getBackgroundColorBottom();
            if (!TextUtils.isEmpty(bottombackgroundColor))
                helper.getView(R.id.ll_bottom).setBackgroundColor(Color.parseColor(bottombackgroundColor));
            //里面数字的图片
            ArrayList<String> numberFonts = ext.getNumberFonts();
            //课程
            List<NewHomeListResponse.IconTitle> list = ext.getList();
            RecyclerView rvHotList = helper.getView(R.id.rv_hot_list);
            rvHotList.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
            // The inner adapter pairs numberFonts with the course list by index, so rank image i
            // goes with course i.
            HotListItemAdapter hotListItemAdapter = new HotListItemAdapter(numberFonts, list);
            rvHotList.setAdapter(hotListItemAdapter);
            // The more button only records the click; it opens nothing.
            helper.getView(R.id.ll_bottom_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }catch (Exception e){
            Log.w("HotListAdapter", "Failed to bind hot list item", e);
            // Clearing cancels any pending load into the image, so a recycled row does not show
            // the previous item's picture.
            Glide.with(helper.itemView.getContext()).clear((View) helper.getView(R.id.iv_top));
            // The texts are set again here because the throw may come before they were set in the
            // try block.
            helper.setText(R.id.tv_hot_name, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle())
                    .setText(R.id.tv_hot_des, TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
            ((RecyclerView) helper.getView(R.id.rv_hot_list)).setAdapter(null);
        }
    }
}
