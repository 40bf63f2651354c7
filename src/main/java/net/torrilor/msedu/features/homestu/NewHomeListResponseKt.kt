/*
 * Integer view types that Item.getItemType maps each componentName onto.
 */
package net.torrilor.msedu.features.homestu

//列表项类型，对应bean里的componentName
val AD_BANNER = 0

val CARD_ITEM_EDU_COLUMN = 4

val CARD_ITEM_EDU_COURSE = 2

val CARD_ITEM_EDU_SPECIAL = 3

val CARD_ITEM_EDU_TAGS = 1

val ERROR = -1
