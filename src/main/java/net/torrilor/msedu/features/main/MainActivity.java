/*
 * Hosts the app's main screen, where a bottom bar of four tabs swaps fragments inside one
 * container. It also routes incoming links to other pages and sets up video downloads for
 * logged-in users. initData runs the guide check, handles the launch intent, registers for
 * login/logout events, shows the home tab and wires the tab clicks. It then calls init either at
 * once or only after the privacy dialog is confirmed. Login events start downloads, or pause and
 * release them, while onDestroy undoes the bus registration and clears the download state.
 */
package net.torrilor.msedu.features.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.private_service.PrivateService;
import com.analysys.AnalysysAgent;
import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.UMShareAPI;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.BR;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.base.BaseStudyActivity;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.database.CourseDatabaseManager;
import net.torrilor.msedu.database.DatabaseManager;
import net.torrilor.msedu.database.LoadDbDatasListener;
import net.torrilor.msedu.databinding.ActivityMainBinding;
import net.torrilor.msedu.download.AliyunDownloadManager;
import net.torrilor.msedu.download.Common;
import net.torrilor.msedu.download.CourseItemInfo;
import net.torrilor.msedu.download.FileUtils;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.download.constants.GlobalPlayerConfig;
import net.torrilor.msedu.download.global.Global;
import net.torrilor.msedu.features.home.HomeFragment;
import net.torrilor.msedu.features.home.HomeViewModel;
import net.torrilor.msedu.features.my.MyFragment;
import net.torrilor.msedu.features.splashguide.GuideActivity;
import net.torrilor.msedu.features.study.StudyFragment;
import net.torrilor.msedu.features.vipFragment.WebFragment;
import net.torrilor.msedu.loginmodule.PrivateDialog;
import net.torrilor.msedu.loginmodule.bean.LogInOutEvent;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.sp.InstallPrefs;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.loginmodule.util.sp.UpdatePrefs;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;
import net.torrilor.msedu.utils.HttpErrorUploader;
import net.torrilor.msedu.utils.SharedPreferencesUtil;
import net.torrilor.msedu.utils.StatusBarUtils;
import net.torrilor.msedu.utils.SystemUtils;
import net.torrilor.msedu.utils.UpdateUtils;
import net.torrilor.msedu.views.EduWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity  extends BaseStudyActivity<ActivityMainBinding, HomeViewModel> {

    public NBSTraceUnit _nbs_trace;

    /**
     * Tab fragments are created lazily: each stays null until its tab is first shown, or until
     * onAttachFragment picks up an instance the fragment manager reattached.
     */
    private HomeFragment homeFragment;
    private StudyFragment studyFragment;
    private MyFragment myFragment;
    private WebFragment webFragment;

    /**
     * Shared by initData and the tab click handler; each click begins and commits its own
     * transaction, so this only holds the most recent one.
     */
    FragmentTransaction transaction;
    FragmentManager supportFragmentManager;
    /**
     * The fragment whose user-visible hint is toggled on tab switch, pause and resume; before any
     * click it is homeFragment.
     */
    private Fragment mCurrentFragment;
    /**
     * Indexed by a tab's child position in the bar, 0 to 3, and passed to page-access tracking;
     * the bar's child order must match this array and the switch cases below.
     */
    String[] tabNames = {"首页","会员","学习","我的"};

    //视频下载功能
    Common commenUtils;
    /**
     * Stays null until initDownloadInfo runs, which happens only for a logged-in init or a login
     * event.
     */
    private AliyunDownloadManager mAliyunDownloadManager;

    /**
     * Delivered on the main thread for each login/logout event on the default bus, between
     * register in initData and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent events) {
        //先判断登录了没有
        if (events.isIn()) {
            // On login, download setup takes the same path that init takes for a user who is
            // already logged in.
            initDownloadInfo();
        } else {
            //退出登录就暂停下载
            List<CourseItemInfo> courseItemInfos = CourseDatabaseManager.getInstance().selectAllCourse();
            // Each stored course's downloads are paused by course id before the manager is
            // released.
            if (courseItemInfos!= null && !courseItemInfos.isEmpty()) {
                for (CourseItemInfo courseItemInfo : courseItemInfos) {
                    mAliyunDownloadManager.pauseDownloads(courseItemInfo.getCourseId());
                }
            }
            mAliyunDownloadManager.release();
        }
    }



    @Override
    public void initData() {
        // The key includes the app version name, and the flag defaults to false, so the guide
        // opens whenever no true flag is stored for the current version.
        String guideLastVersion = "SP_GuidePage" + SystemUtils.getAppVersionName(this);
        if (!(Boolean.valueOf(SharedPreferencesUtil.getSharedPreferences("SP_GuidePage",guideLastVersion,
                false)))){
            startActivity(GuideActivity.class);
        }
        super.initData();

        //防止在其他界面到这里的情况
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                String action = getIntent().getAction();
                if (action != null && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        // Link handling runs before the tabs are built; onNewIntent reuses the same method for
        // later intents.
        handleIntentData(getIntent());

        // Subscribes onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        StatusBarUtils.setStatusBarBack(this,getResources().getColor(R.color.white),true);

        //初始化第一个选中首页fragment
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        // hideAllFragment also clears the selected state of every tab icon and label, so home's
        // selection must be set after this call.
        hideAllFragment(transaction);
        // homeFragment may already be set by onAttachFragment; in that case it is shown instead of
        // being added a second time.
        if(homeFragment==null){
            homeFragment = new HomeFragment();
            transaction.add(R.id.fl_container, homeFragment);
        }else {
            transaction.show(homeFragment);
        }
        transaction.commit();

        binding.ivHome.setSelected(true);
        binding.tvHome.setSelected(true);
        // One listener per bar child; finalI captures the child index, which picks both the
        // tabNames label and the switch case.
        for (int i = 0; i <binding.llBarContent.getChildCount() ; i++) {
            final int finalI = i;
            binding.llBarContent.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The old tab's hint is cleared before switching; the hint of the newly shown
                    // tab is set after the switch.
                    if (mCurrentFragment != null) {
                        mCurrentFragment.setUserVisibleHint(false);
                    }
                    // A committed transaction cannot be reused, so every click begins a new one.
                    transaction = supportFragmentManager.beginTransaction();
                    hideAllFragment(transaction);
                    // The status bar is reset to white for every tab; case 3 then overrides it
                    // with grey.
                    StatusBarUtils.setStatusBarBack(MainActivity.this,getResources().getColor(R.color.white),true);
                    EguanTrackUtils.n_mainpage_access(tabNames[finalI]);
                    switch (finalI){
                        case 0:
                            binding.ivHome.setSelected(true);
                            binding.tvHome.setSelected(true);
                           // The fragment is created and added on the first visit only; later
                           // visits just show the existing instance.
                           if(homeFragment==null){
                                homeFragment = new HomeFragment();
                                transaction.add(R.id.fl_container, homeFragment);
                            }
                            transaction.show(homeFragment);
                            mCurrentFragment = homeFragment;
                            break;
                        case 1:
                            binding.ivVip.setSelected(true);
                            binding.tvVip.setSelected(true);
                            if(webFragment == null) {
                                webFragment = new WebFragment();
                                transaction.add(R.id.fl_container, webFragment);
                            }
                            // Arguments are replaced on every visit to this tab with the rights
                            // page URL and a refresh flag.
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url", EduWeb.STUDYVIP_RIGHTS_URL);
                            bundle2.putBoolean("canRefresh",true);
                            webFragment.setArguments(bundle2);
                            transaction.show(webFragment);
                            mCurrentFragment = webFragment;
                            break;
                        case 2:
                            binding.ivStudy.setSelected(true);
                            binding.tvStudy.setSelected(true);
                            if(studyFragment==null){
                                studyFragment = new StudyFragment();
                                transaction.add(R.id.fl_container,studyFragment);

                            }
                            transaction.show(studyFragment);
                            mCurrentFragment = studyFragment;
                            break;
                        case 3:
                            StatusBarUtils.setStatusBarBack(MainActivity.this,getResources().getColor(R.color.grey_F7F7FC),true);
                            binding.ivMy.setSelected(true);
                            binding.tvMy.setSelected(true);
                            if (myFragment == null) {
                                myFragment = new MyFragment();
                                transaction.add(R.id.fl_container, myFragment);
                            }
                            transaction.show(myFragment);
                            mCurrentFragment = myFragment;
                            break;
                    }
                    // After the switch, mCurrentFragment is the tab just shown for indices 0 to 3.
                    mCurrentFragment.setUserVisibleHint(true);
                    transaction.commit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Home counts as current before any click, so onPause and onResume toggle its hint.
        mCurrentFragment = homeFragment;

        
        // A stored privacy flag equal to "know" means consent was given earlier, so init runs
        // without showing the dialog.
        if (!TextUtils.isEmpty(LoginPrefs.getknowprivate()) && LoginPrefs.getknowprivate().equals("know")){
            init();
        }else if (!isFinishing()){
            PrivateDialog privateDialog = new PrivateDialog(this);
            privateDialog.setOnDialogClickListener(new PrivateDialog.OnDialogClickListener() {
                @Override
                public void oncancelClick() {
                    privateDialog.dismiss();
                    finish();
                    EventBus.getDefault().post("finish");
                }

                @Override
                public void onConfirmClick() {
                    LoginPrefs.setknowprivate();
                    privateDialog.dismiss();
                    init();
                    EventBus.getDefault().post("know");
                }
            });
           privateDialog.show();
        }
    }

    /**
     * 将assets目录的文件拷贝到SDCard
     */
    private void copyAssets() {
        // The target folder lies under the app's file directory; the same path plus the encrypted
        // data file name is handed to the private service after the copy.
        final String encryptPath = FileUtils.getDir(getApplicationContext())
                + GlobalPlayerConfig.ENCRYPT_DIR_PATH;
        // The helper is kept so onDestroy can call its onDestroy and drop the reference.
        commenUtils = Common.getInstance(getApplicationContext()).copyAssetsToSD("encrypt", encryptPath);
        commenUtils.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {
                // Service setup waits for the copy's success callback, because it reads the file
                // that was just copied.
                PrivateService.initService(MainActivity.this.getApplicationContext(), encryptPath + "encryptedApp.dat");
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(MainActivity.this, "encrypt copy error : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void initDownloadInfo() {
        // Each call swaps in a fresh empty shared lesson list, which initDataBase then fills from
        // the database.
        Global.mDownloadMediaLists = new ArrayList<>();
        //初始化数据库
        DatabaseManager.getInstance().createDataBase(this);
        CourseDatabaseManager.getInstance().createDataBase(this);
        mAliyunDownloadManager = AliyunDownloadManager
                .getInstance(getApplicationContext());
        //配置参数
        DownloaderConfig config = new DownloaderConfig();

        //连接超时时间
        config.mConnectTimeoutS = 3;
        //网络超时时间
        config.mNetworkTimeoutMs = 1000L * 5;

        mAliyunDownloadManager.setDownloaderConfig(config);
        //下载目录
        mAliyunDownloadManager.setDownloadDir(FileUtils.getFilePath());


        CourseDatabaseManager.getInstance().updateAllCourseIsCanPlay();


        initDataBase();
    }
    private void initDataBase() {
        // On success the shared list is cleared if it is non-empty and then filled with every
        // loaded lesson, so a repeated load does not duplicate entries.
        mAliyunDownloadManager.findDatasByDb(new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<LessonInfoBean> allLessonInfo) {
                if (Global.mDownloadMediaLists != null && Global.mDownloadMediaLists.size() > 0) {
                    Global.mDownloadMediaLists.clear();
                }
                Global.mDownloadMediaLists.addAll(allLessonInfo);
            }
        });
    }



    /**
     * Runs only after privacy consent. It refreshes the token, may check for updates, copies the
     * encryption assets, and sets up downloads only when logged in.
     */
    private void init() {
        //刷新token
        LoginV2Utils.refreshJwtUserToken(false);
        //检查更新
        if (UpdatePrefs.isShowUpdateDialog()) {
            new UpdateUtils().checkUpdate(this);
        }
        copyAssets();
        if (LoginPrefs.isLogin()) {
            initDownloadInfo();
            NBSAppAgent.setUserIdentifier(LoginPrefs.getUserName());
        }
        // The application-wide flag keeps the third-party libraries from being initialized again
        // when init runs more than once.
        if (!MyApplication.hasInitThirdLib) {
            MyApplication.getInstance().initThirdLib();
        }
    }

    /**
     * Only queues hide operations on the given transaction, so the caller must commit it; null
     * checks skip tabs that have not been created yet.
     */
    public void hideAllFragment(FragmentTransaction transaction){

        binding.ivMy.setSelected(false);
        binding.ivHome.setSelected(false);
        binding.ivStudy.setSelected(false);
        binding.ivVip.setSelected(false);

        binding.tvHome.setSelected(false);
        binding.tvMy.setSelected(false);
        binding.tvStudy.setSelected(false);
        binding.tvVip.setSelected(false);
        if (homeFragment!=null){
            transaction.hide(homeFragment);
        }
        if (studyFragment!=null){
            transaction.hide(studyFragment);
        }

        if (myFragment != null) {
            transaction.hide(myFragment);
        }

        if (webFragment != null){
            transaction.hide(webFragment);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Later intents delivered to this running instance go through the same link handling as the
     * launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    /**
     * Link params are routed through handleUrlData. The install flag is true only when "_scene_"
     * equals "install". Any exception is printed and swallowed, so bad link data does not crash
     * the screen.
     */
    private void handleUMLinkData(HashMap<String, String> data) {
        try {
            if (data != null && !data.isEmpty()) {
                String routeUrl = data.get("routeUrl");
                String referUrl = data.get("referUrl");
                String userAgent = data.get("userAgent");
                boolean isOpenInstallFirst = StringUtils.isNotEmpty(data.get("_scene_")) && "install".equals(data.get("_scene_"));
                handleUrlData(routeUrl, referUrl, userAgent, isOpenInstallFirst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a non-empty routeUrl. It records the launch source and first-touch source data,
     * with referUrl defaulting to "h5" when empty, then routes to the URL. Exceptions are printed
     * and swallowed.
     */
    private void handleUrlData(String routeUrl, String referUrl, String userAgent, boolean isOpenInstallFirst) {
        try {
            if (!StringUtils.isEmpty(routeUrl)) {
                CsdnLog.v("APP_START_EVENT", "url");
                AnalysysAgent.launchSource(3);

                if (!StringUtils.isNotEmpty(referUrl)) {
                    referUrl = "h5";
                }

                AnalysisConstants.parseUrlToUtmSource(routeUrl);
                AnalysisConstants.sourceBean.setC_first(referUrl, routeUrl);
                // For blog article URLs, a flag is appended with "&" if a query already exists and
                // with "?" otherwise; for example, "/article/details/1" becomes
                // "/article/details/1?isShowHomeSupernatant=true".
                if (routeUrl.contains("//blog.torrilor.net/") && routeUrl.contains("/article/details/")) {
                    routeUrl += (routeUrl.contains("?") ? "&" : "?") + "isShowHomeSupernatant=true";
                }
                WMRouterUtils.jumpByWMRouter(this, routeUrl, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Link sources are checked in order. The install-params request does not stop the checks.
     * After it, the custom scheme, a push "url" extra and the "url" query parameter each end
     * handling at the first match.
     */
    private void handleIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        //安装后的第1次启动
        if (InstallPrefs.isFirstOpen()) {
            // Requested on every intent until onInstall clears the first-open flag; there is no
            // return here, so the later checks still run.
            MobclickLink.getInstallParams(this, umlinkAdapter);
        }
        //scheme启动app
        if ("csdnedu".equals(intent.getScheme())) {
            //落地页拉起app
            MobclickLink.handleUMLinkURI(this, intent.getData(), umlinkAdapter);
            // Scheme links go entirely to the link SDK, whose listener calls handleUMLinkData with
            // the parsed params.
            return;
        }

        String routeUrl = intent.getStringExtra("url");
        //从push 页拉起MainActiity
        if (!StringUtils.isEmpty(routeUrl)) {
            // A push URL is tagged with the trace from getPageTrace, which is null for URLs it
            // does not recognise.
            AnalysisConstants.setTrace(getPageTrace(routeUrl), null);
            WMRouterUtils.jumpByWMRouter(this, routeUrl, null);
            return;
        }

        //链接中url参数指定的跳转地址
        Uri mUri = intent.getData();
        if (mUri != null) {
            routeUrl = mUri.getQueryParameter("url");
            if (!StringUtils.isEmpty(routeUrl)) {
                CSDNUtils.uploadEvent(this, "wap_to_app");
                // The query parameter is decoded once more before routing, so a percent-encoded
                // route arrives in plain form.
                routeUrl = URLDecoder.decode(routeUrl);
                WMRouterUtils.jumpByWMRouter(this, routeUrl, null);
            }
        }


    }

    /**
     * 根据push跳转地址确定页面来源
     */
    private PageTrace getPageTrace(String routeUrl) {
        // Matching is by substring: blog article URLs map to "push.blog", blink detail URLs map to
        // "push.blink", and anything else maps to null.
        if (routeUrl.contains("//blog.torrilor.net/") && routeUrl.contains("/article/details/")) {
            return new PageTrace("push.blog");
        }
        if (routeUrl.contains("//app.torrilor.net/blink/detail")) {
            return new PageTrace("push.blink");
        }
        return null;
    }

    /**
     * One listener serves both install params and link URIs; onLink forwards non-empty params to
     * handleUMLinkData.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> data) {
            if (!path.isEmpty()) {
            }
            if (!data.isEmpty()) {
                handleUMLinkData(data);
            }
        }

        @Override
        public void onInstall(HashMap<String, String> data, Uri uri) {
            // The flag is cleared first so handleIntentData stops requesting install params; a
            // non-empty install URI is fed back through handleUMLinkURI, which leads on to onLink.
            InstallPrefs.setIsFirstOpen(false);
            if (!data.isEmpty() || !uri.toString().isEmpty()) {
                if (!data.isEmpty()) {
                }
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(MainActivity.this, uri, umlinkAdapter);
                }
            }
        }

        @Override
        public void onError(String msg) {
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The helper is released and the field nulled, so it is released only once.
        if(commenUtils != null){
            commenUtils.onDestroy();
            commenUtils = null;
        }

        //清空这个集合
        if (Global.mDownloadMediaLists != null && Global.mDownloadMediaLists.size() > 0) {
            Global.mDownloadMediaLists.clear();
        }
        if (mAliyunDownloadManager!= null) {
            mAliyunDownloadManager.release();
        }
        HttpErrorUploader.getInstance().stopUploadLiveParams();
    }

    /**
     * Reattached fragments, such as those restored after recreation, fill only fields that are
     * still null, so the tab code shows these instances instead of adding new copies.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }

        if (studyFragment == null && fragment instanceof StudyFragment) {
            studyFragment = (StudyFragment) fragment;
        }
        if (myFragment == null && fragment instanceof MyFragment) {
            myFragment = (MyFragment) fragment;
        }
        if (webFragment == null && fragment instanceof WebFragment) {
            webFragment = (WebFragment) fragment;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume toggle the current tab's hint, so it knows when it is off screen.
        if (mCurrentFragment != null) {
            mCurrentFragment.setUserVisibleHint(false);
        }
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // After 500 ms, the application-wide first-show flag is set to true.
        binding.ivVip.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.hasFirstShow){

                }
                MyApplication.hasFirstShow = true;
            }
        },500);
        if (mCurrentFragment != null) {
            mCurrentFragment.setUserVisibleHint(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so its flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode,data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its fragments stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

     @Override
     public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only wrap their super calls with tracing begin and end calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
     }
     @Override
     public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
     }
     @Override
     public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
     }
     @Override
     public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
     }
}
