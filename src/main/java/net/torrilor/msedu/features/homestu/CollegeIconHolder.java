/*
 * Row holder for a home icon entry. setData loads the entry's first image, sets its title and
 * attaches a click listener to the image. On a click the listener records a tracking event and
 * routes through the entry's ext link when one is present.
 */
package net.torrilor.msedu.features.homestu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.msedu.R;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

public class CollegeIconHolder extends RecyclerView.ViewHolder {
    private ImageView   imgIcon;
    private TextView tvIconTitle;
    private NewHomeListResponse.DataX mIconsBean;

    public CollegeIconHolder(View itemView) {

        super(itemView);
        imgIcon = (ImageView) itemView.findViewById(R.id.iv_item_ggs);
        tvIconTitle = (TextView) itemView.findViewById(R.id.tv_item_ggs);
    }
    public void setData(final NewHomeListResponse.DataX iconsBean,int position) {
        // A null entry is ignored, which leaves whatever the recycled views showed before.
        if(iconsBean == null){
            return;
        }
        mIconsBean = iconsBean;
        // Expects at least one image; this call sits outside the try block, so an empty list
        // throws during the bind.
        Glide.with(itemView.getContext()).load(iconsBean.getImages().get(0)).into(imgIcon);
        tvIconTitle.setText(iconsBean.getTitle());

        // The listener captures this bind's entry, and rebinding replaces it.
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any failure in tracking or routing, such as a context that is not an Activity,
                // is printed and swallowed.
                try {
                    EguanTrackUtils.jg_module_click(iconsBean.getTitle());

                    // Routing happens only when ext exists and its link is non-empty, while
                    // tracking happens on every click.
                    if(iconsBean.getExt() != null && !TextUtils.isEmpty(iconsBean.getExt().getCsdnedu())){
                        WMRouterUtils.jumpByWMRouter((Activity) itemView.getContext(), iconsBean.getExt().getCsdnedu(),null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
