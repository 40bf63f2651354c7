/*
 * Pairs a list of LearnRecordBean items with a hadMore flag. The flag's default of true is always
 * replaced by the constructor argument in init.
 */
package net.torrilor.msedu.features.record

import java.util.ArrayList

class LearnRecordListModel (mlist: ArrayList<LearnTimeListResponse.LearnRecordBean> , hadMore: Boolean){
    var hadMore: Boolean = true
    var mlist: ArrayList<LearnTimeListResponse.LearnRecordBean>? = mlist

    init {
        this.hadMore = hadMore
    }
}
