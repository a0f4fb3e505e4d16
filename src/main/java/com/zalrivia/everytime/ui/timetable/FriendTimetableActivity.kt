/*
 * Shows a friend's timetables in a tabbed pager, one tab per semester table, and lets the viewer
 * add or remove that friend from the toolbar menu. onCreate binds the views, then loads the list
 * for friendIdentifier in lifecycleScope. The result fills user and primaryTables, sets the title,
 * chooses between the pager and an empty message, and builds the tabs. user drives
 * onPrepareOptionsMenu, which the load re-runs through invalidateOptionsMenu, so the add and
 * delete items follow the loaded friend state. The add button's listener and the delete item both
 * call friendRepository with the same friendIdentifier.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.zalrivia.everytime.databinding.ActivityFriendTimetableBinding
import com.norteto.data.core.handle
import com.norteto.data.core.response.ValueResponseError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.zalrivia.everytime.data.model.FriendTimetable
import com.zalrivia.everytime.data.repository.FriendRepository
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.widget.NonSwipeViewPager
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TabIndicatorBinding
import app.databinding.ToolbarBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import app.text.TextPatterns

/**
 * Hilt injects the two repositories during super.onCreate, so they are only usable after that
 * call.
 */
@AndroidEntryPoint
class FriendTimetableActivity : Hilt_FriendTimetableActivity() {
    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    @Inject
    lateinit var timetableRepository: TimetableRepository
    @Inject
    lateinit var friendRepository: FriendRepository

    /**
     * Null until the timetable list loads; while it is null, onPrepareOptionsMenu leaves both menu
     * items as the menu resource defines them.
     */
    private var user: FriendTimetable.User? = null
    /**
     * True while the empty message replaces the pager; showEmptyMessage sets it, and the success
     * path clears it when the pager is shown.
     */
    internal var isEmptyStateShown = false

    override val screen: NavItem =
        NavItem.TimetableRoute.FriendTimetableRoute.FriendTimetableViewRoute

    lateinit var binding: ActivityFriendTimetableBinding

    /**
     * Read from the launching intent's identifier extra on first use, falling back to an empty
     * string when the extra is absent; every repository call here uses it.
     */
    val friendIdentifier by lazy { intent.getStringExtra("identifier") ?: "" }

    /**
     * Filled from the same load that builds the adapter; a missing list becomes empty, so the tab
     * loop and the adapter both see zero pages.
     */
    private var primaryTables: List<FriendTimetable.PrimaryTable> = listOf()

    /**
     * The exit animation is set after super.finish so it applies to this closing transition;
     * onCreate sets the matching entry pair.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        val view = layoutInflater.inflate(R.layout.activity_friend_timetable, null, false)
        // Views are looked up one by one so that a missing one can be reported by its id
        var missingId = R.id.layoutContainer
        // The run block yields null at the first view that cannot be found, and the elvis below
        // turns that into an exception naming missingId's resource.
        binding = run bind@{
            val layoutContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.layoutEmpty
            val layoutEmpty = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.pbLoading
            val pbLoading = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@bind null
            missingId = R.id.tlSeason
            val tlSeason = ViewBindings.findChildViewById<TabLayout>(view, missingId) ?: return@bind null
            missingId = R.id.toolbar_actionbar
            val toolbar = (ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null) as Toolbar
            val toolbarActionbar = ToolbarBinding(4, toolbar, toolbar)
            missingId = R.id.tvError
            val tvError = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.vpTimetable
            val vpTimetable = ViewBindings.findChildViewById<NonSwipeViewPager>(view, missingId) ?: return@bind null
            ActivityFriendTimetableBinding(
                view as CoordinatorLayout,
                layoutContainer,
                layoutEmpty,
                pbLoading,
                tlSeason,
                toolbarActionbar,
                tvError,
                vpTimetable
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // The inflated root is set directly, so binding and the content view refer to the same
        // hierarchy.
        setContentView(view)
        setupBackButton()

        supportActionBar?.title = ""

        // The spinner is shown before launching and hidden first in both the success and the
        // failure branch.
        binding.pbLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            handle(
                timetableRepository.getFriendTimetableList(friendIdentifier, true),
                {
                    binding.pbLoading.visibility = View.GONE
                    user = it.user
                    primaryTables = it.primaryTables ?: listOf()

                    // Scroll, enter-always and snap make the toolbar scroll away with the content,
                    // come back on any downward scroll, and settle fully shown or fully hidden.
                    val toolbarParams = getToolbar()?.layoutParams as? AppBarLayout.LayoutParams
                    toolbarParams?.scrollFlags =
                        (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)

                    // Re-runs onPrepareOptionsMenu now that user is set, so the add and delete
                    // items reflect the loaded friend.
                    invalidateOptionsMenu()

                    // A null timetable gives a null status and takes the else branch, so a -1
                    // status implies a non-null timetable for the !! reads, whose year and
                    // semester fill the message.
                    when (it.timetable?.status) {
                        -1 -> {
                            showEmptyMessage(
                                resources.getString(
                                    R.string.err_not_found_current_timetable,
                                    it.timetable!!.year,
                                    it.timetable!!.semester
                                )
                            )
                        }
                        -2 -> {
                            showEmptyMessage(resources.getString(R.string.err_private_timetable))
                        }
                        else -> {
                            binding.vpTimetable.visibility = View.VISIBLE
                            binding.layoutEmpty.visibility = View.GONE
                            isEmptyStateShown = false
                        }
                    }

                    // The title stays empty when the name is null or empty.
                    user?.name?.let {
                        if (it.isNotEmpty()) {
                            supportActionBar?.title = TextPatterns.stripHtmlBreaks(it)
                        }
                    }

                    // offscreenPageLimit 1 keeps one page on each side of the current one alive.
                    val adapter = PrimaryTablePagerAdapter(primaryTables)
                    (binding.vpTimetable as NonSwipeViewPager).run {
                        this.adapter = adapter
                        offscreenPageLimit = 1
                    }
                    (binding.tlSeason as TabLayout).run {
                        setupWithViewPager(binding.vpTimetable as NonSwipeViewPager)
                        // The built-in indicator is hidden because each custom tab view shows
                        // selection through its own payload view and title style.
                        setSelectedTabIndicatorColor(Color.TRANSPARENT)
                        // setupWithViewPager creates the tabs from the adapter, so index idx here
                        // matches primaryTables[idx]; each tab gets a custom view that starts in
                        // the unselected style.
                        primaryTables.forEachIndexed { idx, _ ->
                            val tab = this.getTabAt(idx)
                            if (tab != null) {
                                var title:String

                                title = if(primaryTables.size-1 < idx) {
                                    "";
                                } else {
                                    primaryTables[idx].run {
                                        "${year}년 ${semester}학기"
                                    }
                                }

                                val bind = TabIndicatorBinding.bind(layoutInflater.inflate(R.layout.tab_indicator_friend_timetable, null,false))
                                val titleView = bind.titleView as TextView
                                titleView.text = title
                                (bind.payload as View).visibility = View.INVISIBLE
                                titleView.setTextColor(this@FriendTimetableActivity.resources.getColor(R.color.gray500))
                                titleView.setTypeface(null, Typeface.NORMAL)
                                tab.customView = bind.root
                            }
                        }

                        // The listener receives the activity and the binding, and it is added only
                        // after every tab has its custom view.
                        addOnTabSelectedListener(
                            TimetableTabSelectedListener(this@FriendTimetableActivity, binding)
                        )

                        // when current timetable is selected
                        if(it.timetable != null && it.timetable!!.status > 0) {
                            // Only a timetable with a positive status is looked up among the
                            // tables by identifier; indexOfFirst returns -1 when none matches, and
                            // then no tab is moved or selected.
                            val toPos = primaryTables.indexOfFirst { primaryTable -> it.timetable?.identifier == primaryTable.identifier }
                            if(toPos >= 0) {
                                this.setScrollPosition(toPos, 0F, true)

                                // The target tab is styled as selected directly, not only through
                                // the listener.
                                setTabSelected(this.getTabAt(toPos)?.customView, true)
                                this.getTabAt(toPos)?.select()
                            }
                        }
                        // The tab selected before the listener was added gets the selected style too.
                        setTabSelected(getTabAt(selectedTabPosition)?.customView, true)

                    }
                },
                {
                    binding.pbLoading.visibility = View.GONE
                    // A ValueResponseError keeps the screen open with a not-found message; any
                    // other failure closes the activity.
                    if (it is ValueResponseError) {
                        showEmptyMessage(resources.getString(R.string.err_not_found_timetable))
                    } else {
                        finish()
                    }
                }
            )
        }
    }

    /**
     * Swaps the pager for the empty layout; only the success branch's else case in onCreate shows
     * the pager again.
     */
    fun showEmptyMessage(message: String) {
        binding.vpTimetable.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
        isEmptyStateShown = true
        binding.tvError.text = message
    }

    /**
     * Each page is a new FriendTimetableFragment built by getItem; getPageTitle gives the year and
     * semester label that setupWithViewPager puts on the tabs before the loop in onCreate replaces
     * them with custom views.
     */
    inner class PrimaryTablePagerAdapter(val primaryTables: List<FriendTimetable.PrimaryTable>) :
        androidx.fragment.app.FragmentStatePagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return primaryTables.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            primaryTables[position].run {
                return "${year}년 ${semester}학기"
            }
        }

        override fun getItem(position: Int): Fragment {
            val primaryTable = primaryTables[position]
            // The fragment receives only the table's identifier; the timetablemodel key is present
            // but null.
            return FriendTimetableFragment().apply {
                arguments = bundleOf(
                    "timetable_identifier" to primaryTable.identifier,
                    "timetablemodel" to null
                )
            }
        }

    }

    /**
     * Toggles a tab's custom view between selected (payload visible, gray800, bold) and unselected
     * (payload invisible, gray500, normal); a null view, as for a tab without a custom view, does
     * nothing.
     */
    fun setTabSelected(view: View?, isSelected: Boolean) {
        view ?: return
        val bind = TabIndicatorBinding.bind(view)
        (bind.payload as View).visibility = if (!isSelected) View.INVISIBLE else View.VISIBLE
        (bind.titleView as TextView).run {
            if (isSelected) {
                setTextColor(this@FriendTimetableActivity.resources.getColor(R.color.gray800))
                setTypeface(null, Typeface.BOLD)
            } else {
                setTextColor(this@FriendTimetableActivity.resources.getColor(R.color.gray500))
                setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Sends a friend request to the shown user (save/friend/request with their identifier), then
     * closes [progress] and reports the result in [alert]: 1 sent, -2 already friends, -3 already
     * requested; anything else is a generic error.
     */
    internal suspend fun shareTimetable(progress: ProgressDialog, alert: AlertDialog.Builder) {
        handle(
            friendRepository.addFriend(friendIdentifier),
            { result ->
                progress.dismiss()
                // Unlike addFriendRequest, which maps -1 to a user-not-found message and sends
                // unknown codes to a snackbar, every non-failure result here ends in the dialog.
                val message = when (result) {
                    1L -> R.string.msg_friend_request_sent
                    -2L -> R.string.err_already_friend
                    -3L -> R.string.err_already_requested_friend
                    else -> R.string.err_unknown
                }
                // A null listener still adds the OK button, which dismisses the dialog on click.
                alert.setMessage(message).setPositiveButton(R.string.ok, null).show()
            },
            {
                progress.dismiss()
                SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_unknown, false)
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.friend_timetable, menu)

        val menuItem = menu.findItem(R.id.add_friend)
        // The add item uses an action view, so its click comes from the inner button and not from
        // onOptionsItemSelected; a missing action view or button leaves the item without a
        // listener.
        menuItem.actionView?.findViewById<View?>(R.id.btn_add_friend)?.let {
            it.setOnClickListener(ShareTimetableClickListener(this))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The delete request runs in a coroutine, so this method returns before the result
            // arrives; a result of 0 means deleted, which reports RESULT_OK to the caller and
            // closes the screen.
            R.id.delete_friend -> lifecycleScope.launch {
                handle(
                    friendRepository.deleteFriend(friendIdentifier),
                    {
                        if (it == 0L) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_unknown, false)
                        }
                    },
                    {
                        SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_unknown, false)
                    }
                )
            }
        }

        // super's result is returned for every item, including delete_friend, whose work happens
        // in the launched coroutine.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val deleteFriend = menu.findItem(R.id.delete_friend)
        val addFriend = menu.findItem(R.id.add_friend)

        user?.run {
            // For the viewer's own timetable neither item is changed; otherwise exactly one of
            // delete and add is visible.
            if (!this.isMine) {
                deleteFriend.isVisible = this.isFriend
                addFriend.isVisible = !this.isFriend
            }
        }
        return true
    }

}
