/*
 * Shows a share sheet for a uniapp page from an otherwise empty activity. When the window first
 * gains focus, it reads a serializable map of share fields from the launching intent, sets the
 * background alpha to 0.6 and opens the share UI through ShareUtils. The share callback finishes
 * the activity, and finish turns off the exit transition. The other lifecycle overrides only wrap
 * the base calls with NBS tracing and state-monitor calls.
 */
package net.torrilor.msedu.uniapp.share;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.BaseActivity;
import net.torrilor.msedu.loginmodule.util.ViewUtil;
import net.torrilor.msedu.utils.ShareUtils;

/**
 * Description   : 分享弹出框
 */
public class UniAppShareActivity extends BaseActivity
{
    /**
     * Public trace-unit field for the NBS instrumentation; nothing in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Set on the first focus gain and never reset, so the share UI opens only once per activity
     * instance even though focus comes back, for example after the share UI closes.
     */
    private boolean hasShowWindow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Tracing starts before super.onCreate so that the base-class creation work falls inside
        // the trace, which activityCreateEndIns then closes.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 设置布局文件
     *
     * @return 当前activity的资源layout文件的id
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_uniapp_share;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void finish()
    {
        // Passing 0 for both the enter and exit animations straight after finish removes the close
        // transition, so the activity disappears without a visible slide.
        super.finish();
        //通知无动画效果
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if(!hasShowWindow)
        {
            hasShowWindow = true;
            // If the "map" extra is absent, map is null and every share field below stays an empty
            // string, so the share UI still opens, only with blank values.
            HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
            //分享需要的参数
            String shareTitle = "";   //分享标题
            String shareDesc = "";    //分享内容
            String shareUrl = "";        //分享的URL
            String miniAppImageUrl = "";        //分享的截图
            String copyText = "";
            String uniappId = "";
            String uniappPath = "";
            if (map != null)
            {
                // Each field is assigned in turn, so if a lookup throws, the fields already read
                // keep their values and the rest stay empty.
                try
                {
                    // containsKey only guards against a missing key: a key stored with a null
                    // value, such as shareTitle mapped to null, yields null here rather than "".
                    shareTitle = map.containsKey("shareTitle")? map.get("shareTitle") : "";
                    shareDesc = map.containsKey("shareDesc")?  map.get("shareDesc") : "";
                    shareUrl = map.containsKey("shareUrl")? map.get("shareUrl") : "";
                    copyText = map.containsKey("copyText")?  map.get("copyText") : "";
                    uniappId = map.containsKey("uniappId")?  map.get("uniappId") : "";
                    uniappPath = map.containsKey("uniappPath")?  map.get("uniappPath") : "";
                    miniAppImageUrl = map.containsKey("miniAppImageUrl") ? map.get("miniAppImageUrl") : "";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            // 设置背景半透明
            ViewUtil.setBackgroundAlpha(this,0.6F);
            // 弹出分享页面
            ShareUtils.shareFromUniApp(this, shareTitle, shareDesc, shareUrl, miniAppImageUrl, copyText,uniappId,uniappPath, new ShareUtils.ShareCallback() {
                // The boolean is ignored: success and failure both close the activity.
                @Override
                public void onResponse(boolean response) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onRestart()
    {
        // Each begin/end pair brackets the super call so the instrumentation times only the
        // framework work of that lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        // The state monitor is told of start and stop before the super calls, which keeps the
        // order the same in both directions.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
