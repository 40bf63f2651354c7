/*
 * Holds the shown result list and whether another page may follow.
 */
package net.torrilor.msedu.features.search.fragment

class SearchColumnListFragmentModel (
    var mlist: ArrayList<SearchColumnListResponse.ItemBean>?,
    var hadMore: Boolean
){
}
