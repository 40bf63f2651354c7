/*
 * Callback that receives the index of a clicked directory list item.
 */
package me.iwf.photopicker.event;

public interface OnDirItemClickListener {
    void onItemClick(int position);
}
