/*
 * Implements the course playback binding as a plain view holder. mapBindings fills a nine-slot
 * array in which slot 0 is the root RelativeLayout and slots 1 to 8 are the views listed in
 * sViewsWithIds, and the constructor passes these to the superclass. There are no variables,
 * includes or observed fields, so the dirty mask only records whether the scheduled pass has run.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class ActivityCoursePlayBindingImpl extends ActivityCoursePlayBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No layouts are included, so mapBindings is given no include table.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.play_view, 1);
    sViewsWithIds.put(R.id.video_screen_back, 2);
    sViewsWithIds.put(R.id.img_collect, 3);
    sViewsWithIds.put(R.id.img_share, 4);
    sViewsWithIds.put(R.id.slide_tab, 5);
    sViewsWithIds.put(R.id.iv_download, 6);
    sViewsWithIds.put(R.id.mViewPager, 7);
    sViewsWithIds.put(R.id.empty_view, 8);
  }
  private final android.widget.RelativeLayout mboundView0;

  public ActivityCoursePlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityCoursePlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing is observed, which is why onFieldChange returns false for
    // every input.
    super(bindingComponent, root, 0
      , (net.torrilor.msedu.views.CSDNEmptyView) bindings[8]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[6]
      , (net.torrilor.msedu.wiget.ContactViewPager) bindings[7]
      , (net.torrilor.msedu.features.videoplay.player.CSDNVodPlayerView) bindings[1]
      , (com.flyco.tablayout.SlidingTabLayout) bindings[5]
      , (android.widget.ImageView) bindings[2]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial mask with 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 0. executeBindings clears it and does nothing else, so after one pass
        // hasPendingBindings returns false until the next invalidateAll.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Ignores every id and value, so nothing set here reaches the views.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): null
    flag mapping end*/
}
