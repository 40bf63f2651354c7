/*
 * Carries three counts, each defaulting to -1 when omitted.
 */
package net.torrilor.msedu.features.my

class MyColumnVideoSizeEvent(
    val vSize: Int = -1,
    val cSize: Int = -1,
    val bSize: Int = -1,
)
