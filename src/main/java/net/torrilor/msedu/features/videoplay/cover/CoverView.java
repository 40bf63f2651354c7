package net.torrilor.msedu.features.videoplay.cover;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Course cover laid over the video surface until the first frame is rendered.
 */
public class CoverView extends ImageView {

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Loads the cover image from url; an empty url keeps the current one. */
    public void setCoverImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(this);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }
}
