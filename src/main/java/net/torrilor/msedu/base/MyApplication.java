package net.torrilor.msedu.base;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.analysis.init.AnalyzeInit;
import net.torrilor.msedu.loginmodule.util.ActivityTaskManager;
import net.torrilor.msedu.push.PushUtils;
import net.torrilor.msedu.router.WMRouterPages;
import net.torrilor.msedu.uniapp.impl.UniappEventImpl;
import net.torrilor.msedu.uniapp.impl.UniappRequestImpl;
import net.torrilor.msedu.uniapp.impl.UniappUIImpl;
import net.torrilor.msedu.uniapp.impl.UniappUploadImpl;
import net.torrilor.uniapp.UniappSDK;

/**
 * The application (the older screens know it as MSEDUApp, which holds the Volley queue): the
 * tracking context and the mini-program hooks at start; the third-party SDKs only once the user
 * has agreed to the privacy terms (initThirdLib).
 */
public class MyApplication extends MSEDUApp {
    private static MyApplication instance;
    /** Badge image shown on course items during a promotion; none when null. */
    public static String doubleElevenUrl;
    public static boolean hasFirstShow;
    public static boolean hasInitThirdLib;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityTaskManager.getInstance();
        WMRouterPages.register();
        AnalyzeInit.init(this);
        UniappSDK.setApplication(this);
        UniappSDK.setUploadInterface(new UniappUploadImpl());
        UniappSDK.setRequestInterface(new UniappRequestImpl());
        UniappSDK.setEventInterface(new UniappEventImpl());
        UniappSDK.setUiInterface(new UniappUIImpl());
    }

    /** Starts the SDKs that may only run after privacy consent. */
    public void initThirdLib() {
        hasInitThirdLib = true;
        PushUtils.init(this);
        UniappSDK.initUniApp("||");
    }
}
