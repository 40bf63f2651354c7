/*
 * Models the home-list response body: BaseResponse carries a Data whose itemList holds Item
 * components. Each Item implements MultiItemEntity so a multi-type adapter can choose a layout
 * from getItemType, which maps componentName onto the constants in NewHomeListResponseKt. An
 * Item's dataList holds DataX entries, and each Ext mixes course fields with tag-card colours,
 * fonts and IconTitle lists.
 */
package net.torrilor.msedu.features.homestu

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.torrilor.msedu.http.BaseResponse

class NewHomeListResponse : BaseResponse<NewHomeListResponse.Data>() {

    data class Data(
        val itemList: ArrayList<Item>
    )


    /**
     * Defaults let an Item be built with no arguments, but dataList is nullable, so readers must
     * handle null as well as an empty list.
     */
    data class Item(
        val componentDataId: String = "",
        var componentName: String = "",  // card-item-edu-column专栏， card-item-edu-course课程， ad-banner广告， card-item-edu-special专题， card-item-edu-tags标签
        val dataList: ArrayList<DataX>? = ArrayList(),
        val title: String = ""
    ) : MultiItemEntity {
        override fun getItemType(): Int {
            // Matching is exact and case-sensitive: "ad-banner" gives AD_BANNER (0), while
            // "Ad-Banner" reaches the else branch.
            return when (componentName) {
                "card-item-edu-column" -> {
                    CARD_ITEM_EDU_COLUMN
                }
                "card-item-edu-course" -> {
                    CARD_ITEM_EDU_COURSE
                }
                "ad-banner" -> {
                    AD_BANNER
                }
                "card-item-edu-special" -> {
                    CARD_ITEM_EDU_SPECIAL
                }
                "card-item-edu-tags" -> {
                    CARD_ITEM_EDU_TAGS
                }
                else -> {
                    // Any unrecognised componentName falls back to CARD_ITEM_EDU_TAGS, so it is
                    // laid out as a tags card.
                    CARD_ITEM_EDU_TAGS
                }
            }
        }
    }

    /**
     * Every DataX and Ext field is non-null with no default.
     */
    data class DataX(
        val description: String,
        val ext: Ext,
        val images: ArrayList<String>,
        val title: String,
        val url: String
    )

    data class Ext(
        val authorNickname: String,
        val authorTitle: String,
        val columnId: String,
        val courseId: String,
        val csdnedu: String,
        val detail: String,
        val ebookId: String,
        val lesson: String,
        val offSalePrice: String,
        val preSell: Boolean,
        val price: String,
        val subscripNum: Int,
        val type: String,
        val views: String,
        //tags
        val backgroundColorTop: String,
        val backgroundColorBottom: String,
        val numberFonts: ArrayList<String>,
        val list: ArrayList<IconTitle>
    )

    data class IconTitle(
        val title: String
    )

}
