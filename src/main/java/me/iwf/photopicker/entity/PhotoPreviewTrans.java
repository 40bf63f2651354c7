/*
 * Carries preview settings between Android components as a Parcelable: a maximum count, a current
 * index, three flags and two lists of path strings. Callers fill it through the setters after the
 * no-argument constructor, and the receiving side rebuilds it through CREATOR. writeToParcel and
 * createFromParcel must handle the fields in the same order, because a Parcel stores no field
 * names.
 */
package me.iwf.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 选择预览界面需要的相关参数
 */
public class PhotoPreviewTrans implements Parcelable {
    /**
     * 最多能选择的数量
     */
    private int maxCount;
    /**
     * 当前选择第几个图片
     */
    private int currentItem;
    /**
     * 是否以文字展示页数
     */
    private boolean textPage;
    /**
     * 是否清除缓存
     */
    private boolean clearCache;
    /**
     * 是否展示选择按钮
     */
    private boolean showSelectBtn;
    /**
     * 照片路径列表
     */
    private ArrayList<String> photos;
    /**
     * 已选择的照片列表
     */
    private ArrayList<String> selectedPhotos;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is two ints, three flag bytes and two string lists; createFromParcel
        // reads in exactly this order, so any new field must go in the same spot in both methods.
        dest.writeInt(this.maxCount);
        dest.writeInt(this.currentItem);
        // Booleans are written as the byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (this.textPage ? 1 : 0));
        dest.writeByte((byte) (this.clearCache ? 1 : 0));
        dest.writeByte((byte) (this.showSelectBtn ? 1 : 0));
        // A null list is written as length -1 and comes back as null from createStringArrayList,
        // so either list may be null after transfer.
        dest.writeStringList(this.photos);
        dest.writeStringList(this.selectedPhotos);
    }

    public static final Creator<PhotoPreviewTrans> CREATOR = new Creator<PhotoPreviewTrans>() {
        @Override
        public PhotoPreviewTrans createFromParcel(Parcel source) {
            PhotoPreviewTrans trans = new PhotoPreviewTrans();
            trans.maxCount = source.readInt();
            trans.currentItem = source.readInt();
            trans.textPage = source.readByte() != 0;
            trans.clearCache = source.readByte() != 0;
            trans.showSelectBtn = source.readByte() != 0;
            trans.photos = source.createStringArrayList();
            trans.selectedPhotos = source.createStringArrayList();
            return trans;
        }

        @Override
        public PhotoPreviewTrans[] newArray(int size) {
            return new PhotoPreviewTrans[size];
        }
    };

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public boolean isTextPage() {
        return textPage;
    }

    public void setTextPage(boolean textPage) {
        this.textPage = textPage;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public boolean isShowSelectBtn() {
        return showSelectBtn;
    }

    public void setShowSelectBtn(boolean showSelectBtn) {
        this.showSelectBtn = showSelectBtn;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this object.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public ArrayList<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

}
