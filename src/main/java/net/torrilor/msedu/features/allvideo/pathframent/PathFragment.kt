/*
 * Shows the learning paths in a pull-to-refresh list and opens a path's jumpUrl when it is tapped.
 * The adapter is built over the view model's current list, and the LiveData observer swaps in each
 * new list and stops the refresh spinner. autoRefresh at the end starts the first load through
 * getPathList. On API 23 and up, a tap first checks storage permission and shows a dialog instead
 * of navigating if the permission is missing.
 */
package net.torrilor.msedu.features.allvideo.pathframent

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import net.torrilor.lib_base.view.BaseFragment
import net.torrilor.msedu.BR
import net.torrilor.msedu.R
import net.torrilor.msedu.analysis.PageTrace
import net.torrilor.msedu.databinding.FragmentPathRvBinding
import net.torrilor.msedu.features.permissions.OpenPermissionsDialog
import net.torrilor.msedu.router.WMRouterUtils
import net.torrilor.msedu.utils.EguanTrackUtils
import net.torrilor.msedu.utils.Permissions

class PathFragment :
    BaseFragment<FragmentPathRvBinding, PathFragmentViewModel>() {

    lateinit var mAdapter: PathAdapter
    val current = PageTrace("learnPath", "edu.app.example/learnPath")
    override fun initData() {
        // Page-view tracking runs inside a try, so any exception it throws is dropped and setup
        // continues.
        try {
            EguanTrackUtils.n_learningplan_list_pageview()
        } catch (e: Exception) {
        }
        binding?.rv?.layoutManager = LinearLayoutManager(context)
        // Requires the view model to have set a non-null list already, which both of its
        // constructors do; otherwise the double-bang throws.
        mAdapter = PathAdapter(viewModel!!.mLiveData.value!!)
        binding?.rv?.adapter = mAdapter
        mAdapter.bindToRecyclerView(binding?.rv)
        mAdapter.setEmptyView(R.layout.empty_nocontent)
        binding?.refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                viewModel?.getPathList()
            }
        })
        mAdapter.setOnItemClickListener { adapter, _, i ->
          if (Build.VERSION.SDK_INT >= 23) {
              if (ContextCompat.checkSelfPermission(activity!!, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                  // A tap made without the permission does not navigate; after granting it, the
                  // user has to tap again.
                  OpenPermissionsDialog(activity!!, object : OpenPermissionsDialog.CallBack {
                      override fun canNext() {
                          if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                              ActivityCompat.requestPermissions(activity!!, Permissions.STORAGE, Permissions.REQUEST_PERMISSIONS)
                          } else {
                              ActivityCompat.requestPermissions(activity!!, Permissions.STORAGE, Permissions.REQUEST_PERMISSIONS)

                          }
                      }

                  })
                      .show()
              } else {
                  WMRouterUtils.jumpByWMRouter(activity,
                      mAdapter.data.get(i).jumpUrl, null);

              }
          } else {
              WMRouterUtils.jumpByWMRouter(activity,
                  mAdapter.data.get(i).jumpUrl, null);

          }
        }
        // Runs on success and on failure alike, because the view model sets the value in both
        // cases, so the spinner stops either way.
        viewModel?.mLiveData!!.observe(this, Observer {
                mAdapter.setNewData(viewModel?.mLiveData?.value!!)
                binding?.refreshLayout?.finishRefresh()
        })
        // Fires onRefresh, so the list is first fetched only after the observer above is
        // registered.
        binding?.refreshLayout?.autoRefresh()

    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_path_rv
    }

    override fun initVariableId(): Int {
        return BR.fragmentViewModel
    }
}
