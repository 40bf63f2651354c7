package net.torrilor.msedu.features.columnlist

/**
 * mlist is replaced by an empty list when a first page's response has no list. hadMore turns
 * false after an empty page.
 */
class ColumnListFragmentModel(var mlist: ArrayList<ColumnListResponse.Category.ColumnItemBean>?, var hadMore: Boolean)
