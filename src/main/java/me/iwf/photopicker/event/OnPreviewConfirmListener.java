/*
 * Two callbacks, back and confirm, each given the list of selected photos.
 */
package me.iwf.photopicker.event;

import java.util.ArrayList;

public interface OnPreviewConfirmListener {
    void onBackPressed(ArrayList<String> selectedPhotos);
    void onConfirm(ArrayList<String> selectedPhotos);
}
