/*
 * Mutable list state that the view model updates in place and the fragment reads.
 */
package net.torrilor.msedu.features.mybig

class MyBigListFragmentModel(var mlist: ArrayList<MyBigResponse.Buy>?, var total: Int, var hadMore: Boolean) {

}
