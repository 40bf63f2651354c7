/*
 * Builds the intent that opens PPTPagerActivity and starts it for a result from an activity or a
 * fragment. setPPTs and setCurrentItem each write both into a bundle of plain extras and into one
 * PhotoPreviewTrans object. getIntent puts both onto a single reused intent, and the pager reads
 * only the parcelable. The start overloads differ only in caller and request code, falling back to
 * REQUEST_CODE.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import me.iwf.photopicker.entity.PhotoPreviewTrans;

public class PPTPreview {

    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";

    /**
     * Request code used by the start overloads that take none, so results arrive under this code.
     */
    public static final int REQUEST_CODE = 666;

    public static PPTPreviewBuilder builder() {

        return new PPTPreviewBuilder();
    }

    public static class PPTPreviewBuilder {
        private Bundle mPPTOptionsBundle;
        private Intent mPreviewIntent;
        private PhotoPreviewTrans mTransData;

        public PPTPreviewBuilder() {
            mPPTOptionsBundle = new Bundle();
            mPreviewIntent = new Intent();
            mTransData = new PhotoPreviewTrans();
        }


        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            fragment.startActivityForResult(getIntent(context), requestCode);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), REQUEST_CODE);
        }

        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }

        public Intent getIntent(Context context) {
            mPreviewIntent.setClass(context, PPTPagerActivity.class);
            mPreviewIntent.putExtras(mPPTOptionsBundle);
            // This key must match the one PPTPagerActivity reads in onCreate, or the pager closes
            // at once.
            mPreviewIntent.putExtra("PhotoPreview", mTransData);
            return mPreviewIntent;
        }

        public PPTPreviewBuilder setPPTs(ArrayList<String> photosUris) {
            mPPTOptionsBundle.putStringArrayList(EXTRA_PHOTOS, photosUris);
            mTransData.setPhotos(photosUris);
            return this;
        }

        public PPTPreviewBuilder setCurrentItem(int currentItem) {
            mPPTOptionsBundle.putInt(EXTRA_CURRENT_ITEM, currentItem);
            mTransData.setCurrentItem(currentItem);
            return this;
        }

    }

}
