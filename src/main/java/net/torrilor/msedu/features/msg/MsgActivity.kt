package net.torrilor.msedu.features.msg

import android.os.Bundle

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel
import net.torrilor.msedu.R
import net.torrilor.msedu.base.BaseStudyActivity
import net.torrilor.msedu.databinding.ActivityMsgBinding

/**
 * Message centre: hosts MsgFragment.
 */
class MsgActivity : BaseStudyActivity<ActivityMsgBinding, BaseViewModel<BaseModel>>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_msg
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initViewModel(): BaseViewModel<BaseModel> {
        return BaseViewModel(application)
    }

    override fun initData() {
        if (supportFragmentManager.findFragmentById(R.id.fl_msg) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_msg, MsgFragment()).commitNow()
        }
    }
}
