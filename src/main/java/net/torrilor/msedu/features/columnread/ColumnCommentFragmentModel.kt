/*
 * Bundles a list of comment Child items with a more flag, a count and a total.
 */
package net.torrilor.msedu.features.columnread

class ColumnCommentFragmentModel(
        var mlist: ArrayList<ColumnCommentResponse.Child>?,
        var hadMore: Boolean,
        var count: Int,
        var total: Int
)
