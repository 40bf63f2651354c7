/*
 * Callback that is notified with a directory name string.
 */
package me.iwf.photopicker.event;

public interface OnPhotoChangeListener {
    void onChanged(String dirName);
}
