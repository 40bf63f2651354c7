/*
 * Holds the filter and sort choices, each as a code paired with its display name.
 */
package net.torrilor.msedu.features.allvideo

data class AllVideoRequestBean(

    var payType: String = "",
    var payTypeName: String = "",
    var cat1: String = "",
    var cat1Name: String = "",
    var cat2: String = "",
    var cat2Name: String = "",
    var sort: String = "",
    var sortName: String = ""

)
