/*
 * SelectedPhotoAdapter calls this with the tapped position and path after moving its highlight.
 */
package me.iwf.photopicker.event;

/**
 * 选择图片点击监听
 * <p>
 */
public interface OnSelectedPhotoClickListener {
    void onClick(int position,String item);
}
