package net.torrilor.msedu.utils;

/**
 * 屏幕状态
 */
public enum ScreenMode {
    //横屏
    Lands,
    //竖屏
    Port;
}
