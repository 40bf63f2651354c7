package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import net.torrilor.msedu.fragment.ConcentrationFragmentNew;
import net.torrilor.msedu.fragment.CurriculumPackageFragment;
import net.torrilor.msedu.fragment.LecturerFragment;
import net.torrilor.msedu.fragment.LiveFragment;
import net.torrilor.msedu.fragment.MyFragmentV3;

/**
 * Tab hub of the old screens. The old pages switch tabs through mTabHost (1 courses, 2 packages,
 * 3 live); a page that closes first sets switchTabOnResume instead.
 */
public class MainActivity extends FragmentActivity {
    public static FragmentTabHost mTabHost;
    public static int switchTabOnResume = -1;

    private static final String[] TITLES = {"精选", "课程", "套餐", "直播", "讲师", "我的"};
    private static final Class<?>[] TABS = {ConcentrationFragmentNew.class, CurriculumPackageFragment.class,
            CurriculumPackageFragment.class, LiveFragment.class, LecturerFragment.class, MyFragmentV3.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabHost = new FragmentTabHost(this);
        setContentView(mTabHost);
        mTabHost.setup(this, getSupportFragmentManager(), View.generateViewId());
        for (int i = 0; i < TABS.length; i++) {
            mTabHost.addTab(mTabHost.newTabSpec(TITLES[i]).setIndicator(TITLES[i]), TABS[i], null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (switchTabOnResume >= 0) {
            mTabHost.setCurrentTab(switchTabOnResume);
            switchTabOnResume = -1;
        }
    }
}
