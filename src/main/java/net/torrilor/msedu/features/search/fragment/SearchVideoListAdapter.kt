/*
 * Binds each course search result to a row: the title shows the search keywords highlighted
 * through TextHighLight, and Glide loads the cover image and, for paid courses, a promotion badge.
 * The lesson, view and price text come from the item's Ext. The keywords array is shared state.
 * setKeyWord overwrites its first slot, and each later convert call reads that slot, so rows bound
 * after the change highlight the new word.
 */
package net.torrilor.msedu.features.search.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kproduce.roundcorners.RoundImageView

import net.torrilor.msedu.R
import net.torrilor.msedu.base.MyApplication
import net.torrilor.msedu.features.search.TextHighLight
import net.torrilor.msedu.features.search.fragment.SearchVideoListResponse.ItemBean

class SearchVideoListAdapter(data: MutableList<ItemBean>?) :
    BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_home_video_search1, data) {

    /**
     * Starts as a one-element array so that setKeyWord has a slot 0 to overwrite. If it is set to
     * null, setKeyWord does nothing.
     */
    var keywords: Array<String>? = arrayOf<String>("")

    override fun convert(helper: BaseViewHolder, item: ItemBean) {
        helper.setText(R.id.tv_course_title, TextHighLight.matcherSearchContent(item.title, keywords))
        // The price arrives as a string and is parsed here. For example, "0.00" gives 0 and hides
        // the badge, while "99" gives 99 and shows it.
        val price = item.ext.price.toFloat()
        // Paid courses show the promotion badge
        if (price > 0) {
            helper.getView<View>(R.id.iv_double_eleven).visibility = View.VISIBLE
            Glide.with(helper.itemView.context)
                .load(MyApplication.doubleElevenUrl)
                .into(helper.getView<ImageView>(R.id.iv_double_eleven)!!)
        } else {
            // Rows are recycled, so a row once bound to a paid course would keep its badge unless
            // it is hidden here.
            helper.getView<View>(R.id.iv_double_eleven).visibility = View.GONE
        }
        Glide.with(helper.itemView.context)
            .load(item.images[0])
            .into(helper.getView<RoundImageView>(R.id.iv_course_icon))
        // The description view is hidden when the description is empty.
        helper.setVisible(R.id.tv_course_des, TextUtils.isEmpty(item.description) == false)
        helper.setText(R.id.tv_course_title, TextHighLight.matcherSearchContent(item.title, keywords))
        helper.setText(R.id.tv_course_des, item.description)
        helper.setText(R.id.tv_lesson, item.ext.lesson)
            .setText(R.id.tv_view, item.ext.views)
            .setText(R.id.tv_prive, "¥" + item.ext.price)

    }

    /**
     * Changes the keyword in place. Rows already on screen keep their old highlighting until they
     * are bound again.
     */
    fun setKeyWord(keyWord: String) {
        val keywords = this.keywords
        if (keywords != null) {
            keywords[0] = keyWord
        }

    }
}
