/*
 * Response model for column search results; each item carries display fields plus an Ext block of
 * column, author, pricing and subscription data, parsed from BaseResponse's list payload.
 */
package net.torrilor.msedu.features.search.fragment

import net.torrilor.msedu.http.BaseResponse

class SearchColumnListResponse : BaseResponse<ArrayList<SearchColumnListResponse.ItemBean>>() {
    data class ItemBean(
        val description: String,
        val ext: Ext,
        val images: List<String>,
        val title: String,
        val url: String
    )
    /**
     * Prices are floats, so currency rounding is left to display code.
     */
    data class Ext(
        val authorNickname: String,
        val authorTitle: String,
        val columnId: String,
        val offSalePrice: Float,
        val preSell: Boolean,
        val price: Float,
        val subscripNum: Int
    )
}
