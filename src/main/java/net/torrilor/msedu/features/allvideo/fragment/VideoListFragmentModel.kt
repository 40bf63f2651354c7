/*
 * Carries a nullable list of course items together with the hadMore flag.
 */
package net.torrilor.msedu.features.allvideo.fragment

class VideoListFragmentModel(var mlist: ArrayList<VideoListResponse.ItemBean>?,var hadMore: Boolean)
