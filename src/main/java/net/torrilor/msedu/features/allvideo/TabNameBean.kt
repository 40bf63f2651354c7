/*
 * Groups three mutable name strings, kept as name1, name0 and name3.
 */
package net.torrilor.msedu.features.allvideo

data class TabNameBean(
    var name1: String,
    var name0: String,
    var name3: String
)
