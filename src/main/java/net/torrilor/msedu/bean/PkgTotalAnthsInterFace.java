/*
 * Implementers receive a new integer count through setPkgTAnthNum.
 */
package net.torrilor.msedu.bean;

public interface PkgTotalAnthsInterFace {
	// 更新自己的订阅月份显示数
	public void setPkgTAnthNum(int pkgTAnthNum);
}
