/*
 * Lets the user pick a course category. Groups from CategoryDataUtil fill an ExpandableListView. A
 * tap rotates the tapped group's arrow and collapses other groups marked isExp, and the "all"
 * entry writes its choice into CurriculumTools static fields before closing. Category data may
 * arrive as the direct return of getData or through its DelayListener callback, and each path
 * appends to the list the adapter was built with. Umeng page tracking starts in onResume and ends
 * in onPause.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriCategoryExpLVAdapter;
import net.torrilor.msedu.bean.CategoryParent;
import net.torrilor.msedu.utils.CategoryDataUtil;
import net.torrilor.msedu.utils.CurriculumTools;

public class SelectCurriculumActivity extends Activity implements View.OnClickListener {

	protected static final String TAG = SelectCurriculumActivity.class.getSimpleName();
	private TextView tvAll, tvBack;

	private ExpandableListView explvCurriCategroy;

	// 课程大分类列表
	private List<CategoryParent> categories = new ArrayList<CategoryParent>();

	// 课程大分类列表的Adapter
	private CurriCategoryExpLVAdapter ccExplvAdapter;

	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_curriculum);
		// initView must run before getData, because both the callback and the code after the call
		// use ccExplvAdapter.
		initView();

		// 获取初始化数据
		List<CategoryParent> temp = CategoryDataUtil.getData(this, new CategoryDataUtil.DelayListener() {

			@Override
			public void get(List<CategoryParent> categories) {
				if (categories != null) {
					SelectCurriculumActivity.this.categories.addAll(categories);
				}
				ccExplvAdapter.notifyDataSetChanged();
			}
		});

		// A null return leaves the list empty until the callback delivers data.
		if (temp != null) {
			categories.addAll(temp);
			ccExplvAdapter.notifyDataSetChanged();
		}
		MobclickAgent.updateOnlineConfig(this);
		// Turning off automatic activity duration tracking leaves the manual onPageStart and
		// onPageEnd calls in onResume and onPause as this screen's page records.
		MobclickAgent.openActivityDurationTrack(false);
	}

	private void initView() {
		tvAll = (TextView) findViewById(R.id.tv_select_curri_main);
		tvBack = (TextView) findViewById(R.id.tv_select_curri_back);
		explvCurriCategroy = (ExpandableListView) findViewById(R.id.explv_curriculum);

		tvAll.setOnClickListener(this);
		tvBack.setOnClickListener(this);

		// 初始化课程分类的ListView
		ccExplvAdapter = new CurriCategoryExpLVAdapter(this, categories);
		explvCurriCategroy.setAdapter(ccExplvAdapter);

		explvCurriCategroy.setOnGroupClickListener(onGroupClickListener());
	}

	/**
	 * 课程大分类列表的Group点击事件
	 */
	private ExpandableListView.OnGroupClickListener onGroupClickListener() {

		return new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				ImageView iv = (ImageView) v.findViewById(R.id.iv_category_group);
				// Hands the tapped group's arrow to the adapter through its ivExp field.
				ccExplvAdapter.ivExp = iv;
				// 设置Group的展开和收缩动画
				Animation rAnim;
				// The rotation is chosen from the state before the toggle: an open group turns its
				// arrow back from 90 to 0 degrees, and a closed one from 0 to 90.
				if (explvCurriCategroy.isGroupExpanded(groupPosition)) {// 展开
					rAnim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.rotate_90_to_0);
				} else {// 收缩
					rAnim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.rotate_0_to_90);
				}

				// 添加匀速效果
				LinearInterpolator lin = new LinearInterpolator();
				rAnim.setInterpolator(lin);
				// Keeps the arrow at its final angle after the animation ends instead of letting
				// it snap back.
				rAnim.setFillAfter(true);
				iv.setAnimation(rAnim);

				// 当Group展开时，让其他Group关闭
				for (int i = 0; i < categories.size(); i++) {
					if (i != groupPosition) {
						if (categories.get(i).isExp) {
							explvCurriCategroy.collapseGroup(categories
									.get(i).expId);
						}
					} else {
						if (explvCurriCategroy.isGroupExpanded(i)) {
							explvCurriCategroy.collapseGroup(i);
						} else {
							explvCurriCategroy.expandGroup(i, true);
						}
					}
				}
				// Returning true marks the click as handled, so the list does not run its own
				// toggle on top of the one above.
				return true;
			}
		};
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_select_curri_back:
			finish();
			break;

		case R.id.tv_select_curri_main:
			// The static selection is written before finish, so whichever screen reads
			// CurriculumTools afterwards sees it.
			allCate();
			finish();
			break;
		}
	}

	/**
	 * 选择全部类
	 * 
	 */
	private void allCate() {
		// 使用全局变量的方式向上传递点击的课时类
		CurriculumTools.cSelect = true;
		// Any SELECT_TYPE other than 0 or 1 leaves the id and name fields untouched and only sets
		// cSelect.
		if (CurriculumTools.SELECT_TYPE == 0) {// 选择的是课程目录
			CurriculumTools.cSCid = "0";
			CurriculumTools.cSSid = "0";
			CurriculumTools.cSCName = "全部";
		} else if (CurriculumTools.SELECT_TYPE == 1) {// 选择的是试卷类别
			CurriculumTools.pSCid = "0";
			CurriculumTools.pSSid = "0";
			CurriculumTools.pSCName = "全部";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TAG names the page, matching the onPageEnd call in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
