/*
 * Click callback with no arguments, so no position or path is passed.
 */
package me.iwf.photopicker.event;

public interface OnBigPhotoClickListener {
    void onClick();
}
