/*
 * Fragment that inflates fragment_other and binds its view model to the layout's viewModel
 * variable. In initData it wires the bt2 button to run the view model's changeMyName command, so
 * each tap rewrites the names held there.
 */
package net.torrilor.msedu.features.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.databinding.FragmentOtherBinding

class OtherFragment:BaseFragment<FragmentOtherBinding, OtherFragmentViewModel>() {
    override fun initVariableId(): Int {
        // Data binding variable id
        return BR.viewModel
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
       return R.layout.fragment_other
    }

    override fun initData() {
        super.initData()
        // Because of the ?. chain, nothing is wired and nothing runs if binding, viewModel or the
        // command is null.
        binding?.bt2?.setOnClickListener {
            viewModel?.changeMyName?.execute()
        }
    }

}
