/*
 * Shows one lecturer's profile header and four swipeable pages: introduction, courses, course
 * packages and VIP cards. initLs first fills the lecturer summary from intent extras and starts
 * the server requests. initView then builds the pages from the lecturer id, and setLecturerInfo
 * paints the header from whatever summary is current. When the lecturer request succeeds, the
 * whole summary object is replaced and setLecturerInfo runs again. Tab taps and page swipes both
 * go through changeTvStatus, so the highlighted tab follows the page index.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.NoSGVAdapter;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.bean.LecturerSummary;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import com.kproduce.roundcorners.CircleImageView;
import net.torrilor.msedu.dataview.CurriculumGView;
import net.torrilor.msedu.dataview.IntroduceLecturerView;
import net.torrilor.msedu.dataview.LecturerVipView;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class LecturerDetailActivity extends StatusBarFitActivity implements View.OnClickListener {
    private String TAG = "LecturerDetailActivity";
    private CircleImageView civHead;
    private TextView tvName, tvCurris, tvStudents,
            tvIntro, tvCurriculum, tvPackage, tv_l_d_p_vip;
    private ImageView ivBack;
    private ViewPager viewPager;
    private CurriDetailVpAdatper vpAdapter;
    /**
     * Page views in tab order: 0 intro, 1 courses, 2 packages, 3 VIP, matching the indexes used by
     * onClick and changeTvStatus.
     */
    private List<View> vplv = new ArrayList<View>();
    private IntroduceLecturerView introduceView;
    private LecturerVipView vipView;
    private CurriculumGView curriculumList;
    private CurriculumGView packageList;
    public View page_slider;
    private Activity mAct;
    /**
     * Starts empty so fields can be assigned from extras; getLecturerInfo may replace the whole
     * object with the server's copy.
     */
    private LecturerSummary lecturer = new LecturerSummary();

    /**
     * Set only by the purchase check; stays false unless a successful response reports hasBuy ==
     * 1.
     */
    private boolean ifBuyVip = false;
    /**
     * Product id sent to the purchase check; stays "0" unless the screen was opened from an order
     * check with an ls.id extra.
     */
    private String mCardId= "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lecturer_detail);
        // initLs must run before initView, because initView builds the course and package URLs and
        // the VIP view from lecturer.teacherId.
        initLs();
        initView();
        mAct = this;
        // Paints the header from the intent extras right away; a successful server reply repaints
        // it.
        setLecturerInfo();
        viewPager.setCurrentItem(0);
    }

    private void initLs() {
        lecturer.teacherId = getIntent().getStringExtra("ls.teacherId");
        lecturer.totalCourses = getIntent().getStringExtra("ls.totalCourses");
        // From an order check the intent carries only the id, course total and card id, so display
        // fields are blanked and counts zeroed until the server reply fills them.
        if (getIntent().getBooleanExtra("ifFromCheckOrder", false)) {
            lecturer.name = "";
            lecturer.content = "";
            lecturer.totalStudents = "0";
            lecturer.headerUrl = "";
            lecturer.totalCards = 0;
            lecturer.totalCombos = 0;
            mCardId = getIntent().getStringExtra("ls.id");
        } else {
            lecturer.name = getIntent().getStringExtra("ls.name");
            lecturer.content = getIntent().getStringExtra("ls.content");
            lecturer.headerUrl = getIntent().getStringExtra("ls.headerUrl");
            lecturer.totalStudents = getIntent().getStringExtra("ls.totalStudents");
            // Counts are read as int extras with default 0, so an absent extra yields 0.
            lecturer.totalCards = getIntent().getIntExtra("ls.totalCards", 0);
            lecturer.totalCombos = getIntent().getIntExtra("ls.totalCombos", 0);
        }
        getLecturerInfo();
    }

    private void getLecturerInfo() {
        // Without a connection neither request is sent and only a toast is shown.
        if (Utils.isConnect(this)) {
            EduDataRequest.getLecturerInfo(lecturer.teacherId, 0, new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean succ, String result, JSONObject jsObj) {
                    if (succ) {
                        ResponseResult<LecturerSummary> res = new Gson().fromJson(
                                result, new TypeToken<ResponseResult<LecturerSummary>>() {
                                }.getType());
                        // The server summary replaces the local one wholesale; fields taken from
                        // the extras are not kept.
                        if (res.data != null) {
                            lecturer = res.data;
                            setLecturerInfo();
                            return;
                        }
                    }
                    // Reached when the request fails or the reply has no data.
                    Utils.showTextToast("获取讲师信息失败");
                }
            });
            // The purchase check runs only when CurriIfCfg.SESSIONID is non-empty.
            if (!CurriIfCfg.SESSIONID.isEmpty()) {
                EduDataRequest.isBoughtProduct(mCardId, "vip", new EduDataRequest.Callback() {
                    @Override
                    public void onResponse(boolean succ, String result, JSONObject jsObj) {
                        // ifBuyVip ends false on any reply other than hasBuy == 1; the VIP view is
                        // updated only in the bought case.
                        ifBuyVip = false;
                        if (succ) {
                            ResponseResult<OperationResult.HasBuy> res = new Gson().fromJson(
                                    result,
                                    new TypeToken<ResponseResult<OperationResult.HasBuy>>() {
                                    }.getType());
                            if (res.data.hasBuy == 1) {
                                ifBuyVip = true;
                                vipView.setIfBuy(ifBuyVip);
                            }
                        }
                    }
                });
            }
        } else {
            Utils.showTextToast("网络异常");
        }
    }

    private void initView() {
        // The live tab and its divider are hidden, and no page is built for them.
        findViewById(R.id.tv_l_d_p_live).setVisibility(View.GONE);
        findViewById(R.id.tv_l_d_p_live_divider).setVisibility(View.GONE);

        ivBack = (ImageView) findViewById(R.id.img_bck);
        civHead = (CircleImageView) findViewById(R.id.iv_lect_detail_head);
        tvName = (TextView) findViewById(R.id.tv_lect_detail_name);
        tvCurris = (TextView) findViewById(R.id.tv_l_d_c_num);
        tvStudents = (TextView) findViewById(R.id.tv_l_d_s_num);
        tvIntro = (TextView) findViewById(R.id.tv_l_d_descr);
        tvCurriculum = (TextView) findViewById(R.id.tv_l_d_c_list);
        tvPackage = (TextView) findViewById(R.id.tv_l_d_p_list);
        tv_l_d_p_vip = (TextView) findViewById(R.id.tv_l_d_p_vip);
        viewPager = (ViewPager) findViewById(R.id.vp_lect_detail);
        page_slider = findViewById(R.id.page_slider);
        ivBack.setOnClickListener(this);
        civHead.setOnClickListener(this);
        tv_l_d_p_vip.setOnClickListener(this);
        tvIntro.setOnClickListener(this);
        tvCurriculum.setOnClickListener(this);
        tvPackage.setOnClickListener(this);

        introduceView = new IntroduceLecturerView(this);
        // Built with the teacherId known at this point, which is the intent extra.
        vipView = new LecturerVipView(this,lecturer.teacherId);
        curriculumList = new CurriculumGView(this, false, NoSGVAdapter.NOTE_PRICE);
        packageList = new CurriculumGView(this, true, NoSGVAdapter.NOTE_PRICE);
        curriculumList.setRefMode(2);
        packageList.setRefMode(2);
        // The course page loads from the lecturer allinfo endpoint for this id with type=0, and
        // reFresh(true) starts that load at once.
        curriculumList.setDateInterface("https://api.example/api/edu/lecturer/allinfo?id=" + lecturer.teacherId + "&type=0");
        curriculumList.setSpecifyInterface(1);
        curriculumList.reFresh(true);
        // The package query parameter name depends on CurriIfCfg.useV2: lecturerId when it is set,
        // lectureId otherwise.
        if (CurriIfCfg.useV2) {
            packageList.setDateInterface(CurriIfCfg.GET_LECT_PACKAGE + "?lecturerId=" + lecturer.teacherId);
        } else {
            packageList.setDateInterface(CurriIfCfg.GET_LECT_PACKAGE + "?lectureId=" + lecturer.teacherId);
        }

        packageList.reFresh(true);


        vplv.add(introduceView.getView());
        vplv.add(curriculumList.getView());
        vplv.add(packageList.getView());
        vplv.add(vipView.getView());
        vpAdapter = new CurriDetailVpAdatper(vplv);
        viewPager.setAdapter(vpAdapter);
        // OnPageChangeListenerSlide gets the slider view and the tabs in page order; this override
        // recolors the tabs whenever a page is selected.
        viewPager.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider,
                new TextView[]{tvIntro, tvCurriculum, tvPackage, tv_l_d_p_vip}) {
            @Override
            public void onPageSelected(int arg0) {
                changeTvStatus(arg0);
            }
        });
    }

    private void setLecturerInfo() {
        // The purchase flag goes to the VIP view only when the lecturer has cards.
        if (lecturer.totalCards > 0) vipView.setIfBuy(ifBuyVip);
        // The avatar is loaded only for http or https URLs; an empty or other URL leaves the image
        // view as it was.
        if (URLUtil.isHttpUrl(lecturer.headerUrl) ||
                URLUtil.isHttpsUrl(lecturer.headerUrl)) {
            MSEDUApp.imageLoader.displayImage(lecturer.headerUrl, civHead, MSEDUApp.options);
        }

        vipView.setTotalCards(lecturer.totalCards);

        // These run again after the server reply, overwriting the values taken from the extras.
        tvName.setText(lecturer.name);
        tvCurris.setText(lecturer.totalCourses);
        tvStudents.setText(lecturer.totalStudents);
        introduceView.setLecturer(lecturer);
     }

    @Override
    public void onClick(View v) {
        // Each tab recolors itself and then moves the pager; when the page changes, setCurrentItem
        // also fires onPageSelected, which recolors with the same index.
        switch (v.getId()) {
            case R.id.img_bck:
                finish();
                break;
            case R.id.tv_l_d_descr:
                changeTvStatus(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_l_d_c_list:
                changeTvStatus(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_l_d_p_list:
                changeTvStatus(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_l_d_p_vip:
                changeTvStatus(3);
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    private void showVipCard() {
        if (lecturer.totalCards > 0) vipView.setIfBuy(ifBuyVip);
        else Utils.showTextToast("该讲师目前还没有会员卡");
     }

    /**
     * Colors tab i white and the other three with the half-dark text color; an i outside 0..3 dims
     * all four. E.g. i = 2 highlights only the package tab.
     */
    private void changeTvStatus(int i) {
        int cc = getResources().getColor(R.color.white);
        int bc = getResources().getColor(R.color.text_dark_half);
        tvIntro.setTextColor(i == 0 ? cc : bc);
        tvCurriculum.setTextColor(i == 1 ? cc : bc);
        tvPackage.setTextColor(i == 2 ? cc : bc);
        tv_l_d_p_vip.setTextColor((i == 3 ? cc : bc));
    }

}
