/*
 * Folder popup callbacks: one reports a directory name, the other an open flag.
 */
package me.iwf.photopicker.event;

/**
 * 文件夹弹层监听
 */
public interface DirPopListener {
    void onDirChange(String dirName);
    //true为展开弹层
    void isOpen(boolean isOpen);
}
