/*
 * Shows a horizontal strip of overlapping round avatars. The constructor reads the count, size and
 * overlap from attributes. init then inflates that many avatar views into a single RelativeLayout
 * and places them with left margins. setAvatarListListener hides them all and hands the list to
 * the caller, which shows and fills as many as it needs.
 */
package net.torrilor.msedu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.utils.DpUtilsKt;

/**
 * HorizontalScrollView 组合多个圆形头像
 */
public class SDAvatarListLayout extends HorizontalScrollView {

    private int imageSize = Math.round(DpUtilsKt.dp2px(MyApplication.getInstance(), 24));

    /**
     * Default count. Every view is created up front, so this count also sets the strip's full
     * width.
     */
    private int imageMaxCount = 6;

    /**
     * Fraction of each avatar that its neighbour covers. Values above 1 are cut to 1 in the
     * constructor.
     */
    private float imageOffset = 0.3f;

    private List<View> imageViewList;

    private Context context;

    public SDAvatarListLayout(Context context) {
        this(context, null);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDAvatarListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Attributes must be read before init, because init sizes and places the views from these
        // fields. recycle comes after init.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SDAvatarListLayout, defStyleAttr, 0);
        imageMaxCount = a.getInt(R.styleable.SDAvatarListLayout_imageMaxCount, imageMaxCount);
        imageSize = (int) a.getDimension(R.styleable.SDAvatarListLayout_imageSize, imageSize);
        imageOffset = a.getFloat(R.styleable.SDAvatarListLayout_imageOffset, imageOffset);
        imageOffset = imageOffset > 1 ? 1 : imageOffset;

        init();

        a.recycle();
    }

    private void init() {
        this.setHorizontalScrollBarEnabled(false);

        RelativeLayout layout = new RelativeLayout(context);

        // The step between the left edges of avatars is the uncovered part. Example: size 72px and
        // offset 0.3 give (int)21.6 = 21 covered, so the step is 72 - 21 = 51.
        int offset = (int) (imageSize * imageOffset);
        offset = imageSize - offset;
        imageViewList = new ArrayList<>(imageMaxCount);
        for (int i = 0; i < imageMaxCount; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.sdimagevip, null, false);
            SDCircleImageView siv_image = (SDCircleImageView) view.findViewById(R.id.sd_iv);
            siv_image.setBorderColor(Color.WHITE);
            siv_image.setBorderWidth(Math.round(DpUtilsKt.dp2px(MyApplication.getInstance(), 1)));//边界宽度
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (imageSize, imageSize);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // View i sits at (count - i - 1) * step, so the first view added is the rightmost.
            // With 6 views and a step of 51, the margins run 255, 204, 153, 102, 51, 0. Later
            // children draw over earlier ones, so each avatar covers the one to its right.
            layoutParams.setMargins((imageMaxCount - i - 1) * offset, 0, 0, 0);
            layout.addView(view, layoutParams);

            imageViewList.add(view);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        this.addView(layout);
    }

    /**
     * 动态赋值
     *
     * @param listener 显示头像数量观察者
     */
    public void setAvatarListListener(ShowAvatarListener listener) {
        // The listener is called directly, so it must not be null. List index 0 is the rightmost
        // avatar and the last index is the leftmost.
        hideAllImageView();
        listener.showImageView(imageViewList);
    }

    private void hideAllImageView() {
        for (View imageView : imageViewList) {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * 显示头像数量需要实现该接口
     */
    public interface ShowAvatarListener {

        void showImageView(List<View> imageViewList);

    }
}
