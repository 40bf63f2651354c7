/*
 * Binds a list of photo path strings to square thumbnail cells and highlights one position as
 * selected. Each path is loaded through Glide, and paths starting with http are first wrapped by
 * Utils.getGlideUrl. The selection is kept only in mSelectedPosition. A tap or an outside call to
 * setSelectedItem updates it and rebinds every item so the highlight moves. Taps then reach the
 * OnSelectedPhotoClickListener with the position and the path.
 */
package me.iwf.photopicker.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerConstants;
import me.iwf.photopicker.R;
import me.iwf.photopicker.event.OnSelectedPhotoClickListener;
import me.iwf.photopicker.utils.Utils;

/**
 * 底部选择照片列表
 * <p>
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.ListHolder> {

    private List<String> mDatas;
    private RequestManager mGlide;
    /**
     * Starts at 0, so the first item is highlighted before any tap; a negative value matches no
     * position and leaves nothing highlighted.
     */
    private int mSelectedPosition = 0;
    private OnSelectedPhotoClickListener mOnClickListener;

    public SelectedPhotoAdapter(RequestManager mGlide, List<String> mDatas, OnSelectedPhotoClickListener listener) {
        this.mDatas = mDatas;
        this.mGlide = mGlide;
        this.mOnClickListener = listener;
        // A null list is replaced by an empty one so that getItemCount can call size on it.
        if(mDatas == null){
            this.mDatas = new ArrayList<>();
        }
    }

    //设置数据源
    public void setDatas(List<String> datas){
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_selected_photo, parent, false);
        return new ListHolder(root);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, final int position) {
        // Skips binding a position that lies past the end of a list that was replaced or shrank.
        if (mDatas == null || position >= mDatas.size()) {
            return;
        }

        // The margin is set to 0 for every other position because holders are recycled; a view
        // that once showed position 0 would otherwise keep its 14dp inset.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        //第一张图片的左边距设置为14dp
        layoutParams.leftMargin = position == 0 ? Utils.dip2px(holder.itemView.getContext(), 14) : 0;
        holder.itemView.setLayoutParams(layoutParams);

        final String path = mDatas.get(position);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate()
                .centerCrop()
                .override(Utils.dip2px(holder.itemView.getContext(), 84), Utils.dip2px(holder.itemView.getContext(), 84))
                .placeholder(PhotoPickerConstants.isDayMode ? R.color.__picker_img_default : R.color.__picker_night_item_bottom)
                .error(PhotoPickerConstants.isDayMode ? R.color.__picker_img_default : R.color.__picker_night_item_bottom);

        // setDefaultRequestOptions sets these options as defaults on the shared manager itself, so
        // later loads through the same manager inherit the 84dp crop and the colours.
        RequestBuilder<Drawable> builder = mGlide.setDefaultRequestOptions(requestOptions).load(path.startsWith("http") ? (Object) Utils.getGlideUrl(path) : (Object) path);
        //先加载一半尺寸的缩略图
        builder.thumbnail(0.5f).into(holder.ivPhoto);

        //设置选中模式
        holder.itemView.setSelected(mSelectedPosition == position);

        // The click-tracking enter and exit calls are paired on both the early-return path and the
        // normal path, so every enter gets its exit.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mOnClickListener == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                //点击后更新数据源的选中位置，并触发相应的事件监听接口
                setSelectedItem(null, position);
                // Position and path are the values captured at bind time; the full rebind in
                // setSelectedItem refreshes these captures for every item.
                mOnClickListener.onClick(position, path);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Passing null for rv, as the click handler does, only moves the highlight without scrolling;
     * a negative position also skips scrolling and clears the highlight. Every bound item is
     * rebound, which reruns its image load too.
     */
    public void setSelectedItem(RecyclerView rv, final int position) {
        //点击相应的图标后，列表平滑滚动到该位置
        if (rv != null && position >= 0) {
            rv.smoothScrollToPosition(position);
        }

        this.mSelectedPosition = position;
        //通知适配器更新数据源
        notifyDataSetChanged();
    }


    class ListHolder extends RecyclerView.ViewHolder {

        ImageView ivPhoto;

        ListHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on every bind.
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
