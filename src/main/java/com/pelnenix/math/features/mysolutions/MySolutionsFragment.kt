package com.pelnenix.math.features.mysolutions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.access.AccessManager
import app.analytics.ConfigRegistry
import app.math.analytics.LocalRateUsManager
import app.math.analytics.TriggerEvent
import app.math.di.isMathEngineV2Enabled
import app.math.latex.LatexAnalyticsReporter
import com.pelnenix.config.ConfigData
import com.pelnenix.math.R
import com.pelnenix.math.base.BaseFragment
import com.pelnenix.math.base.ChildNavigation
import com.pelnenix.math.features.home.HomeActivity
import com.pelnenix.math.features.home.tabs.HomeTabsController
import com.pelnenix.math.features.latex.impl.LatexInteractorImpl
import com.pelnenix.math.features.sbs.SBSActivity
import com.pelnenix.math.utils.AppConstants
import com.pelnenix.sdk.auth.UserService
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * My Solutions: the user's solving history from the server, each term rendered; a tap opens the
 * solution in SBSActivity. The list loads each time the tab is shown (setVisibleState(true)); an
 * empty history shows the "get started" view, a failed load the error view (a tap retries).
 */
class MySolutionsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: MySolutionsViewModelFactory
    @Inject
    lateinit var latexAnalyticsReporter: LatexAnalyticsReporter
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var tracker: AccessManager
    @Inject
    lateinit var analytics: MySolutionAnalytics
    @Inject
    lateinit var rateUsManager: LocalRateUsManager

    var adapter: MySolutionsRecyclerViewAdapter? = null
    var latexInteractor: LatexInteractorImpl? = null

    private lateinit var viewModel: MySolutionsViewModel
    private lateinit var recyclerView: MySolutionRecyclerView
    private lateinit var emptyView: View
    private lateinit var errorView: View
    private var loading: Disposable? = null

    override fun shouldInject(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_solutions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.mySolutionsRecyclerView)
        emptyView = view.findViewById(R.id.mySolutionsEmptyView)
        errorView = view.findViewById(R.id.mySolutionsErrorView)
        val interactorImpl = LatexInteractorImpl(requireActivity(), latexAnalyticsReporter)
        latexInteractor = interactorImpl
        recyclerView.setLatexInteractor(interactorImpl)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val listAdapter = MySolutionsRecyclerViewAdapter()
        adapter = listAdapter
        recyclerView.adapter = listAdapter
        recyclerView.addOnItemTouchListener(RecyclerTouchListener(context, recyclerView, object : RecyclerClickListener {
            override fun onClick(view: View, position: Int) {
                if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) openSolution(listAdapter.getItem(position))
            }

            override fun onLongClick(view: View, position: Int) {}
        }))
        view.findViewById<View>(R.id.getStartedButton).setOnClickListener {
            analytics.trackGetStartedTap(userService.isLoggedIn(), tracker.hasAccess())
            (parentFragment as? ChildNavigation)?.showCameraTab(MY_SOLUTIONS_SOURCE)
        }
        errorView.setOnClickListener { setVisibleState(true) }

        viewModel = ViewModelProvider(this, viewModelFactory).get(MySolutionsViewModel::class.java)
        viewModel.mySolutionsLiveData.observe(viewLifecycleOwner, Observer { solutions ->
            errorView.visibility = View.GONE
            emptyView.visibility = if (solutions.isEmpty()) View.VISIBLE else View.GONE
            listAdapter.setItems(solutions, interactorImpl.renderedSteps)
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            emptyView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
        })
        // Home opened straight on this tab reports no page selection for it: the list loads now.
        val tabs = (activity as? HomeActivity)?.getTabsController()
        if (tabs != null && tabs.currentTab == HomeTabsController.HomeTab.TAB_MY_SOLUTIONS.code) setVisibleState(true)
    }

    /**
     * Loads the list when the tab becomes visible; hiding it drops a load still running.
     */
    fun setVisibleState(isVisible: Boolean) {
        loading?.dispose()
        val interactorImpl = latexInteractor
        if (isVisible && interactorImpl != null) {
            loading = viewModel.loadMySolutions(interactorImpl, limit(), mathEngineMajorVersion())
        }
    }

    /** The page size the config gives (ConfigData.mySolution.limit), else the default. */
    private fun limit(): Int = (ConfigRegistry.getConfigData() as ConfigData).mySolution?.limit ?: DEFAULT_LIMIT

    private fun mathEngineMajorVersion(): String =
        if (isMathEngineV2Enabled()) "2" else (ConfigRegistry.getConfigData() as ConfigData).mathEngineMajorVersion ?: ""

    private fun openSolution(solution: MySolution) {
        analytics.trackExpressionTap(solution.term)
        rateUsManager.notifyTriggerEvent(TriggerEvent.MY_SOLUTIONS_EXPRESSION_CLICKED)
        val intent = Intent(context, SBSActivity::class.java)
            .putExtra(MySolutionsKeys.selectedSolutionKey, solution)
        requireActivity().startActivityForResult(intent, AppConstants.homeTabRequestCode)
    }

    override fun onDestroyView() {
        loading?.dispose()
        latexInteractor?.release()
        super.onDestroyView()
    }

    companion object {
        private const val MY_SOLUTIONS_SOURCE = "My Solutions"

        @JvmStatic
        fun newInstance() = MySolutionsFragment()
    }
}
