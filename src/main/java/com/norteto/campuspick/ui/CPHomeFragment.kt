/*
 * Shows the campus pick tab as a fixed menu of rows followed by home cards fetched from
 * HomeRepository a page at a time. onViewCreated sets up the list, the scroll listener and
 * pull-to-refresh, then calls refresh. refresh cancels any running load, clears loadedCards,
 * resets the adapter to the menu rows and asks for the first page. Older pages come through
 * loadBeforeID. loadCards lets only one request run at a time, through isLoading, and its
 * callbacks append rows, show the error text when nothing has loaded, and clear the flag and the
 * spinner.
 */
package com.norteto.campuspick.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.data.repository.HomeRepository
import com.norteto.campuspick.databinding.CPFragmentListBinding
import com.norteto.campuspick.ui.adapter.CPRowAdapter
import com.norteto.campuspick.ui.article.CPArticleDetailActivity
import com.norteto.campuspick.ui.community.CPCommunityActivity
import com.norteto.campuspick.ui.info.CPActivityInfoActivity
import com.norteto.campuspick.ui.info.CPClubInfoActivity
import com.norteto.campuspick.ui.info.CPContestInfoActivity
import com.norteto.campuspick.ui.info.CPEventInfoActivity
import com.norteto.campuspick.ui.info.CPJobInfoActivity
import com.norteto.campuspick.ui.info.CPStudyInfoActivity
import com.norteto.data.ad.AdRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.AppComponent
import text.stripHtmlBreaks

/**
 * The campus pick tab of the main screen: the menu of the partner's sections (communities and the
 * activity, club, contest, event, job and study pages) above the partner's home cards, which load
 * page by page as the list scrolls.
 */
@AndroidEntryPoint
class CPHomeFragment : Hilt_CPHomeFragment() {

    /**
     * Filled in by Hilt injection, so reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var homeRepository: HomeRepository
    @Inject lateinit var communityRepository: CommunityRepository
    @Inject lateinit var adRepository: AdRepository
    @Inject lateinit var navigator: AppComponent

    override val screen: BoardMenu
        get() = BoardMenu.MenuCategory.CampusPickTab

    /**
     * Assigned in onCreateView and replaced each time the view is recreated.
     */
    lateinit var binding: CPFragmentListBinding
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Created with the fragment, not with the view, so the same adapter is attached again to each
     * new RecyclerView.
     */
    private val adapter = CPRowAdapter()

    /** True while a page of cards is being loaded. */
    var isLoading = false

    /**
     * Kept so refresh can cancel a page still in flight, so a stale response cannot append cards
     * to a list that was just reset.
     */
    private var loadJob: Job? = null

    /** The cards loaded so far, oldest last. */
    val loadedCards = mutableListOf<HomeCardsResult.HomeCard>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here because the fragment manager attaches the returned root itself.
        binding = CPFragmentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = LinearLayoutManager(view.context)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter
        // The listener receives both the binding and this fragment, so it can reach the list and
        // the loading methods.
        binding.rvList.addOnScrollListener(HomeScrollListener(binding, this))
        binding.srlList.setOnRefreshListener { refresh() }
        // Runs the first load as soon as the view exists, without waiting for a pull.
        refresh()
    }

    /** Loads the first page of cards again. */
    fun refresh() {
        loadJob?.cancel()
        // Reset by hand so the guard in loadCards does not refuse the call below while the
        // cancelled request's flag is still set.
        isLoading = false
        loadedCards.clear()
        // Replaces every row with the menu rows, so cards appended later follow the eight menu
        // entries: the first card sits at position 8.
        adapter.submit(menuRows())
        // A null id requests the newest page.
        loadCards(null)
    }

    /** Loads the cards older than the card [id]. */
    fun loadBeforeID(id: Long) {
        loadCards(id)
    }

    private fun loadCards(beforeId: Long?) {
        // A call made during a load is dropped, not queued, so a scroll trigger that arrives
        // mid-request is lost.
        if (isLoading) return
        isLoading = true
        // Launched in the view's lifecycle scope, so the request is cancelled once the view is
        // destroyed.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // With a beforeId, the repository is asked for cards older than that card, for example
            // beforeId 120 for the page after card 120.
            homeRepository.getHomeCards(beforeId).handle(
                onSuccess = { result ->
                    binding.tvEmpty.visibility = View.GONE
                    val cards = result.cards.orEmpty()
                    loadedCards.addAll(cards)
                    adapter.append(cards.map { cardRow(it) })
                },
                onError = {
                    if (loadedCards.isEmpty()) {
                        // The error text appears only when no card has loaded yet; a failed later
                        // page keeps the cards already shown.
                        binding.tvEmpty.setText(R.string.cp_err_unknown)
                        binding.tvEmpty.visibility = View.VISIBLE
                    }
                },
                onFinished = {
                    isLoading = false
                    binding.srlList.isRefreshing = false
                }
            )
        }
    }

    /**
     * Builds the eight menu rows in a fixed order, each keyed by a constant string.
     */
    private fun menuRows(): List<CPRowAdapter.Row> {
        // The title is resolved now, and a tap starts target with an explicit Intent from the
        // clicked view's context.
        fun open(key: String, title: Int, target: Class<*>) =
            CPRowAdapter.Row(key, getString(title), null) { startActivity(Intent(it.context, target)) }
        return listOf(
            // The community list and message buttons of the tab go through the shared click dispatchers.
            CPRowAdapter.Row("menu_community", getString(R.string.cp_community_list), null) { ViewClickDispatcher(this, 1).onClick(it) },
            CPRowAdapter.Row("menu_message", getString(R.string.cp_message), null) { ClickListener(this, 1).onClick(it) },
            open("menu_activity", R.string.cp_activity, CPActivityInfoActivity::class.java),
            open("menu_club", R.string.cp_club, CPClubInfoActivity::class.java),
            open("menu_contest", R.string.cp_contest, CPContestInfoActivity::class.java),
            open("menu_event", R.string.cp_event, CPEventInfoActivity::class.java),
            open("menu_job", R.string.cp_job, CPJobInfoActivity::class.java),
            open("menu_study", R.string.cp_study, CPStudyInfoActivity::class.java),
        )
    }

    /**
     * A card row is keyed by the card id; a null label or text hides that field, because the
     * adapter hides empty fields.
     */
    private fun cardRow(card: HomeCardsResult.HomeCard) =
        CPRowAdapter.Row(card.id, card.label?.text?.stripHtmlBreaks(), card.text?.stripHtmlBreaks()) { view ->
            openCard(view.context, card)
        }

    /** A card opens its article, its community or its page, in that order of preference. */
    private fun openCard(context: Context, card: HomeCardsResult.HomeCard) {
        // A card with no action does nothing when tapped.
        val action = card.action ?: return
        // The first non-empty target wins, and 0 means no id. With articleId 0, communityId 42 and
        // a url set, community 42 opens and the url is ignored.
        when {
            action.articleId != 0L -> startActivity(CPArticleDetailActivity.createIntent(context, action.articleId))
            action.communityId != 0L ->
                startActivity(CPCommunityActivity.CommunityIntentFactory.createIntent(context, action.communityId, null, null))
            // Reached only when both ids are 0.
            !action.url.isNullOrEmpty() -> CPCommonWebViewActivity.start(context, action.url, false)
        }
    }
}
