/*
 * Lists EduSummary titles in item_my_tag_list rows, reusing row views through a HoldView kept in
 * the view tag. The int tag given to the constructor is compared with MyTagView constants to
 * choose the playing icon's visibility. The first row is handled apart from the others when
 * setting the marker view vN and the line views through setVLine.
 */
package net.torrilor.msedu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.dataview.MyTagView;

public  class MyTagListAdapter extends BaseAdapter {
    private Activity mAct = null;
    /**
     * Replaced by the caller's list in the constructor.
     */
    private List<EduSummary> mTagList = new ArrayList<EduSummary>();
    private int mTag;
    public MyTagListAdapter(Activity act, List<EduSummary> mTagList, int tag){
        mAct = act;
        this.mTagList = mTagList;
        mTag = tag;
    }
    @Override
    public int getCount() {
        return mTagList.size();
    }
    @Override
    public EduSummary getItem(int position) {
        return mTagList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        EduSummary es = getItem(position);
        HoldView hv = null;
        if(cv == null){
            hv = new HoldView();
            cv = View.inflate(mAct, R.layout.item_my_tag_list, null);
            hv.vN         = cv.findViewById(R.id.v_my_tag_item_tag);
            hv.vTop       = cv.findViewById(R.id.v_my_tag_top);
            hv.vBottom    = cv.findViewById(R.id.v_my_tag_bottom);
            hv.ivTag      = (ImageView)cv.findViewById(R.id.iv_my_tag_item_tag);
            hv.tvTitle    = (TextView) cv.findViewById(R.id.tv_my_tag_item_title);
            hv.vL         = cv.findViewById(R.id.v_my_tag_item_line);
            hv.imagePlaying         = (ImageView) cv.findViewById(R.id.imageplaying);
            cv.setTag(hv);
        }else{
            hv = (HoldView)cv.getTag();
        }
        // In row 0, vN shows only when coursesId is null; later rows hide it here.
        if(position==0){
            if(es.coursesId == null){
                hv.vN.setVisibility(View.VISIBLE);
            }else{
                hv.vN.setVisibility(View.GONE);
            }
            setVLine(hv, View.VISIBLE, View.INVISIBLE, View.VISIBLE, position);
        }else{

            hv.vN.setVisibility(View.GONE);
            setVLine(hv, View.GONE, View.VISIBLE, View.VISIBLE, position);
        }
        if (mTag == MyTagView.TAG_CO || mTag == MyTagView.TAG_MYSIGNUPONLIVE) {
            hv.imagePlaying.setVisibility(View.VISIBLE);
        } else {
            hv.imagePlaying.setVisibility(View.GONE);
        }
        // These two lines run after the branches above, so every row ends with the playing icon
        // hidden and vN visible.
        hv.imagePlaying.setVisibility(View.GONE);
        hv.vN.setVisibility(View.VISIBLE);
        hv.tvTitle.setText(es.title);
        return cv;
    }

    /**
     * Sets fixed visibilities: ivTag, vTop and vBottom invisible, vL visible.
     */
    private void setVLine(HoldView hv, int tag, int top, int bottom, int cp) {
        hv.ivTag .setVisibility(View.INVISIBLE);
        hv.vTop  .setVisibility(View.INVISIBLE);
        hv.vBottom.setVisibility(View.INVISIBLE);
        hv.vL.setVisibility(View.VISIBLE);
    }

    /**
     * Views found once by id at inflation and reused through the tag.
     */
    class HoldView{
        View vN;
        View vTop;
        View vBottom;
        TextView tvTitle;
        ImageView ivTag,imagePlaying;
        View vL;
    }
}
