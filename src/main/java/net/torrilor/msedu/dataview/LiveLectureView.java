/*
 * Shows a live course's lecturer card with photo, name, position and introduction, filled once
 * from the Lecturer object given at construction. Tapping the photo opens LecturerDetailActivity
 * with the same "ls."-prefixed extra keys that the lecturer list uses, taking the values from the
 * lecturer's is_course_lecturer record. No screen opens when that record or its lecturer id is
 * missing.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kproduce.roundcorners.CircleImageView;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.LecturerDetailActivity;
import net.torrilor.msedu.bean.LiveCourseParams;
import net.torrilor.msedu.utils.MyLog;

public class LiveLectureView implements View.OnClickListener {
	protected static final String TAG = "CurriLectureView";
	private RelativeLayout mView;
	private CircleImageView img_head;
	private TextView tv_name;
	private TextView tv_position;
	private TextView tv_info;
	
	private Context context = null;
	private LiveCourseParams.Lecturer lecturer;
	public LiveLectureView(Context context, LiveCourseParams.Lecturer lecturer) {
		this.context = context;
		this.lecturer = lecturer;
		mView = (RelativeLayout) View.inflate(context, R.layout.live_lecture, null);
		initView();
		initData();
	}
	
	private void initView() {
		img_head = (CircleImageView) mView.findViewById(R.id.img_head);
		tv_name = (TextView) mView.findViewById(R.id.tv_name);
		tv_position = (TextView) mView.findViewById(R.id.tv_position);
		tv_info = (TextView) mView.findViewById(R.id.tv_info);

		img_head.setOnClickListener(this);
	}

	private void initData() {
		String imgUrl = lecturer.img;
		// Only http or https addresses are handed to the image loader; anything else, including
		// null, gets the default picture and a log entry.
		if (URLUtil.isHttpUrl(imgUrl) || URLUtil.isHttpsUrl(imgUrl)) {
			MSEDUApp.imageLoader.displayImage(imgUrl, img_head, MSEDUApp.options);
		} else {
			img_head.setBackgroundResource(R.drawable.default_img);
			MyLog.i(TAG, "课程或套餐的图片地址错误:" + imgUrl);
		}
		tv_name.setText(lecturer.realname);
		tv_position.setText(lecturer.position);
		tv_info.setText(lecturer.introduce);
	}

	public View getView() {
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head:
			if(lecturer.is_course_lecturer == null || lecturer.is_course_lecturer.lecturer_id == null){
				return;
			}
			Intent it = new Intent(context, LecturerDetailActivity.class);
			it.putExtra("ls.teacherId", lecturer.is_course_lecturer.lecturer_id);
			it.putExtra("ls.name", lecturer.is_course_lecturer.realname);
			it.putExtra("ls.headerUrl", lecturer.is_course_lecturer.lecture_image);
			it.putExtra("ls.content", lecturer.is_course_lecturer.introduce);
			// Counts are turned into strings by appending an empty string, so the detail screen
			// receives text here rather than numbers.
			it.putExtra("ls.totalCourses", lecturer.is_course_lecturer.courses+"");
			it.putExtra("ls.totalStudents", lecturer.is_course_lecturer.students+"");
			
			// This object has no card or combo totals, so both are sent as the string "0".
			it.putExtra("ls.totalCards", 0+"");
			it.putExtra("ls.totalCombos", 0+"");
			
			context.startActivity(it);
			break;

		default:
			break;
		}
	}

}
