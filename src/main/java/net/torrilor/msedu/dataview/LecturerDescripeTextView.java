/*
 * A TextView that fills itself once with a fixed lecturer biography. initIfNot calls init only on
 * its first use per instance, guarded by isInit. refresh only dismisses the dialog handled by
 * Utils. mInfoList is static, so every instance shares one list.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.bean.InfoContent;
import net.torrilor.msedu.utils.Utils;

public class LecturerDescripeTextView extends TextView{
	public static List<InfoContent> mInfoList = new ArrayList<InfoContent>();
	private boolean isInit = false;

	public LecturerDescripeTextView(Context context) {
		super(context);
	}

	public LecturerDescripeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LecturerDescripeTextView(Context context, AttributeSet attrs,
			boolean is_reward) {
		super(context, attrs);
	}
	
	/**
	 * Repeated calls do nothing after the first, so the text is set at most once per instance.
	 */
	public void initIfNot(){
		if(!isInit){
			init();
			isInit=true;
		}
	}

	private void init() {
		setText("互联网课程品牌《示例讲师课堂》创始人。"
				+ "精通U-Boot、Linux kernel移植及驱动程序开发;"
				+ "精通C、C++、Java、C#等高级语言，熟悉ARM Cortex-A、Cortex-M3/M4等体系结构;"
				+ "熟悉三星平台S3C2440、S3C6410、S5PV210等处理器系列的linux、WinCE下的开发流程;"
				+ "授课风趣幽默，讲解条理清晰，对知识有自己独到见解，善于发散学生的思维。");
	}

	/**
	 * Only dismisses the dialog that Utils manages and does not change the text.
	 */
	public void refresh(boolean clear) {
		Utils.dismissDialog();
	}
}
