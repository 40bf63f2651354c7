/*
 * Hosts two list views, a course list and a package list, in one fragment, and keeps the header,
 * filter checkboxes and labels in step with the selection held in static CurriculumTools fields.
 * onResume runs conditionRefresh, which reads that shared selection, shows one of the two
 * containers through changeTvStatusCf and refreshes the matching list. The category and difficulty
 * popups write to the same static fields and call back into conditionRefresh once the user picks.
 * showPkgPage switches the fragment to package mode for all later refreshes, and onDestroyView
 * asks both lists to save their contents.
 */
package net.torrilor.msedu.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriCulumTrackActivity;
import net.torrilor.msedu.activity.SearchContentActivity;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.CurriListViewNew;
import net.torrilor.msedu.dataview.PackageListView;
import net.torrilor.msedu.dataview.PopCategory;
import net.torrilor.msedu.dataview.PopHard;
import net.torrilor.msedu.utils.BlurUtil;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.ViewUtil;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class CurriculumPackageFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = "CurriculumPackageFragment";
    private CheckBox cBox_pkg_new;
    private CheckBox cBox_pkg_hot;
    private CheckBox cBox_week;
    private CheckBox cBox_hot;
    private CheckBox cBox_member;
    private CheckBox cBox_discount;
    private CheckBox cBox_arrow;
    private View fgmView;
    private CurriListViewNew cclv;
    private PackageListView cplv;
    private static final String CacheListPath = "CacheListPath";
    private RelativeLayout rlCurri;
    private RelativeLayout rlPkg;
    /**
     * Selects which list the fragment drives; false means the course list. Only showPkgPage sets
     * it to true, and nothing in this class sets it back.
     */
    private boolean isPkg = false;
    private TextView tvAll;
    private TextView tv_hard;
    private TextView tv_discount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the two list views and their loaded
        // data survive and initView runs only on the first call.
        if (fgmView == null) {
            fgmView = inflater.inflate(R.layout.fragment_curriculum_package, container, false);
            initView();
        }
        // A retained view may still be attached to the previous container; it has to be detached
        // first, because a view can have only one parent and adding it to the new container would
        // otherwise throw IllegalStateException.
        ViewGroup vg = (ViewGroup) fgmView.getParent();
        if (vg != null) vg.removeView(fgmView);
        return fgmView;
    }

    private void initView() {
        LinearLayout layout_top = (LinearLayout) fgmView.findViewById(R.id.layout_search_bar);
        // On API levels above 18 the top padding grows by the status bar height, so the search
        // bar's content sits below the status bar.
        if (Build.VERSION.SDK_INT > 18) {
            layout_top.setPadding(layout_top.getPaddingLeft(), layout_top.getPaddingTop() + ViewUtil
                    .getStatusBarHeight(getActivity()), layout_top
                    .getPaddingRight(), layout_top.getPaddingBottom());
        }
        layout_top.setBackgroundResource(R.color.status_bg);
        tvAll = (TextView) fgmView.findViewById(R.id.tv_frg_curri_main);
        tv_hard = (TextView) fgmView.findViewById(R.id.tv_hard);
        tvAll.setOnClickListener(this);
        tv_hard.setOnClickListener(this);
        fgmView.findViewById(R.id.iv_search_concentration).setOnClickListener(this);
        fgmView.findViewById(R.id.iv_play_last_concentration).setOnClickListener(this);
        cBox_week = (CheckBox) fgmView.findViewById(R.id.cBox_week);
        cBox_hot = (CheckBox) fgmView.findViewById(R.id.cBox_hot);
        cBox_member = (CheckBox) fgmView.findViewById(R.id.cBox_member);
        cBox_discount = (CheckBox) fgmView.findViewById(R.id.cBox_discount);
        cBox_discount = (CheckBox) fgmView.findViewById(R.id.cBox_discount);
        tv_discount = (TextView) fgmView.findViewById(R.id.tv_discount);
        cBox_arrow = (CheckBox) fgmView.findViewById(R.id.cBox_arrow);
        cBox_week.setOnClickListener(this);
        cBox_hot.setOnClickListener(this);
        cBox_member.setOnClickListener(this);
        cBox_discount.setOnClickListener(this);
        cBox_pkg_new = (CheckBox) fgmView.findViewById(R.id.cBox_pkg_new);
        cBox_pkg_hot = (CheckBox) fgmView.findViewById(R.id.cBox_pkg_hot);
        cBox_pkg_new.setOnClickListener(this);
        cBox_pkg_hot.setOnClickListener(this);

        cBox_arrow.setVisibility(View.INVISIBLE);
        // Both list views are created once and added to their own containers; which one is seen is
        // later decided only by container visibility, so both stay alive and keep their state.
        cclv = new CurriListViewNew(getActivity());
        cplv = new PackageListView(getActivity());
        rlCurri = (RelativeLayout) fgmView.findViewById(R.id.rl_frg_curri);
        rlPkg = (RelativeLayout) fgmView.findViewById(R.id.rl_frg_package);
        rlCurri.addView(cclv.getView());
        rlPkg.addView(cplv.getView());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up any selection that changed the static CurriculumTools fields
        // while this fragment was paused.
        conditionRefresh();
        // onPageStart here and onPageEnd in onPause form a pair that reports this fragment's
        // visible time under TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Shows tv_discount only when the response parses and carries a nonempty data.data.name; on a
     * failed request or an empty name the view keeps its current text and visibility. The nested
     * InnerData and Data classes give Gson the shape of ResponseResult's data,
     * {"data":{"name":...}}.
     */
    protected void discountRefresh() {
        EduDataRequest.getDiscountNameV3(new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if (succ) {
                    ResponseResult<Data> ret = new Gson().fromJson(response, new TypeToken<ResponseResult<Data>>() {
                    }.getType());
                    if (ret != null && ret.data != null && ret.data.data != null && !TextUtils.isEmpty
                            (ret.data.data.name)) {
                        tv_discount.setVisibility(View.VISIBLE);
                        tv_discount.setText(ret.data.data.name);
                    }
                }
            }

            class InnerData {
                String name;
            }

            class Data {
                InnerData data;
            }
        });
    }

    /**
     * When the cSelect flag is set, the active list is always refreshed and the flag is cleared,
     * so the forced reload happens once. Otherwise a list loads only while its firstRefresh flag
     * is still set, so returning to the screen does not reload data already shown. In both paths
     * the header text and category ids come from the c* fields in course mode and from the p*
     * fields in package mode.
     */
    private void conditionRefresh() {
        if (CurriculumTools.cSelect) {
            CurriculumTools ct = CurriculumTools.getIns();
            int[] cs = ct.getCurriSelected();
            if (!isPkg) {
                changeTvStatusCf(1, 0);
                if (cs[3] == 1) {
                    cclv.changeIndicator = true;
                } else {
                    cclv.changeIndicator = true;
                }
                tvAll.setText(CurriculumTools.cSCName);
                cclv.setCategory(CurriculumTools.cSCid, CurriculumTools.cSSid);
                cclv.reFresh(true);
            } else {
                changeTvStatusCf(0, 1);
                tvAll.setText(CurriculumTools.pSCName);
                cplv.setCategory(CurriculumTools.pSCid, CurriculumTools.pSSid);
                cplv.reFresh(true);
            }
            CurriculumTools.cSelect = false;
        } else {
            if (!isPkg) {
                tvAll.setText(CurriculumTools.cSCName);
                cclv.setCategory(CurriculumTools.cSCid, CurriculumTools.cSSid);
                changeTvStatusCf(1, 0);
                reFreshCDate();
            } else {
                tvAll.setText(CurriculumTools.pSCName);
                cplv.setCategory(CurriculumTools.pSCid, CurriculumTools.pSSid);
                changeTvStatusCf(0, 1);
                reFreshPDate();
            }
        }
        // Index 1 of getCurriSelected holds the chosen difficulty: 0 shows the default label, and
        // any other value indexes PopHard.strs, e.g. 2 shows PopHard.strs[2]. In package mode
        // tv_hard is hidden and is left untouched.
        if (!isPkg) {
            if (CurriculumTools.getIns().getCurriSelected()[1] == 0) {
                tv_hard.setText("难度");
            } else {
                tv_hard.setText(PopHard.strs[CurriculumTools.getIns().getCurriSelected()[1]]);
            }
        }
    }

    /**
     * Loads only while the package list still reports its first refresh; later calls do nothing.
     */
    private void reFreshPDate() {
        if (cplv.firstRefresh) {
            cplv.reFresh(true);
        }
    }


    private void reFreshCDate() {
        if (cclv.firstRefresh) {
            cclv.reFresh(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The four course boxes form two exclusive pairs, week/hot and member/discount. These
            // cases have no break, so a click on any of them falls through to the one reFresh call
            // with all four current states. Example: checking week while hot is on clears hot, and
            // the later checks leave member and discount as they were, so the call is
            // reFresh(true, true, false, member, discount).
            case R.id.cBox_week:
                if (cBox_week.isChecked()) {
                    cBox_hot.setChecked(false);
                }
            case R.id.cBox_hot:
                if (cBox_hot.isChecked()) {
                    cBox_week.setChecked(false);
                }
            case R.id.cBox_member:
                if (cBox_member.isChecked()) {
                    cBox_discount.setChecked(false);
                }
            case R.id.cBox_discount:
                if (cBox_discount.isChecked()) {
                    cBox_member.setChecked(false);
                }
                cclv.reFresh(true, cBox_week.isChecked(), cBox_hot.isChecked(), cBox_member.isChecked(),
                        cBox_discount.isChecked());
                break;
            // The two package sort boxes act like radio buttons: the clicked one is forced back to
            // checked even if the click unchecked it, and the list reloads with the "hot" or "new"
            // sort key.
            case R.id.cBox_pkg_hot:
                cBox_pkg_new.setChecked(false);
                cBox_pkg_hot.setChecked(true);
                cplv.reFresh(true, "hot");
                break;
            case R.id.cBox_pkg_new:
                cBox_pkg_new.setChecked(true);
                cBox_pkg_hot.setChecked(false);
                cplv.reFresh(true, "new");
                break;
            case R.id.iv_play_last_concentration:
                play();
                break;
            case R.id.iv_search_concentration:
                Intent itSearch = new Intent(getActivity(), SearchContentActivity.class);
                // The screenshot is cached while this screen is still the one shown, before the
                // search activity starts.
                BlurUtil.cacheShot(getActivity());
                startActivity(itSearch);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_frg_curri_main:
                // SELECT_TYPE tells the category popup which selection it edits: 1 for packages, 0
                // for courses.
                if (isPkg) {
                    CurriculumTools.SELECT_TYPE = 1;
                } else {
                    CurriculumTools.SELECT_TYPE = 0;
                }
                // The popup is anchored to tvAll's parent, which must be a RelativeLayout or the
                // cast throws ClassCastException.
                new PopCategory(getContext(), new PopCategory.CategoryResetListener() {
                    @Override
                    public void onReset(String choose) {
                        conditionRefresh();
                    }
                }).showPop((RelativeLayout) (tvAll.getParent()));
                break;
            case R.id.tv_hard:
                // Difficulty applies only to courses, so type 0 is set. After a reset,
                // conditionRefresh runs and cclv is then refreshed again, so the course list
                // reloads even when cSelect was not set.
                CurriculumTools.SELECT_TYPE = 0;
                new PopHard(getContext(), new PopHard.HardResetListener() {
                    @Override
                    public void onReset() {
                        conditionRefresh();
                        cclv.reFresh(true);
                    }
                }).showPop(tv_hard);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the course filters, including the whole parent group of cBox_discount, and shows the
     * package sort boxes with "new" checked. It then loads the package list if it has not loaded
     * yet and writes 1 into index 0 of the shared selection array. It touches views built in
     * initView, so it needs onCreateView to have run first.
     */
    protected void showPkgPage() {
        isPkg = true;
        cBox_pkg_hot.setVisibility(View.VISIBLE);
        cBox_pkg_new.setVisibility(View.VISIBLE);
        cBox_pkg_new.setChecked(true);
        cBox_week.setVisibility(View.GONE);
        ((ViewGroup) this.cBox_discount.getParent()).setVisibility(View.GONE);
        cBox_member.setVisibility(View.GONE);
        cBox_hot.setVisibility(View.GONE);
        changeTvStatusCf(0, 1);
        tvAll.setText(CurriculumTools.pSCName);
        tv_hard.setVisibility(View.GONE);
        reFreshPDate();
        CurriculumTools.getIns().getCurriSelected()[0] = 1;

    }

    private void play() {
        startActivity(new Intent(getContext(), CurriCulumTrackActivity.class));
    }


    /**
     * A flag of 0 makes its container GONE; any other value leaves it at 0, which equals
     * View.VISIBLE. For example, (1, 0) shows only the course list.
     */
    private void changeTvStatusCf(int c, int p) {
        int cv = 0;
        int pv = 0;
        if (c == 0) {
            cv = View.GONE;
        }
        if (p == 0) {
            pv = View.GONE;
        }
        rlCurri.setVisibility(cv);
        rlPkg.setVisibility(pv);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both lists are saved whichever mode is active.
        cclv.saveCurriList();
        cplv.savePkgList();
    }

}
