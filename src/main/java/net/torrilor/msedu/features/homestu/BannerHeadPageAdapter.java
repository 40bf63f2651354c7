/*
 * Endless image banner for a ViewPager. When there are two or more items the reported count is
 * huge, and every pager position is mapped back to an item with position % size. Each page is
 * inflated fresh, loads the item's first image with 6px rounded corners, and stores the item index
 * in its tag. Clicks are handled by the adapter itself, which reads that tag, records a tracking
 * event and routes through the item's ext link.
 */
package net.torrilor.msedu.features.homestu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

public class BannerHeadPageAdapter extends PagerAdapter implements View.OnClickListener {

    private List<NewHomeListResponse.DataX> mCarouselsBeanList;

    private Context mContext;

    public BannerHeadPageAdapter(Context context, List<NewHomeListResponse.DataX> list) {
        mContext = context;
        mCarouselsBeanList = list;
    }

    @Override
    public int getCount() {
        // Null or empty gives 0 pages, and a single item gives 1 so it does not loop. Otherwise
        // the count is Integer.MAX_VALUE so the pager can keep advancing, for example to position
        // 7, which with 3 items shows item 7 % 3 = 1.
        if (mCarouselsBeanList == null || mCarouselsBeanList.size() == 0) {
            return 0;
        } else if (mCarouselsBeanList.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCarouselsBeanList == null || mCarouselsBeanList.size() <= 0) {
            // Only reached when the list is empty, where getCount already reports 0 pages.
            return super.instantiateItem(container, position);
        }
        NewHomeListResponse.DataX infosBean = null;

        infosBean = mCarouselsBeanList.get(position % mCarouselsBeanList.size());
        // The view is inflated without a parent and then attached to the container below;
        // destroyItem removes it again.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_college_head_action, null);

        ImageView imgHead = view.findViewById(R.id.img_head);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
        // Assumes each item has at least one image; an empty image list throws here.
        Glide.with(mContext).load(infosBean.getImages().get(0)).apply(options).into(imgHead);

        // The tag holds the index into the list rather than the pager position, so onClick can use
        // it directly.
        view.setTag(position % mCarouselsBeanList.size());
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int index = (int) v.getTag();
        if (mCarouselsBeanList != null && mCarouselsBeanList.get(index) != null) {
            NewHomeListResponse.DataX infosBean = null;
            infosBean = mCarouselsBeanList.get(index);
            if (infosBean != null) {
                EguanTrackUtils.op_module_click("Banner");

                // mContext must be an Activity for this cast to succeed.
                WMRouterUtils.jumpByWMRouter((Activity) mContext, infosBean.getExt().getCsdnedu(), null);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
