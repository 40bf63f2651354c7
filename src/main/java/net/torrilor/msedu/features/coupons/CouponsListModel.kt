/*
 * Holds the shown coupon list and whether more pages remain.
 */
package net.torrilor.msedu.features.coupons

class CouponsListModel(var mlist: ArrayList<CouponsListResponse.Detail.CouponsItemBean>?,var hadMore:Boolean)
