/*
 * Pairs a tab label with a mutable selection flag.
 */
package net.torrilor.msedu.features.search

data class TabBean(
        val name: String,
        var select: Boolean
)
