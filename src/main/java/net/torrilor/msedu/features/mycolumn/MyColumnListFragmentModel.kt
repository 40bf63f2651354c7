/*
 * Mutable holder for the loaded entries and whether more pages remain.
 */
package net.torrilor.msedu.features.mycolumn

class MyColumnListFragmentModel(var mlist: ArrayList<MyColumnResponse.Buy>?, var hadMore: Boolean = true)
