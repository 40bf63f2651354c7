/*
 * Turns touches on the video area into player gestures: a tap or double tap, a vertical swipe on
 * the right half for stream volume, a vertical swipe on the left half for window brightness, and a
 * horizontal swipe for seeking. ACTION_DOWN stores the start point. The first ACTION_MOVE past a
 * small threshold picks a mode that holds for the rest of the gesture, and later moves set the
 * value from a baseline cached when that mode began. ACTION_UP or ACTION_CANCEL ends the gesture:
 * a pending seek is applied, the overlay filled by showControl is hidden, and mode and touchStart
 * are reset.
 */
package net.torrilor.msedu.listener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.BaiduVideoView;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.ViewUtil;

public class VideoViewTouchListener implements View.OnTouchListener {

	private Activity activity;
	private int mode = -1;//1：正在调整声音；2：正在调整亮度；3：正在快进快退
	/**
	 * Start point of the current gesture; it is null between gestures, and an ACTION_MOVE seen
	 * while it is null is not consumed.
	 */
	private PointF touchStart;
	/**
	 * Volume and brightness read when their mode starts; every later move computes from these
	 * rather than from the live value, so the change follows total finger travel.
	 */
	private int cacheVolume;
	private float cacheBrightness;
	/**
	 * Target position from the last horizontal move, applied only when the finger lifts.
	 */
	private int seekResult = -1;
	private ImageView control_img;
	private TextView  control_tv1,control_tv2;
	private BaiduVideoView baiduView;
	
	/**
	 * Looks up the overlay's image and two text views once, so baiduView.layout_touch_control must
	 * already contain them.
	 */
	public VideoViewTouchListener(final Activity activity,BaiduVideoView baiduView) {
		this.activity = activity;
		this.baiduView = baiduView;
		control_img = (ImageView) baiduView.layout_touch_control.findViewById(R.id.control_img);
		control_tv1 = (TextView) baiduView.layout_touch_control.findViewById(R.id.control_tv1);
		control_tv2 = (TextView) baiduView.layout_touch_control.findViewById(R.id.control_tv2);
	}
	private Handler handler = new Handler();
	/**
	 * Fires 300 ms after a first tap that no second tap cancelled, turning it into a click on the
	 * video holder and clearing the pending-tap flag.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			baiduView.videoParams.layout_video_holder.performClick();
			click = false;
		}
	};
	/**
	 * True while a first tap waits for a possible second one.
	 */
	private boolean click = false;
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN://手指按下屏幕
			touchStart = new PointF(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP://手指离开屏幕
		case MotionEvent.ACTION_CANCEL:
			// A mode below zero means no move ever passed the threshold, so the release counts as
			// a tap; a second tap within 300 ms cancels the pending click and toggles playback
			// instead.
			if(mode<0){
				if(click){
					handler.removeCallbacks(runnable);
					click = false;
					//双击事件
					baiduView.playOrPause();
				}else{
					click = true;
					handler.postDelayed(runnable, 300L);
				}
				return true;
			}
			if(mode == 3 ){
				// The position before the jump is kept in videoParams, and the position read after
				// seekTo is copied to M3u8ToLocal.mLastCasProgress.
				baiduView.videoParams.currentPlayPos = baiduView.videoView.getCurrentPosition();
				baiduView.videoView.seekTo(seekResult);
			    M3u8ToLocal.mLastCasProgress = baiduView.videoView.getCurrentPosition();
			}
			hideControl();
			mode = -1;
			touchStart = null;
			break;
		case MotionEvent.ACTION_MOVE:
			try {
				float TOUCH_SCALE = ViewUtil.dip2px(activity, 2f);
				float SEEK_FACTOR = 3;//滑动方向判定比例
				float SEEK_SCALE = ViewUtil.dip2px(activity, 3f);//快进快退相对比例
				float MIN_SEEK_SIZE = 18;//最小seek范围
				if (touchStart == null) {
					return false;
				}
				// Until a mode is chosen, moves within 2 dp of the start on both axes are ignored
				// so that a tap is not read as a swipe.
				if (mode < 0
						&& Math.abs(event.getX() - touchStart.x) < TOUCH_SCALE
						&& Math.abs(event.getY() - touchStart.y) < TOUCH_SCALE ) {
					return false;
				}
				float detlaX = event.getX()-touchStart.x;
				// Y is inverted so that an upward swipe gives a positive delta.
				float detlaY = touchStart.y-event.getY();
				
				//右侧声音
				if (mode == 1
						|| mode < 0
						&& touchStart.x > v.getWidth() / 2
						&& Math.abs(detlaY / detlaX) > SEEK_FACTOR) {
					// 调整声音
					AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
					// The enclosing condition groups as mode == 1 || (mode < 0 && ...): once
					// volume mode is set every move stays here, while a new gesture needs a
					// right-half start and a slope steeper than three; with detlaX zero the float
					// division gives infinity, which passes.
					int mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// The first move in volume mode only records the baseline and consumes the
					// event; the volume starts changing on the next move.
					if (mode != 1) {
						mode = 1;
						cacheVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						return true;
					}
					// Upward travel maps the distance from the start to the top onto cacheVolume
					// up to the maximum, e.g. max 15, cached 5, start y 400, finger at y 200: 5 +
					// 10/400*200 + 0.5 = 10.5, truncated to 10. Downward travel maps the distance
					// to the bottom onto cacheVolume down to zero.
					if (event.getY()<touchStart.y) {
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (cacheVolume + (mMaxVolume-cacheVolume)/touchStart.y * detlaY + 0.5),AudioManager.FLAG_VIBRATE);
					}else if (event.getY() > touchStart.y) {
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (cacheVolume + cacheVolume/(v.getHeight()-touchStart.y)*detlaY + 0.5),AudioManager.FLAG_VIBRATE);
					}
					// The shown percentage comes from the volume read back after setting it.
					float distance = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					showControl(distance>0?R.drawable.touch_sound:R.drawable.touch_sound_none
								,(int)(distance/mMaxVolume*100)+"%"
								,"");
					return true;
				}
				
				//左侧亮度
				if (mode == 2
						|| mode < 0
						&& touchStart.x <= v.getWidth() / 2
						&& Math.abs(detlaY / detlaX) > SEEK_FACTOR) {
					// 调整亮度
					WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
					if (mode != 2) {
						// A negative window brightness means the window follows the system value,
						// so the baseline is read from system settings instead.
						cacheBrightness = lpa.screenBrightness < 0 ? getScreenBrightness(activity) : lpa.screenBrightness;
						mode = 2;
						return true;
					}
					
					// Same scaling as volume on a 0 to 1 scale, clamped at 1 going up and at 0.1
					// going down so the screen is never set fully dark.
					if (event.getY()<touchStart.y) {
						lpa.screenBrightness = cacheBrightness+(1-cacheBrightness)/touchStart.y * detlaY;
						if (lpa.screenBrightness > 1.0f) {
							lpa.screenBrightness = 1.0f;
						}
					}else if (event.getY()>touchStart.y) {
						lpa.screenBrightness = cacheBrightness+cacheBrightness/(v.getHeight()-touchStart.y) * detlaY;
						if (lpa.screenBrightness < 0.1f) {
							lpa.screenBrightness = 0.1f;
						}
					}
					showControl(R.drawable.touch_brightness, (int)(lpa.screenBrightness*100)+"%", "");
					activity.getWindow().setAttributes(lpa);
					activity.getWindow().setAttributes(lpa);
					return true;
				}
				
				//横向滑动快退快进
				if (mode == 3
						|| mode < 0
						&& Math.abs(detlaX / detlaY) > SEEK_FACTOR) {
					// Seeking needs a duration of at least 18; a shorter one leaves the move
					// unconsumed without entering seek mode.
					int duration = baiduView.videoView.getDuration();
					if(duration< MIN_SEEK_SIZE){
						return false;
					}
					mode = 3;
					// The offset is detlaX divided by 3 dp in pixels, added to the current
					// playback position rather than the position at gesture start; e.g. 300 px
					// right with 3 dp = 9 px adds 33. The result is clamped to 0..duration.
					int deltegate = (int)(detlaX/SEEK_SCALE);
					seekResult = baiduView.videoView.getCurrentPosition();
					seekResult += deltegate;
					if(seekResult<0){
						seekResult = 0;
					}else if(seekResult>duration){
						seekResult = duration;
					}
					showControl(detlaX<0?R.drawable.touch_backward:R.drawable.touch_forward
								,baiduView.getTimeStr(seekResult)
								,"/"+baiduView.getTimeStr(duration));
					return true;
				}
				
				// A move past the threshold that matches no branch, such as a diagonal one, is not
				// consumed and leaves mode unset.
				return false;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		// ACTION_DOWN and other actions return true so the view keeps receiving the rest of the
		// gesture.
		return true;
	}
	
	private void hideControl(){
		baiduView.layout_touch_control.setVisibility(View.GONE);
	}
	
	private void showControl(int image,String tv1,String tv2){
		baiduView.layout_touch_control.setVisibility(View.VISIBLE);
		control_img.setImageResource(image);
		control_tv1.setText(tv1);
		control_tv2.setText(tv2);
	}
	/**
	 * 判断是否开启了自动亮度调节
	 */
	private static boolean isAutoBrightness(Activity aty) {
		// Stays false when the setting is missing, so the manual value is used.
		boolean automicBrightness = false;
		try {
			automicBrightness = Settings.System.getInt(aty
					.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
	}

	/**
	 * 获取屏幕的亮度
	 */
	private static float getScreenBrightness(Activity activity) {
		return isAutoBrightness(activity) ? getAutoScreenBrightness(activity)
				: getManualScreenBrightness(activity);
	}

	/**
	 * 获取手动模式下的屏幕亮度，转换成 0~1
	 */
	private static float getManualScreenBrightness(Activity activity) {
		ContentResolver cr = activity.getContentResolver();
		int defVal = 0;
		try {
			defVal = Settings.System.getInt(cr,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The manual setting runs 0 to 255, e.g. 128 gives about 0.5; a failed read gives 0.
		return defVal / 255f;
	}

	/**
	 * 自动亮度调节值为 -1~1，转换成 0~1
	 */
	private static float getAutoScreenBrightness(Activity activity) {
		float defVal = 0.0f;
		ContentResolver cr = activity.getContentResolver();
		try {
			defVal = Settings.System.getFloat(cr,
					"screen_auto_brightness_adj");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed read leaves 0, which maps to 0.5.
		return (defVal + 1f) / 2f;
	}
}
