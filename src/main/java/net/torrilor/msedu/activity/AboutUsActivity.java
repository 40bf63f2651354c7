package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import net.torrilor.msedu.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends StatusBarFitActivity {
    private ImageView ivBack;
    /**
     * Body-text font open tag; H_T_F_E closes both this and H_T_F_2_S.
     */
    private static final String H_T_F_S = "<font size='2' color='#46505A'>";
    private static final String H_T_F_E = "</font>";
    private static final String H_T_CENTER = "<center>";
    private static final String H_T_CENTER_E = "</center>";
    private static final String H_T_BR = "<br/>";
    private static final String H_T_F_2_S = "<font size='1' color='#46505A'>";

    private WebView webAus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_about_us_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webAus = (WebView)findViewById(R.id.web_about_us);

        // Zero body margins let the text reach the WebView's edges.
        StringBuffer conent = new StringBuffer();
        conent.append("<body leftmargin='0px' topmargin='0px' rightmargin='0px' bottommargin='0px'>");
        // 简介文字
        conent.append(H_T_F_S + "ExampleDev学院是ExampleDev最新推出的一个面向中国软件开发者和IT专业人员的" +
                              "全新技术教育服务平台。" + H_T_F_E + H_T_BR);
        conent.append(H_T_BR);
        conent.append(H_T_F_S + "ExampleDev创立于1999年，是中国最大的IT社区和服务平台，为中国的" +
                              "软件开发者和IT从业者提供知识传播、职业发展、软件开发等全生命周期" +
                              "服务，满足他们在职业发展中学习及共享知识和信息、建立职业发展社交圈、" +
                              "通过软件开发实现技术商业化等刚性需求。拥有超过3000万注册会员（其" +
                              "中活跃会员800万）、50万注册企业及合作伙伴。旗下拥有：");
        conent.append(H_T_BR);
        conent.append(H_T_BR);
        // Each listed item is its own font-wrapped line ending in a line break.
        conent.append(H_T_F_S + "全球最大中文IT技术社区：exampledev.example" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "权威IT专业技术期刊：《程序员》杂志" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "IT人力资源服务：示例人才" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "IT技术学习平台：示例学堂" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "代码托管+社交编程平台：code.exampledev.example" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "移动开发工具和服务聚合平台：apptools.example" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "IT专属求职网站：job.exampledev.example" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "中文软件外包和项目交易平台：outsource.example" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "程序员深度交流社区：devtalk.example" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "中国最大技术管理者平台：CTO俱乐部" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "云计算产业人士沙龙：云计算俱乐部" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "面向移动开发者的技术组织：移动开发者俱乐部" + H_T_F_E + H_T_BR);
        conent.append(H_T_F_S + "面向全国大学生的技术组织：高校俱乐部" + H_T_F_E + H_T_BR);
        conent.append(H_T_BR);
        // 底部copyright
        conent.append(H_T_CENTER
                              + H_T_F_2_S
                              + "Copyright © 1999-2018, EXAMPLEDEV.EXAMPLE, All Rights Reserved"
                              + H_T_F_E
                              + H_T_CENTER_E);
        conent.append(H_T_CENTER
                              + H_T_F_2_S
                              + "ExampleDev Co., Ltd."
                              + H_T_F_E
                              + H_T_CENTER_E
                              + H_T_BR);
        conent.append(H_T_BR);
        conent.append("</body>");
        // The HTML is passed inline with a null base URL, so nothing is fetched; naming UTF-8 lets
        // the Chinese text decode correctly.
        webAus.loadDataWithBaseURL(null, conent.toString(), "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's internal resources when the activity goes away.
        webAus.destroy();
        super.onDestroy();
    }

}
