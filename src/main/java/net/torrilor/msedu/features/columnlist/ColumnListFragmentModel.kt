package net.torrilor.msedu.features.columnlist

/**
 * mlist can be null after a first page whose response has no list. hadMore turns false after an
 * empty page.
 */
class ColumnListFragmentModel(var mlist: ArrayList<ColumnListResponse.Category.ColumnItemBean>?, var hadMore: Boolean)
