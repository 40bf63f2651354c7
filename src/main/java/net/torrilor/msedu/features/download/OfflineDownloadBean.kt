/*
 * Display data for one offline course download: sizes, pieces, state code and selection flag.
 */
package net.torrilor.msedu.features.download

data class OfflineDownloadBean(val id: String, val title: String, var currentSize: Float, var totalSize: Float, var currentPiece: Int, var totalPiece: Int, var state:Int, val imgUrl : String, var isCheck:Boolean = false)
