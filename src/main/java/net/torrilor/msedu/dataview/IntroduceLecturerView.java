/*
 * Inflates a lecturer-introduction page and fills its one TextView from a LecturerSummary. Owners
 * place it with getView and fill it with setLecturer.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LecturerSummary;

/**
 * 讲师介绍
 */
public class IntroduceLecturerView {
    protected static final String TAG = "CurriIntroView";
    private Activity mAct;
    private View mView;
    private TextView tvI;

    public IntroduceLecturerView(Activity act) {
        mAct = act;
        mView = View.inflate(mAct, R.layout.vp_curri_lecturer_intro, null);

        initView();
    }

    private void initView() {
        tvI = (TextView) mView.findViewById(R.id.tv_vp_curri_intro);
    }


    public View getView() {
        return mView;
    }

    public void setLecturer(LecturerSummary summary) {
        // Null or empty content shows a blank text.
        tvI.setText(TextUtils.isEmpty(summary.content) ? "" : summary.content);
    }
}
