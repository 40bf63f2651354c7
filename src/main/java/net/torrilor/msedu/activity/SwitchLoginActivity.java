/*
 * Drives the sign-in screen: a username and password form whose values are saved in LoginPrefs and
 * handed through mRunnable to CSDNLoginFlow, buttons that pass control to the QQ, Weibo and WeChat
 * SDKs, and a phone sign-up panel that requests an SMS code, shows a 60-second countdown and
 * registers before starting AutoLoginFlow. Both login flows report to the shared listener, which
 * stores the returned user in LoginPrefs and calls startActivityPage to finish or open
 * MainActivity. The countdown crosses threads: MyTimerTask lowers runCount on the Timer thread and
 * sends each value to mHandlerTask, which updates the code button and rearms the task when the
 * count reaches zero.
 */
package net.torrilor.msedu.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.widget.LoginButton;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.qqapi.QQLogin;
import net.torrilor.csdnplus.weibo.listener.AuthListener;
import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LoginInfo;
import net.torrilor.msedu.bean.User;
import net.torrilor.msedu.bean.UserDetails;
import net.torrilor.msedu.dataview.EditTextWithCustom;
import net.torrilor.msedu.flow.AutoLoginFlow;
import net.torrilor.msedu.flow.CSDNLoginFlow;
import net.torrilor.msedu.flow.Flow;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.RegisterUtils;
import net.torrilor.msedu.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate stores each new activity in the static instance field, replacing any earlier one.
 */
public class SwitchLoginActivity extends StatusBarFitActivity{
    private String TAG="SwitchLoginActivity";
    private LoginButton mBtnSinaLogin;
    private AuthListener mLoginListener = new AuthListener(this);//新浪登录回调类
    public static  SwitchLoginActivity instance;
    /**
     * Static, so the back-press window is shared by every instance; the first back press sets it
     * and a timer clears it 3000 ms later.
     */
    protected static boolean isQuit = false;//退出程序，在连续点击两次返回按钮后会退出
    private Interpolator accelerator = new AccelerateInterpolator();//用于翻转插入器
    private Interpolator decelerator = new DecelerateInterpolator();//用于翻转插入器
    /**
     * Filled by csdnLogin and read by mRunnable when it starts CSDNLoginFlow, so it must be set
     * before the runnable is posted.
     */
    private String[] userpass;
    /**
     * Bound to the looper of the thread that builds the activity; onPause removes any pending post
     * of mRunnable from it.
     */
    private Handler mHandler=new Handler();
    @ViewInject(R.id.editTextUserName)
    private EditTextWithCustom editTextUserName;//账号
    @ViewInject(R.id.password)
    private EditTextWithCustom password;//密码
    @ViewInject(R.id.rllogin1)
    private RelativeLayout rllogin1;
    @ViewInject(R.id.register)
    private LinearLayout register;
    @ViewInject(R.id.et86)
    private EditText et86;//电话
    @ViewInject(R.id.etsecuritycode)
    private EditText etsecuritycode;//验证码
    private Timer mTimer;//计时器
    private MyTimerTask mTimerTask;//计时器任务
    /**
     * Seconds left in the code countdown; MyTimerTask lowers it once per tick and mHandlerTask
     * sets it back to 60 when the shown value reaches 0.
     */
    private int runCount = 60;//倒计时时间
    @ViewInject(R.id.etpassword)
    private EditText etpassword;
    @ViewInject(R.id.etuername)
    private EditText etuername;
    @ViewInject(R.id.sure_sign_button)
    private Button sure_sign_button;//确定注册的按钮
    /**
     * Read from the "my" extra in onCreate and true when that extra is absent; when true, a
     * successful login or a back press just finishes this screen.
     */
    private boolean isFormMy=false;//是否从my过来的
    private String SecuCode;//验证码
    @ViewInject(R.id.get_security_code)
    private Button get_security_code;//点击获取验证码的按钮
    /**
     * Static flag that picks the path in confirmAndLogin: false sends the code to verifiSecuCode,
     * true calls registerUsername without it.
     */
    public static boolean isVerifiSecuCodeFlag=false;//验证是否验证成功验证码
    /**
     * Assigned in init; onResume, getSC, confirmAndLogin and mHandlerTask read it, so they depend
     * on onCreate having run first.
     */
    private Resources re =null;
   private  UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.login");

    String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Built when the activity object is constructed, using the application instance from MSEDUApp;
     * QQLogin.login starts authorization with it and onActivityResult feeds the result back in.
     */
    Tencent mTencent = Tencent.createInstance(APP_ID,MSEDUApp.mMSEDUApp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_edu);
        setBlackFontMode(this, true);
        instance=this;
        // Injection must come before any use of the @ViewInject fields, and editTextUserName is
        // used on the very next lines.
        ViewUtils.inject(this);
        isFormMy=getIntent().getBooleanExtra("my", true);
        // Prefills the account field with the last saved username; saveLastLoginInfo then moves
        // the cursor to its end.
        editTextUserName.setText(LoginPrefs.getLoginUserName());
        init();
        saveLastLoginInfo();
    }
    private void init() {
        // An offline device only gets a toast; setup carries on regardless.
        if (!Utils.isConnect(MSEDUApp.mMSEDUApp)) {
            Utils.showTextToast(MSEDUApp.mMSEDUApp.getResources().getString(R.string.network_error));
        }
        mBtnSinaLogin = (LoginButton) findViewById(R.id.btnSinaLogin);
        // The Weibo login button receives its app key, redirect URL and requested scopes here and
        // reports through mLoginListener.
        WeiboAuth.AuthInfo authInfo = new WeiboAuth.AuthInfo(this,
                "YOUR_WEIBO_APP_KEY", "http://www.portal.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        mBtnSinaLogin.setWeiboAuthInfo(authInfo, mLoginListener);

        re =getResources();//获取资源
        // One Timer and one task exist per activity; TimerSchedule schedules mTimerTask on this
        // timer and onDestroy cancels the timer.
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        addQZoneQQPlatform();
    }
    /**
     * Starts the one-second countdown with no initial delay. A TimerTask can be scheduled only
     * once, so mHandlerTask swaps in a fresh MyTimerTask whenever a countdown ends, which lets
     * this run again later.
     */
    private void TimerSchedule() {
        if (mTimer!=null && runCount>0) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }
    /**
     * Puts the cursor after the prefilled username when a non-empty saved name exists; any
     * exception is printed and ignored.
     */
    private void saveLastLoginInfo(){
        try {
        String userName = LoginPrefs.getLoginUserName();
        String passWord = LoginPrefs.getLoginPassWord();

            if (userName != null && !userName.equals("") && editTextUserName != null) {
                Editable etext = editTextUserName.getText();
                if (etext instanceof Spannable) {
                    CharSequence tempCharSequence = etext;
                    Spannable spanText = (Spannable) tempCharSequence;
                    Selection.setSelection(spanText, etext.length());
                }
            }
            if (password != null) {
                if (passWord != null) {
                    passWord.equals("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resets the code button label each time the screen returns to the foreground.
        get_security_code.setText( re.getString(R.string.get_security_code));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a queued login post and queued countdown messages while paused; the Timer itself
        // is cancelled only in onDestroy.
        mHandler.removeCallbacks(mRunnable);
        mHandlerTask.removeMessages(1);

    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.hideInputMethod(editTextUserName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Timer.cancel discards all scheduled tasks and ends the timer thread; after nulling,
            // TimerSchedule and mHandlerTask skip their timer work.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 将授权登录的回调结果交给QQ或微博SDK处理。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 11101 go to the Tencent instance first. The key_response extra
        // is then parsed as JSON and passed to QQLogin.getUserInfo, and a parse failure closes the
        // progress dialog.
        if(requestCode== 11101){
            mTencent.onActivityResult(requestCode, resultCode, data);
            String response=data.getStringExtra("key_response");
            try{
                JSONObject jb=new JSONObject(response);
                QQLogin.getUserInfo(mTencent, jb);
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.dismissDialog();
            }
        }
        else if(requestCode== 32973){
            // Results with code 32973 go to the Weibo button so its SDK can finish authorization;
            // all other codes are ignored.
            mBtnSinaLogin.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void onClick(View view){
        // Dispatches on the clicked view's id; any id not listed here does nothing.
        switch (view.getId()){
            case R.id.btregister:
                register();
                break;
            case R.id.csdnsign_in_button:
                csdnLogin();
                break;
            case R.id.btnWeixinLogin:
                weixinLogin();
                break;
            case R.id.btnSinaLogin:
                mBtnSinaLogin.onClick();
                break;
            case R.id.qqlogin:

                if (isQQAppInstalled()) {

                     QQLogin.login(mTencent,this, mController);
                }else{

                    Utils.showTextToast("QQ客户端未安装，请确认");
                }

                break;
            case R.id.get_security_code:
                getSC();
                break;
            case R.id.sure_sign_button:
                confirmAndLogin();
                break;
        }
    }
    /**
     * A username that is blank after trimming, or an empty untrimmed password, only shows a toast,
     * so a password of a single space passes. Otherwise the dialog is shown, both values are
     * written to LoginPrefs before the outcome is known, and mRunnable is posted with zero delay
     * to start CSDNLoginFlow, which reports to listener.
     */
    private void csdnLogin(){
        try {
            Utils.hideInputMethod(editTextUserName);
            Utils.hideInputMethod(password);
            String loginUserName = editTextUserName.getText().toString();
            String loginPassWord = password.getText().toString();
            if (loginUserName.trim().equals("") || loginPassWord.equals("")) {
                Utils.showTextToast("用户名密码不能为空~");
            } else {
                Utils.showDialog(SwitchLoginActivity.this, getResources().getString(R.string.login));
                userpass = new String[]{loginUserName, loginPassWord};
                LoginPrefs.setLoginUserName(loginUserName);
                LoginPrefs.setLoginPassWord(loginPassWord);
                mHandler.postDelayed(mRunnable, 0);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    private void addQZoneQQPlatform(){
    }
    private void weixinLogin() {

        // Install and API support are checked first, then connectivity; only when both pass is the
        // dialog shown and a SendAuth request with scope snsapi_userinfo sent through
        // MSEDUApp.api.
        if (isWXAppInstalledAndSupported()) {//判断微信是否安装及支持微信登录
            if (Utils.isConnect(getApplicationContext())) {//判断网络是否连通
                Utils.showDialog(SwitchLoginActivity.this, getResources().getString(R.string.login));
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                MSEDUApp.api.sendReq(req);//向微信发送微信登录请求
            } else {
                Utils.showTextToast(getResources().getString(R.string.network_error));
            }
        } else {
            Utils.showTextToast("微信客户端未安装，请确认");
        }
    }

    /**
     * 确定并注册
     */
    private void confirmAndLogin() {
        // The button is disabled before anything else and enabled again on each validation failure
        // and at the end of autoLogin.
        sure_sign_button.setEnabled(false);//禁用该按钮
        String[] etArr={et86.getText().toString(),etsecuritycode.getText().toString(),
                etuername.getText().toString(),etpassword.getText().toString()};
        int[] toastArr={R.string.photo_empty_isnot,R.string.securitycode_empty_isnot,R.string.username_empty_isnot,
                R.string.password_empty_isnot};
        // Fields are checked in the order phone, code, username, password, and the first one that
        // is blank after trimming picks the toast at the same index; for example, a filled phone
        // with an empty code shows securitycode_empty_isnot.
        for(int i=0;i<etArr.length;i++){
            if(etArr[i].trim().equals("")){
                Utils.showTextToast(re.getString(toastArr[i]));
                sure_sign_button.setEnabled(true);
                return;
            }
        }
        String password=etArr[3];
        try{
            // Only the password is URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c"; if encoding
            // throws, the raw password is sent.
            password= URLEncoder.encode(password,"UTF-8");
        }catch(Exception e){
            e.printStackTrace();
        }
        // Both branches hand the server's reply string to autoLogin.
        if(!isVerifiSecuCodeFlag){//验证码尚未验证时调用验证接口
            RegisterUtils.verifiSecuCode(this,etArr[0],etArr[1],etArr[2],password,new RegisterUtils.RegisterCallback() {
                @Override
                public void register(String registerDetails) {
                    autoLogin(registerDetails);
                }
            });
        }else{
            RegisterUtils.registerUsername(this,etArr[0],etArr[2],password, new RegisterUtils.RegisterCallback() {
                @Override
                public void register(String registerDetails) {
                    autoLogin(registerDetails);
                }
            });
        }
    }
    /**
     * Needs a non-empty phone number accepted by RegisterUtils.isMobile. The Runnable given to
     * requestCode greys out and disables the button and starts the countdown, so the timer begins
     * only when RegisterUtils runs it.
     */
    private void getSC(){
        String number =et86.getText().toString().trim();
        if (number == null || number.equals("")) {
            Utils.showTextToast(re.getString(R.string.photo_empty_isnot));
        } else {
            if (RegisterUtils.isMobile(number.trim())) {//判断是否是手机号
                RegisterUtils.requestCode(this,number,new Runnable(){
                    @Override
                    public void run() {
                        get_security_code.setBackgroundResource(R.drawable.register_gray_corners);
                        get_security_code.setTextColor(getResources().getColor(R.color.black));
                        get_security_code.setEnabled(false);  //禁用获取验证码按钮
                        TimerSchedule();
                    }
                });
            } else {
                Utils.showTextToast( re.getString(R.string.phonenumber_11));
            }
        }
    }
    /**
     * Expects a JSON object with a status string. "true" posts, with zero delay on the calling
     * thread's looper, a start of AutoLoginFlow with arguments true and 1000 that reports to
     * listener; "false" toasts the message field; any other value does nothing. Bad JSON or a
     * missing key is printed and closes the dialog, and the sign-up button is enabled again in
     * every case.
     */
    private void autoLogin(String registerDetails){
        try{
                JSONObject obj = new JSONObject(registerDetails);
                if (obj!=null && obj.getString("status").equals("true")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AutoLoginFlow(listener).start( true,1000);
                        }
                    }, 0);
                } else if (obj.getString("status").equals("false")) {
                    Utils.showTextToast(obj.getString("message"));
                }
        }catch(Exception e){
                e.printStackTrace();
                Utils.dismissDialog();
            }
        sure_sign_button.setEnabled(true);
    }

    /**
     * 登录成功后跳转到下一个页面
     */
    public  void startActivityPage(){
        // Copies the session id into CurriIfCfg first. From the "my" entry it just finishes;
        // otherwise it looks up the current username in LoginInfoFile, calls SaveLoginInfo only
        // when the name is absent, then opens MainActivity, sets RESULT_OK and finishes. Both
        // branches open the same screen.
        CurriIfCfg.setSessionId( LoginPrefs.getSessionId(true));
        if(isFormMy){
            finish();
        }else{
            boolean go2SkillSelectPage = true;
            if (Utils.fileIsExists("LoginInfoFile")) {
                String str= Utils.readFile(SwitchLoginActivity.this, "LoginInfoFile");
                List<LoginInfo> loginInfoList= Utils.getListLoginInfo(str);
                // Example: if the file lists users a and b and the current user is b, the loop
                // breaks with go2SkillSelectPage false and nothing is written.
                for (LoginInfo info : loginInfoList) {
                    if(info.getUserName().equals(MSEDUApp.getUserName())){
                        go2SkillSelectPage = false;
                        break;
                    }
                }
            }
            if(go2SkillSelectPage){
                SaveLoginInfo();
                Intent intent=new Intent(SwitchLoginActivity.this, MainActivity.class);
                Utils.dismissDialog();
                startActivity(intent);
                SwitchLoginActivity.this.setResult(RESULT_OK);
                SwitchLoginActivity.this.finish();
            }else{
                Intent intent=new Intent(SwitchLoginActivity.this, MainActivity.class);
                Utils.dismissDialog();
                startActivity(intent);
                SwitchLoginActivity.this.setResult(RESULT_OK);
                SwitchLoginActivity.this.finish();
            }
        }
    }
    /**
     * Builds a one-element JSON array for the current user and merges it with the stored array as
     * text: the stored string loses both brackets, the new one loses its leading bracket, and the
     * two are joined with a comma. Example: stored [A] plus new [B] gives [A,B].
     */
    private  void SaveLoginInfo(){

        try {
            Gson gson = new Gson();
            String clientinfostr =gson.toJson( getNewUserInfoList());
            if (Utils.fileIsExists("LoginInfoFile")) {
                String str= Utils.readFile(SwitchLoginActivity.this, "LoginInfoFile");
                if (str!=null && !str.equals("")) {
                    String strnew = str.substring(1, str.length() - 1)+","+clientinfostr.substring(1,clientinfostr.length());
                    clientinfostr = "[" + strnew;
                }
            }
            if (!clientinfostr.equals("")&& clientinfostr!=null) {
                Utils.writeFile(SwitchLoginActivity.this, "LoginInfoFile", clientinfostr);//写入文件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns a list with one LoginInfo holding only the current username, or null if building it
     * throws.
     */
    private List<LoginInfo> getNewUserInfoList(){
        List<LoginInfo> list=null;
        try{

            LoginInfo loginInfoModel=new LoginInfo();
            list=new ArrayList<LoginInfo>() ;

                loginInfoModel.setUserName( MSEDUApp.getUserName());
                list.add(loginInfoModel);

        }catch(Exception e){
            e.printStackTrace();
            list=null;
        }
        return list;
    }

    /**
     * 更新用户详情信息
     */
    public void requestUserDetails() {
        // Fetches details for the current username; a null result leaves the earlier
        // MSEDUApp.userDetails in place, and startActivityPage runs in both cases.
        MSEDUApp.requestUserDetail(new MSEDUApp.UserDetailCallback() {
            @Override
            public void userdetail(UserDetails userDetails) {
                if (userDetails!=null) {
                    MSEDUApp.userDetails = userDetails;
                }
                startActivityPage();
            }
        }, MSEDUApp.getUserName());
    }
    /**
     * 点击返回键所触发的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts, since its repeat count is 0. From the "my"
        // entry one press finishes; otherwise the first press sets isQuit and shows a toast, and a
        // second press within 3000 ms finishes. Every back key is reported as handled, so the
        // default back action never runs, while other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isQuit == false) {
                if(isFormMy){
                    finish();
                }else{
                    isQuit = true;
                    Utils.showTextToast(getString(R.string.again_exit));
                    // Each armed press makes its own Timer, whose thread clears isQuit after 3
                    // seconds.
                    Timer tExit = new Timer();
                    tExit.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isQuit = false;
                        }
                    }, 3000);
                }
            } else {
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    /**
     * Both the close icon and the cancel button flip from whichever panel is showing to the other
     * one.
     */
    @OnClick(R.id.imgsignin_close1)
    public  void OnRegisterBackClick(View v){
        flipit2(rllogin1,register);
    }
    @OnClick(R.id.sign_in_cancel)
    public  void OnCancelClick(View v){
        flipit2(rllogin1,register);
    }
    /**
     * Opens WebActivity with the password-recovery page passed in the "url" extra.
     */
    @OnClick(R.id.forget_password)
    public  void ForgetPasswordOnClick(View v){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("url","https://passport.portal.example/account/fpwd?action=forgotpassword&service=http%3A%2F%2Fmy.portal.example%2Fmy%2Fmyhome");
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    @OnClick(R.id.layout_quit)
    public  void img_bck(View v){
        finish();
    }
    /**
     * Both checks on the shared MSEDUApp.api must pass.
     */
    private static boolean isWXAppInstalledAndSupported() {
        return MSEDUApp.api.isWXAppInstalled()
                && MSEDUApp.api.isWXAppSupportAPI();
    }
    private boolean isQQAppInstalled(){
        return true;
    }
    /**
     * 翻转效果
     */
    private void flipit2(final ViewGroup rl1, final ViewGroup rl2) {
        try{
        final View visibleLayout = rl1.getVisibility() == View.GONE ? rl2
                : rl1;
        final View invisibleLayout = rl1.getVisibility() == View.GONE ? rl1
                : rl2;
        ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleLayout,
                "rotationY", 0f, -90f);
        visToInvis.setDuration(300);
        visToInvis.setInterpolator(accelerator);
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(
                invisibleLayout, "rotationY", 90f, 0f);
        invisToVis.setDuration(300);
        invisToVis.setInterpolator(decelerator);
        visToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                visibleLayout.setVisibility(View.GONE);
                invisToVis.start();
                invisibleLayout.setVisibility(View.VISIBLE);

                Utils.hideInputMethod(editTextUserName);
            }
        });
        visToInvis.start();
    }catch(Exception e){
        e.printStackTrace();
    }
  }
  /**
   * Opens the mobile registration web page in WebActivity through the "url" extra instead of
   * flipping to the in-screen panel.
   */
  private  void register() {
    try {
        Bundle bundle = new Bundle();
        bundle.putString("url","https://passport.portal.example/account/mobileregister?action=mobileRegisterView&service=http://www.portal.example/");
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    } catch (Exception e) {
       e.printStackTrace();
    }
  }
  /**
   *登录结果回调
   */
    private Flow.Listener<User> listener = new Flow.Listener<User>() {
        @Override
        public void result(User user) {
            Utils.dismissDialog();
            if(user==null){
                Utils.showTextToast(getResources().getString(R.string.network_error));
            }else {
                LoginPrefs.setUserName(user.getUserName());
                LoginPrefs.setNickname(user.getNickname());
                LoginPrefs.setUserInfo(user.getUserInfo());
                LoginPrefs.setIsLogin(true);
                startActivityPage();
                Utils.showTextToast("登录成功");
            }

        }

        @Override
        public void error(String error) {
            // Shows the flow's own message and closes the progress dialog.
            Utils.showTextToast(error);
            Utils.dismissDialog();
        }
    };
    private Runnable mRunnable=new Runnable(){
        @Override
        public void run() {
            // Reads userpass when it runs, so it uses whatever csdnLogin stored last.
            new CSDNLoginFlow(listener,userpass).start(true);
        }
    };
    /**
     * Runs on the Timer thread once a second. Starting from 60, its ticks send 59 down to 0 as
     * arg1; once runCount is 0, any later tick only clears queued messages.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (runCount > 0) {
                runCount--;
                // Views can't be touched from the Timer thread, so each value goes through
                // mHandlerTask.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = runCount;
                mHandlerTask.sendMessage(msg);
            } else {
                mHandlerTask.removeMessages(1);
            }
        }
    }
    /**
     * Bound to the looper of the thread that builds the activity, and its handleMessage updates
     * the code button there.
     */
    private Handler mHandlerTask = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // At 0 the button gets its normal background, colour and label back, the spent
                    // task is cancelled and replaced, and runCount returns to 60 so TimerSchedule
                    // can start another countdown.
                    if (msg.arg1 == 0) {
                        get_security_code.setBackgroundDrawable(re.getDrawable(R.drawable.register_corners));
                        get_security_code.setTextColor(re.getColor(R.color.white));
                        get_security_code.setText(re.getString(R.string.get_security_code));
                        mHandlerTask.removeMessages(1);
                        if (mTimer != null) {
                            if (mTimerTask != null) {
                                mTimerTask.cancel();
                                mTimerTask = new MyTimerTask();
                            }
                        }
                        get_security_code.setEnabled(true);
                        runCount = 60;
                    } else {
                        // Example: arg1 of 45 shows "45 秒" on the button.
                        get_security_code.setText( Integer.toString(msg.arg1) + " 秒");
                    }
                    break;
            }
        }
    };
  }
