/*
 * Binds course items from VideoListResponse into search-result rows: a promotion badge for priced
 * items, the first image as the cover, then title, optional description, lesson count, views and a
 * yuan-prefixed price.
 */
package net.torrilor.msedu.features.allvideo.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView

import net.torrilor.msedu.R
import net.torrilor.msedu.base.MyApplication

class VideoListAdapter(data: MutableList<VideoListResponse.ItemBean>?) :
    BaseQuickAdapter<VideoListResponse.ItemBean, BaseViewHolder>(
        R.layout.item_home_video_search1,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: VideoListResponse.ItemBean) {

        try {
            // Price arrives as a string: "0" or "-1" hides the badge, while "9.9" shows it and
            // loads the image from MyApplication.doubleElevenUrl.
            if (item.ext.price.toFloat() > 0) {
                helper.getView<View>(R.id.iv_double_eleven).visibility = View.VISIBLE
                Glide.with(helper.itemView.context).load(MyApplication.doubleElevenUrl)
                    .into(helper.getView(R.id.iv_double_eleven) as ImageView)
            } else {
                helper.getView<View>(R.id.iv_double_eleven).visibility = View.GONE
            }
        } catch (e: NumberFormatException) {
            // Unparsable price: hide the promotion badge
            helper.getView<View>(R.id.iv_double_eleven).visibility = View.GONE
        }
        // Only images[0] is loaded, so an item with an empty image list throws here.
        Glide.with(helper.itemView.context).load(item.images[0])
            .into(helper.getView(R.id.iv_course_icon) as RoundImageView)
        // The description view is shown only when its text is neither null nor empty.
        helper.setVisible(R.id.tv_course_des, !TextUtils.isEmpty(item.description))
            .setText(R.id.tv_course_title, item.title)
            .setText(R.id.tv_course_des, item.description)
            .setText(R.id.tv_lesson, item.ext.lesson)
            .setText(R.id.tv_view, item.ext.views)
            .setText(R.id.tv_prive, "¥${item.ext.price}")
    }

}
