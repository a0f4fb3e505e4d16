/*
 * Shows all communities from one unpaged request as a list; tapping a row opens that community's
 * screen with its id and name. onCreate sets up the list and launches loadCommunityList in the
 * activity's lifecycle scope. Each call replaces the whole list and ends any pull-to-refresh
 * spinner, whatever the result. The function is public and suspending, so callers holding this
 * activity can run it from their own coroutine.
 */
package com.norteto.campuspick.ui.community

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norteto.campuspick.data.model.Community
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.databinding.CPFragmentListBinding
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.campuspick.ui.adapter.CPRowAdapter
import com.norteto.campuspick.utils.CampusPickAdManager
import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.stripHtmlBreaks

/**
 * The list of the partner's communities (from the campus pick tab); a community opens its screen.
 */
@AndroidEntryPoint
class CPCommunityListActivity : Hilt_CPCommunityListActivity() {

    @Inject lateinit var communityRepository: CommunityRepository
    @Inject internal lateinit var adManagerFactory: CampusPickAdManager.CampusPickAdManagerFactory

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.CommunityList

    lateinit var binding: CPFragmentListBinding
    private val adapter = CPRowAdapter()

    /** Set while a refresh is asked for; the list then loads again. */
    var shouldReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CPFragmentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.cp_community_list)
        CPBaseActivity.setupNavigation(this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        binding.srlList.setOnRefreshListener(CommunityListRefreshListener(this))
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed first.
        lifecycleScope.launch { loadCommunityList() }
    }

    suspend fun loadCommunityList() {
        // On success, submit replaces the rows rather than appending, so a reload never duplicates
        // entries; an empty result shows the empty view.
        communityRepository.getCommunityList("").handle(
            onSuccess = { result ->
                val communities = result.communities.orEmpty()
                adapter.submit(communities.map { communityRow(it) })
                binding.tvEmpty.visibility = if (communities.isEmpty()) View.VISIBLE else View.GONE
            },
            onError = {
                binding.tvEmpty.setText(R.string.cp_err_unknown)
                binding.tvEmpty.visibility = View.VISIBLE
            },
            onFinished = { binding.srlList.isRefreshing = false }
        )
    }

    /**
     * The row keeps the community id; the tap handler passes the id and name to the community
     * screen's intent, with null for its last argument.
     */
    private fun communityRow(community: Community) =
        CPRowAdapter.Row(community.id, community.name?.stripHtmlBreaks(), community.info?.stripHtmlBreaks()) { view ->
            startActivity(CPCommunityActivity.CommunityIntentFactory.createIntent(view.context, community.id, community.name, null))
        }
}
