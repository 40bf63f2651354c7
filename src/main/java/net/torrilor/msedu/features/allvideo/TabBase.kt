/*
 * Describes one tab entry; its mutable selected flag drives RvHorAdapter's highlight styling.
 */
package net.torrilor.msedu.features.allvideo

data class TabBase(
    val name: String,
    val id: String,
    val type: Int,
    var selected: Boolean
)
