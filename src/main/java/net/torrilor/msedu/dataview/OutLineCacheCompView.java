/*
 * Shows completed cached courses in a CurriculumGView grid, or an empty-state message when there
 * are none. setCasList groups cache entries with cacheStatus 3 into one EduSummary per equal entry
 * and collects each group's lesson ids in casDelIdList. The edit, select-all, delete and
 * cancel-edit methods only forward to the grid, so initView must have created it first.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.bean.CancelEditInterFace;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.utils.CacheCasList;
import net.torrilor.msedu.utils.MyLog;

public class OutLineCacheCompView{
    protected static final String TAG = "OutLineCacheCompView";
    private View mView;
    private RelativeLayout rlCas;
    private View pBar;
    private TextView tvCW;
    private RelativeLayout rlW;
    private CurriculumGView cv;
    private Activity mAct;

    public OutLineCacheCompView(Activity act) {
        mAct = act;
        mView = View.inflate(mAct, R.layout.view_cache_complete, null);
        initView();
    }

    public View getView() {
        return mView;
    }

    protected static final String NO_COMPLETE = "没有缓存的课程";

    /**
     * Rebuilds the list on each call from the cache singleton. Nothing is kept between calls.
     */
    public void setCasList() {
        try {
            MyLog.i(TAG, "扫描本地已完成的缓存课程课时");
            List<EduSummary> esList = new ArrayList<>();
            for (Iterator<CurriAnthSummary> ite = CacheCasList.getInstance().getLCas().iterator(); ite.hasNext(); ) {
                CurriAnthSummary cas = ite.next();
                if (cas.cacheStatus == 3) {
                    EduSummary es = new EduSummary();
                    es.coursesId = cas.courseId;
                    es.title = cas.cTitle;
                    es.courseImgUrl = cas.cImgUrl;
                    es.rmb = cas.cRmb;
                    es.totalCourses = cas.cTotalCourses;
                    es.imgLocalPath = cas.cImgLocalPath;
                    es.totalCourses = cas.cTotalCourses;
                    es.esSmIntAnlCommLect = cas.eduSummary;
                    // Grouping relies on EduSummary.equals. The first entry of a group creates the
                    // row, and later equal entries only add their lessonId, skipping ids already
                    // present. For example, if entries with lessons 7 and 8 are equal, one row
                    // holds [7, 8].
                    if (!esList.contains(es)) {
                        es.casDelIdList.add(cas.lessonId);
                        esList.add(es);
                    } else {
                        int index = esList.indexOf(es);
                        if (!esList.get(index).casDelIdList.contains(cas.lessonId))
                            esList.get(index).casDelIdList.add(cas.lessonId);
                    }
                }
            }
            // The list goes to the grid even when it is empty. The box then shows NO_COMPLETE with
            // the progress bar hidden; otherwise both are hidden.
            cv.setClist(esList);
            if (esList.isEmpty()) {
                setWait(View.VISIBLE, View.GONE, NO_COMPLETE);
            } else
                setWait(View.GONE, View.GONE, NO_COMPLETE);
        } catch (Exception e) {
            // A failure during the scan or in setClist leaves the wait box as it was.
            e.printStackTrace();
        }
    }

    private void initView() {
        rlCas = (RelativeLayout) mView.findViewById(R.id.rl_cache_complete_gv);
        rlW = (RelativeLayout) mView.findViewById(R.id.rl_cache_complete_gv_wait);
        pBar = mView.findViewById(R.id.pbar_cache_complete_wait);
        tvCW = (TextView) mView.findViewById(R.id.tv_cache_complete_wait);

        // The grid is built and configured with the flags as given, with single delete off and
        // setIfOntLine true, before it is added to rlCas. Its own wait state hides its box and
        // shows its progress bar until setCasList runs.
        cv = new CurriculumGView(mAct, false, NoSGVAdapter.NOTE_VIDEO_COUNT, true, true);
        cv.setIfOneDelete(false);
        cv.setIfOntLine(true);

        rlCas.addView(cv.getView());
        cv.setRefMode(0);
        cv.setDateInterface(null);
        cv.setWait(View.GONE, View.VISIBLE, "");
    }

    /**
     * Sets the visibility of this view's own wait box and progress bar, plus the box text,
     * separately from the grid's wait state.
     */
    private void setWait(int rl, int pbar, String tvc) {
        rlW.setVisibility(rl);
        pBar.setVisibility(pbar);
        tvCW.setText(tvc);
    }

    public void setEditView(boolean sh) {
        cv.setEditView(sh);
    }

    public void ifSelectAll(boolean isSelectAll) {
        cv.setIfSelectAll(isSelectAll);
    }

    public void deleteOutLine() {
        cv.deleteEduSummary();
    }

    public void setCEI(CancelEditInterFace cei) {
        cv.setCEI(cei);
    }
}
