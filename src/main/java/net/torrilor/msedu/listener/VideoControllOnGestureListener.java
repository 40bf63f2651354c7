/*
 * Turns fling gestures into media control calls on an AudioVideoControlInterface. A fling is
 * handled only when its horizontal speed is at least minVelocity and one axis clearly dominates,
 * by more than ratio. A mostly vertical fling changes the volume in steps of aMinDist pixels. A
 * mostly horizontal fling moves the video position in steps of vMinDist pixels.
 */
package net.torrilor.msedu.listener;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import net.torrilor.msedu.bean.AudioVideoControlInterface;
import net.torrilor.msedu.utils.CurriculumTools;

public class VideoControllOnGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	private AudioVideoControlInterface mAvci;
	private float ratio=3;
	private int minVelocity=25;//灵敏
	private int aMinDist=10;
	private int vMinDist=50;
	
	public VideoControllOnGestureListener(Activity act,AudioVideoControlInterface AudioVideoControlInterface){
		this.mAvci=AudioVideoControlInterface;
		// Step sizes depend on the screen: aMinDist is 20 times CurriculumTools.getSdp(), and
		// vMinDist is CurriculumTools.getSw() divided by 10.
		aMinDist=(int)(20*CurriculumTools.getSdp());//调高的像数变化
		vMinDist=CurriculumTools.getSw()/10;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		try {
			if (e1 == null || e2 == null||Math.abs(velocityX)<minVelocity) return false;
			float v=e1.getY()-e2.getY();
			float dv=Math.abs(v);
			float h=e1.getX() -e2.getX();
			float dh=Math.abs(h);
			// The fling is consumed without any action when either axis moves less than 10 px.
			if(dv<10||dh<10)return true;
			//上下滑动控制音量，左右滑动控制视频进度
			 if(dv>dh&&dv/dh>ratio){
				// v is positive for an upward swipe. The cast applies before the division, so it
				// is integer division: with v=100 and aMinDist=40, the volume changes by 2.
				mAvci.changeAudio( (int)v/aMinDist);
			 }else
				 if(dv<dh&&dh/dv>ratio){
				 // -h is positive for a rightward swipe. With a 300 px swipe and vMinDist=108, the
				 // position moves by 2 steps.
				 mAvci.chanageVideoPos( (int)-h/vMinDist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

}
