package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import net.torrilor.msedu.R;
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
            PackageTabFragment.class, LiveFragment.class, LecturerFragment.class, MyFragmentV3.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_host);
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        for (int i = 0; i < TABS.length; i++) {
            mTabHost.addTab(mTabHost.newTabSpec(TITLES[i]).setIndicator(TITLES[i]), TABS[i], null);
        }
        // a new version shows its welcome pages once; the last one finishes back to this hub
        if (AfterUpdateActivity.SHOW) {
            AfterUpdateActivity.SHOW = false;
            startActivity(new Intent(this, AfterUpdateActivity.class));
        }
    }

    /** Tab 2: the course and package screen in package mode. */
    public static class PackageTabFragment extends CurriculumPackageFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            showPkgPage();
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
