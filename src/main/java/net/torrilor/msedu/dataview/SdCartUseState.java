/*
 * Builds a storage usage bar. The constructor inflates the layout and finds the used-part view and
 * two labels, and getView hands the root to a container. Each calSdUsed call re-reads the total
 * and free sizes and updates the bar width and both texts.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.CurriculumTools;

/**
 * 根据存储卡总容量和可用容量,设置已用部分view的宽度
 */
public class SdCartUseState {
    private Activity mAct;
    private View mView, vUsed;
    private TextView tvUsedPer, tvSDs;


    public SdCartUseState(Activity acti) {
        this.mAct = acti;
        mView = View.inflate(mAct, R.layout.view_sdcart_use_state, null);
        vUsed = mView.findViewById(R.id.v_sdcart_used);
        tvUsedPer = (TextView) mView.findViewById(R.id.tv_sdcart_used_per);
        tvSDs = (TextView) mView.findViewById(R.id.tv_sdcart_size);
    }

    public View getView() {
        return mView;
    }

    public void calSdUsed() {
        float totalSize = CurriculumTools.getSDSize();
        float freeV = CurriculumTools.getSDFreeSize();
        // Fraction of space still free; the used part gets the rest of CurriculumTools.getSw().
        // For example, a total of 16384 with 4096 free gives p 0.25 and a width of 810 out of
        // 1080.
        float p = (freeV / totalSize);
        int usedVW = (int) ((1.0 - p) * CurriculumTools.getSw());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(usedVW, RelativeLayout.LayoutParams.MATCH_PARENT);
        vUsed.setLayoutParams(lp);

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");

        // The total is divided by 1024 before the GB suffix, so 16384 shows "16.00 GB".
        tvSDs.setText(decimalFormat.format(totalSize / 1024) + " GB");
        // When more than half is free, the label shows the free percentage ("剩余"); otherwise it
        // shows the used percentage ("已使用"), so p 0.25 gives "已使用 75.00%".
        if (p > 0.5) {
            tvUsedPer.setText("剩余 " + decimalFormat.format(p * 100) + "%");
        } else {
            tvUsedPer.setText("已使用 " + decimalFormat.format((1.0 - p) * 100.0) + "%");
        }
    }
}
