/*
 * Holds the items currently listed and whether another page may load.
 */
package net.torrilor.msedu.features.collection

class CollectionListModel constructor(var mlist: ArrayList<CollectionListResponse.Detail.ItemBean>?,var hadMore:Boolean)
