/*
 * Holds the accumulated search results and whether more pages may exist.
 */
package net.torrilor.msedu.features.search.fragment

class SearchVideoListFragmentModel(var mlist: ArrayList<SearchVideoListResponse.ItemBean>?, var hadMore: Boolean)
