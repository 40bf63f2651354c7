/*
 * Gathers the photo list, start index, select-button flag and text-page flag into one
 * PhotoPreviewTrans through chained setters. start then launches PPTPagerActivity for a result,
 * with that object under the "PhotoPreview" extra. Each setter passes its value to the matching
 * PhotoPreviewTrans setter, so setters can be called in any order or skipped.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.iwf.photopicker.entity.PhotoPreviewTrans;

/**
 * Builder entry point for previewing a list of photos in PPTPagerActivity.
 */
public class PhotoPreview {

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        /**
         * Every setter and start use this one object, so the values set before start are what the
         * preview receives.
         */
        private final PhotoPreviewTrans mTransData = new PhotoPreviewTrans();

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            mTransData.setPhotos(photoPaths);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            mTransData.setCurrentItem(currentItem);
            return this;
        }

        public PhotoPreviewBuilder setShowSelectButton(boolean showSelectButton) {
            mTransData.setShowSelectBtn(showSelectButton);
            return this;
        }

        public PhotoPreviewBuilder showTextPage(boolean textPage) {
            mTransData.setTextPage(textPage);
            return this;
        }

        public void start(Activity activity) {
            // The result comes back to this activity's onActivityResult with
            // PPTPreview.REQUEST_CODE, so callers match on that code.
            activity.startActivityForResult(new Intent(activity, PPTPagerActivity.class).putExtra("PhotoPreview", mTransData),
                    PPTPreview.REQUEST_CODE);
        }
    }
}
