/*
 * Shows photo paths one per page in a ViewPager built in code, with images loaded by Glide through
 * PPTPagerAdapter. Paths, the current index and the listeners can be set before or after the view
 * exists. The setters store them in fields and, once mViewPager is non-null, also push them to the
 * pager and the adapter. Swipes write the new page back into currentItem and report the selected
 * path to onPhotoChangeListener.
 */
package me.iwf.photopicker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import me.iwf.photopicker.adapter.PPTPagerAdapter;
import me.iwf.photopicker.event.OnBigPhotoClickListener;
import me.iwf.photopicker.event.OnPhotoChangeListener;

/**
 * 图片浏览器：一页一张图片
 */
public class PPTPagerFragment extends Fragment {

    /**
     * This list belongs to the fragment: setPhotos copies into it rather than keeping the caller's
     * list, and the adapter is given this same list.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ViewPager mViewPager;
    private PPTPagerAdapter mPagerAdapter;
    private int currentItem;
    private OnPhotoChangeListener onPhotoChangeListener;
    private OnBigPhotoClickListener onBigPhotoClickListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = new ViewPager(inflater.getContext());
        // A generated id gives the pager an id that does not clash with ids from the layout
        // resources.
        mViewPager.setId(View.generateViewId());
        mPagerAdapter = new PPTPagerAdapter(Glide.with(this), paths);
        if (onBigPhotoClickListener != null) {
            mPagerAdapter.setOnBigPhotoClickListener(onBigPhotoClickListener);
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Applies the index stored by setPhotos or setCurrentItem before the view existed.
        mViewPager.setCurrentItem(currentItem);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                if (onPhotoChangeListener != null) {
                    onPhotoChangeListener.onChanged(paths.get(position));
                }
            }
        });
        return mViewPager;
    }

    public void setPhotos(ArrayList<String> photos, int current) {
        paths.clear();
        paths.addAll(photos);
        currentItem = current;
        if (mViewPager != null) {
            // The adapter gets the fragment's own list, refilled just above.
            mPagerAdapter.setDatas(paths);
            mViewPager.setCurrentItem(current);
        }
    }

    public void setOnBigPhotoClickListener(OnBigPhotoClickListener listener) {
        this.onBigPhotoClickListener = listener;
        if (mPagerAdapter != null) {
            mPagerAdapter.setOnBigPhotoClickListener(listener);
        }
    }

    public void setOnPhotoChangeListener(OnPhotoChangeListener listener) {
        this.onPhotoChangeListener = listener;
    }

    public int getCurrentItem() {
        // Before the view exists, the stored index is returned. After that, the pager's own index
        // is returned, which follows swipes.
        return mViewPager == null ? currentItem : mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
