/*
 * Holds loaded items, a total, and whether more pages remain.
 */
package net.torrilor.msedu.features.myvideo

class MyVideoListFragmentModel(
    var mlist: ArrayList<MyVideoResponse.Buy>?,
    var total: Int,
    var hadMore: Boolean
)
