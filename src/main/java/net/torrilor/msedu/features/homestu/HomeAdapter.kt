/*
 * Binds the home feed's multi-type list, where each item's itemType selects a layout. convert
 * fills a banner, a four-column icon grid, or one of three titled cards, and each card nests its
 * own RecyclerView with a child adapter. The row at list index 2 also shows a tag header whose
 * text, icon and child-adapter flag come from tagResp, which is set through setTag. Clicking that
 * header hands tagResp to mCallBack, and binding errors are caught and logged per row.
 */
package net.torrilor.msedu.features.homestu

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.torrilor.msedu.R
import net.torrilor.msedu.loginmodule.bean.TagSelectEvent

/**
 * data becomes the adapter's backing list mData, which convert searches with indexOf to find the
 * row at index 2.
 */
class HomeAdapter(data: List<*>?) : BaseMultiItemQuickAdapter<NewHomeListResponse.Item, BaseViewHolder>(data as MutableList<NewHomeListResponse.Item>?) {
    /**
     * convert reads only name from this object; a null or empty name shows the setup prompt and
     * passes false to the child adapters.
     */
    var tagResp: TagSelectEvent? = TagSelectEvent("","")
    /**
     * Item types not registered here have no layout. The three card types share home_item_rv, so
     * each card branch looks up the same view ids.
     */
    init {
        addItemType(AD_BANNER, R.layout.home_item_banner)
        addItemType(CARD_ITEM_EDU_TAGS, R.layout.home_item_kingkong)
        addItemType(CARD_ITEM_EDU_COURSE, R.layout.home_item_rv)
        addItemType(CARD_ITEM_EDU_SPECIAL, R.layout.home_item_rv)
        addItemType(CARD_ITEM_EDU_COLUMN, R.layout.home_item_rv)
    }
    /**
     * Does not refresh any rows, so bound rows keep the old header text until the caller rebinds
     * them; header clicks, however, read the new value.
     */
    fun setTag(tagResp: TagSelectEvent?){
        this.tagResp=tagResp
    }
    /**
     * Of these methods, only startSelectTagOrLogin is called in this adapter.
     */
    interface RefreshCallBack{ //自定义的接口
        fun refresh()  //发布刷新接口按钮方法
        fun startSelectTagOrLogin(tagResp: TagSelectEvent?)

        fun egHomePageView()
    }
    /**
     * Must be assigned before any tag header is clicked. The click listener runs outside convert's
     * try block, so reading this property unassigned throws there.
     */
    lateinit var mCallBack: RefreshCallBack //定义接口类型的成员变量
    override fun convert(helper: BaseViewHolder?, item: NewHomeListResponse.Item?) {
        try {
            // A null helper or item, or a negative itemType, throws into the catch below. Any
            // exception while binding is logged there, which can leave the row partly bound.
            if(helper == null || item == null || item.itemType < 0) throw NullPointerException()
        // Item types without a branch here leave the row exactly as it was inflated.
        when(item.itemType){
            AD_BANNER -> {
                val data = item.dataList
                helper.getView<CollegeHeadView>(R.id.headVp).addDatas(data)
            }
            CARD_ITEM_EDU_TAGS -> {
                val dataList = item.dataList
                val rv_classify: RecyclerView = helper.getView<RecyclerView>(R.id.ll_classify)
                // A new layout manager and adapter are created on every bind, replacing whatever
                // the recycled row held before.
                val mGridLayoutManager=GridLayoutManager(mContext,4)
                rv_classify.layoutManager=mGridLayoutManager
                rv_classify.adapter = IconAdapter(mContext,dataList)
            }
            CARD_ITEM_EDU_COURSE -> {
                val tagLLayout: LinearLayout = helper.getView<LinearLayout>(R.id.tag_ll)
                // indexOf uses equality and returns the first match. With a list like [banner,
                // tags, course, ...], only the course card at index 2 shows the header, and an
                // equal item earlier in the list would move it.
                if (mData!=null&&mData.indexOf(item)==2) {
                    //展示渠道和修改渠道
                    val ivIconImg = helper.getView<ImageView>(R.id.iv_icon_tag)
                    val tag = helper.getView<TextView>(R.id.tv_tag)
                    tagLLayout.visibility= View.VISIBLE
                    // A non-empty name shows the name with the refresh icon; a null or empty name
                    // falls back to the setup icon and the placeholder text.
                    if (tagResp?.name != null) {
                        if (tagResp?.name?.length!! >0) {
                            tag.text = tagResp?.name
                            ivIconImg.setBackgroundResource(R.mipmap.icon_refresh)
                        } else {
                            ivIconImg.setBackgroundResource(R.mipmap.icon_shezhi)
                            tag.text = "设置身份"
                        }
                    } else {
                        ivIconImg.setBackgroundResource(R.mipmap.icon_shezhi)
                        tag.text = "设置身份"
                    }
                    // The lambda reads the tagResp property at click time, so a value set later by
                    // setTag is passed even if the row was not rebound.
                    tagLLayout.setOnClickListener {
                        if(mCallBack!=null){
                            mCallBack.startSelectTagOrLogin(tagResp)
                        }
                    }

                } else {
                    // Hiding is required because a recycled view may still show the header it had
                    // when bound at index 2.
                    tagLLayout.visibility= View.GONE
                }
                val title = helper.getView<TextView>(R.id.item_yuan_title)
                val recycleView = helper.getView<RecyclerView>(R.id.rv_yuan_list)
                val dataList = item.dataList
                title.text = item.title
                recycleView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                // The flag uses the same non-empty-name test that chose the header's text above.
                recycleView.adapter = HomeCourseListAdapter(item.title, dataList, tagResp?.name!=null&&tagResp?.name?.length!!>0)
            }
            CARD_ITEM_EDU_SPECIAL -> {
                val tagLayout: LinearLayout = helper.getView<LinearLayout>(R.id.tag_ll)
                // Same header rule as the course card, based on position 2 and the name test.
                if (mData!=null&&mData.indexOf(item)==2){
                    //展示渠道和修改渠道
                    val ivIconImg= helper.getView<ImageView>(R.id.iv_icon_tag)
                    val tag=helper.getView<TextView>(R.id.tv_tag)
                    tagLayout.visibility=View.VISIBLE
                    if (tagResp?.name != null) {
                        if (tagResp?.name!!.length >0) {
                            tag.text = tagResp?.name
                            ivIconImg.setBackgroundResource(R.mipmap.icon_refresh)
                        } else {
                            ivIconImg.setBackgroundResource(R.mipmap.icon_shezhi)
                            tag.text = "设置身份"
                        }
                    } else {
                        ivIconImg.setBackgroundResource(R.mipmap.icon_shezhi)
                        tag.text = "设置身份"
                    }
                    tagLayout.setOnClickListener {
                        if(mCallBack!=null){
                            mCallBack.startSelectTagOrLogin(tagResp)
                        }
                    }
                }else {
                    tagLayout.visibility=View.GONE
                }
                val title = helper.getView<TextView>(R.id.item_yuan_title)
                val recycleView = helper.getView<RecyclerView>(R.id.rv_yuan_list)
                val dataList = item.dataList
                title.text = item.title
                // In a horizontal GridLayoutManager the 3 spans are rows, so items fill three rows
                // and the list scrolls sideways.
                recycleView.layoutManager = GridLayoutManager(mContext, 3, LinearLayoutManager.HORIZONTAL, false)
                recycleView.adapter = HomeYuanAdapter(item.title, dataList, (tagResp?.name != null&&tagResp?.name!!.length >0))
            }
            CARD_ITEM_EDU_COLUMN -> {
                val tagLayout: LinearLayout = helper.getView<LinearLayout>(R.id.tag_ll)
                if (mData!=null&&mData.indexOf(item)==2){
                    //展示渠道和修改渠道
                    val ivIconImg= helper.getView<ImageView>(R.id.iv_icon_tag)
                    val tag=helper.getView<TextView>(R.id.tv_tag)
                    tagLayout.visibility=View.VISIBLE
                    if (tagResp?.name != null) {
                        if (tagResp?.name!!.length >0) {
                            tag.text = tagResp?.name
                            ivIconImg.setBackgroundResource(R.mipmap.icon_refresh)
                        } else {
                            ivIconImg.setBackgroundResource(R.mipmap.icon_shezhi)
                            tag.text = "设置身份"
                        }
                    } else {
                        ivIconImg.setBackgroundResource(R.mipmap.icon_shezhi)
                        tag.text = "设置身份"
                    }
                    tagLayout.setOnClickListener {
                        if(mCallBack!=null){
                            mCallBack.startSelectTagOrLogin(tagResp)
                        }
                    }
                }else {
                    tagLayout.visibility=View.GONE
                }
                val title = helper.getView<TextView>(R.id.item_yuan_title)
                val recycleView = helper.getView<RecyclerView>(R.id.rv_yuan_list)
                val dataList = item.dataList
                title.text = item.title
                recycleView.layoutManager = GridLayoutManager(mContext, 3, LinearLayoutManager.HORIZONTAL, false)
                // Unlike the other two card types, this child adapter receives no title.
                recycleView.adapter = HomeArticleListAdapter(dataList, (tagResp?.name != null&&tagResp?.name!!.length >0))
            }
        }
        }catch (e:Exception){
            Log.e("HomeAdapter", "convert failed for item", e)
        }
    }
}
