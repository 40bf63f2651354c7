/*
 * A two-state toggle view. open and close swap which of two icons is visible, set the background
 * image's selected state, and record the state that isSelected returns. Every constructor inflates
 * the layout and calls close, so the view starts unselected.
 */
package net.torrilor.msedu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.torrilor.msedu.R;

public class SelectView extends RelativeLayout {

    private Context mContext;
    //背景
    private ImageView ivBack;
    //选中状态
    private ImageView ivOpen;
    //未选中状态
    private ImageView ivClose;

    //状态
    private boolean isSelected = false;

    public SelectView(Context context) {
        super(context);
        mContext =  context;
        init();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        LayoutInflater.from(mContext).inflate(R.layout.view_select,this);
        ivBack = ((ImageView) findViewById(R.id.iv_back));
        ivOpen = ((ImageView) findViewById(R.id.iv_open));
        ivClose = ((ImageView) findViewById(R.id.iv_close));
        close();
    }

    /**
     * 选中
     */
    public void open(){
        ivBack.setSelected(true);
        ivOpen.setVisibility(VISIBLE);
        ivClose.setVisibility(GONE);
        isSelected = true;
    }

    /**
     * 未选中
     */
    public void close(){
        ivBack.setSelected(false);
        ivOpen.setVisibility(GONE);
        ivClose.setVisibility(VISIBLE);
        isSelected = false;
    }

    /**
     * 获取选中状态
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
