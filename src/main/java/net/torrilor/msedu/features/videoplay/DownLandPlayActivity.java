/*
 * Hosts a DownLoadPlayerView for a downloaded lesson. onCreate initialises the player, switches it
 * to landscape and gives it the title, saved path, course, lesson and path ids from the intent
 * extras. The later lifecycle callbacks are passed on to the player.
 */
package net.torrilor.msedu.features.videoplay;

import android.app.Activity;
import android.os.Bundle;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.videoplay.player.DownLoadPlayerView;
import net.torrilor.msedu.utils.ScreenMode;

/**
 * Plays a downloaded lesson from its local file, in landscape.
 */
public class DownLandPlayActivity extends Activity {
    private DownLoadPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_land_course_play);
        mPlayerView = findViewById(R.id.down_load_player_view);
        mPlayerView.init(this);
        // Passing the mode being left turns the screen to landscape.
        mPlayerView.changeScreenMode(ScreenMode.Port);
        mPlayerView.setPlayUrlSource(getIntent().getStringExtra("mTitle"), getIntent().getStringExtra("mSavePath"),
                getIntent().getStringExtra("mCourseId"), getIntent().getStringExtra("lessonId"), getIntent().getStringExtra("pathid"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlayerView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the activity is still intact.
        mPlayerView.onDestroy();
        super.onDestroy();
    }
}
