/*
 * Integer download state codes, exposed to Java through the OfflineDownloadBeanKt class.
 */
@file:JvmName("OfflineDownloadBeanKt")

package net.torrilor.msedu.features.download

val DOWNLOADSTATE_START = 0
val DOWNLOADSTATE_COMPLETE = 1
val DOWNLOADSTATE_PAUSE = 2
val DOWNLOADSTATE_WAIT = 3
val DOWNLOADSTATE_UNCHECK = 4
