/*
 * Shows a friend's timetables as tabs, with one pager page per semester, and lets the user add or
 * remove that friend. onCreate binds the inflated layout and then loads the friend's data in a
 * coroutine. On success it stores user and primaryTables, picks between the pager and the
 * empty-state panel by the timetable status, builds a custom view for each tab and highlights the
 * starting tab. The stored user drives onPrepareOptionsMenu, so the load re-prepares the menu once
 * data arrives. Every repository call uses friendIdentifier; failures show a NoticeUtil message,
 * the empty-state text, or close the screen.
 */
package com.norteto.v2.ui.timetable

import android.app.AlertDialog
import android.app.ProgressDialog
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
import com.norteto.shared.data.handle
import com.norteto.shared.data.response.ValueResponseError
import com.norteto.v2.R
import com.norteto.v2.data.model.FriendTimetable
import com.norteto.v2.data.repository.FriendRepository
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.widget.NonSwipeViewPager
import com.norteto.v2.util.NoticeUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import databinding.ChatRoomDrawerBinding
import databinding.ToolbarBinding
import formatting.TextFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import viewbinding.TimetableBinding
import viewutil.ViewFinder

class FriendTimetableActivity : Hilt_FriendTimetableActivity() {
    /**
     * Assigned in onCreate only after every required view is found; the coroutine callbacks and
     * the menu handlers rely on it being set.
     */
    lateinit var binding: TimetableBinding
    @Inject
    lateinit var timetableRepository: TimetableRepository
    @Inject
    lateinit var friendRepository: FriendRepository
    /**
     * Null until the timetable load succeeds; while it is null, onPrepareOptionsMenu leaves both
     * friend menu items as the menu resource defines them.
     */
    var user: FriendTimetable.User? = null
    /**
     * Pager adapter and tab labels are built from this list; a null list from the server is stored
     * as empty, which gives zero pages and no tabs.
     */
    var primaryTables: List<FriendTimetable.PrimaryTable> = emptyList()
    /**
     * Set true by showEmptyMessage and reset to false when the status branch shows the pager
     * instead.
     */
    var showingEmptyState = false

    override val analyticsScreen = AnalyticsScreen.Timetable.Friend.Detail

    /**
     * A missing "identifier" extra becomes the empty string, which is then passed unchanged to all
     * three repository calls.
     */
    private val friendIdentifier: String by lazy {
        intent.getStringExtra("identifier") ?: ""
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish(), so it replaces the default
        // transition for this close.
        overridePendingTransition(2130772014, 2130772012)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(2130772010, 2130772015)
        val view = layoutInflater.inflate(2131558457, null, false)

        // Look up the layout's required views; fail with the id of the first one that is missing
        var id = 2131362500
        val layoutContent = ViewFinder.find(id, view) as ConstraintLayout?
        if (layoutContent != null) {
            id = 2131362501
            val layoutEmpty = ViewFinder.find(id, view) as LinearLayout?
            if (layoutEmpty != null) {
                id = 2131362737
                val pbLoading = ViewFinder.find(id, view) as ProgressBar?
                if (pbLoading != null) {
                    id = 2131363042
                    val tabLayout = ViewFinder.find(id, view) as TabLayout?
                    if (tabLayout != null) {
                        id = 2131363045
                        val toolbarView = ViewFinder.find(id, view)
                        if (toolbarView != null) {
                            val toolbarBinding = ToolbarBinding(toolbarView as Toolbar, 1)
                            id = 2131363154
                            val tvEmpty = ViewFinder.find(id, view) as TextView?
                            if (tvEmpty != null) {
                                id = 2131363440
                                val vpTimetable = ViewFinder.find(id, view) as NonSwipeViewPager?
                                if (vpTimetable != null) {
                                    val root = view as CoordinatorLayout
                                    // The root is cast to CoordinatorLayout, so the inflated
                                    // layout's top view must be of that type or this throws
                                    // ClassCastException.
                                    binding = TimetableBinding(root, layoutContent, layoutEmpty, pbLoading, tabLayout, toolbarBinding, tvEmpty, vpTimetable)
                                    setContentView(root)

                                    setupToolbar()
                                    // The title is blanked until the friend's name is known (see
                                    // the name check below).
                                    supportActionBar?.t("")
                                    binding.pbLoading.visibility = View.VISIBLE

                                    // lifecycleScope cancels this coroutine when the activity is
                                    // destroyed, so the callbacks below never touch a destroyed
                                    // activity's views.
                                    lifecycleScope.launch {
                                        val result = timetableRepository.getFriendTimetableList(friendIdentifier, true)
                                        result.handle({ timetable ->
                                            binding.pbLoading.visibility = View.GONE

                                            user = timetable.user
                                            primaryTables = timetable.primaryTables ?: emptyList()

                                            // Only applied when the toolbar sits directly in an
                                            // AppBarLayout: it then scrolls away with content,
                                            // returns on any downward scroll and snaps fully shown
                                            // or hidden.
                                            getToolbar()?.layoutParams?.let {
                                                if (it is AppBarLayout.LayoutParams) {
                                                    it.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                                                }
                                            }

                                            // Forces onPrepareOptionsMenu to run again now that
                                            // user is set, so the add/delete items reflect
                                            // isFriend.
                                            invalidateOptionsMenu()

                                            val timetable = timetable.timetable
                                            // A null timetable or status falls into the else
                                            // branch and shows the pager. For example, status -1
                                            // with year 2023 and semester 2 shows the empty panel
                                            // with a message formatted from those two values.
                                            when (timetable?.status) {
                                                -1 -> {
                                                    showEmptyMessage(resources.getString(2131886673, timetable.year, timetable.semester))
                                                }
                                                -2 -> {
                                                    showEmptyMessage(resources.getString(R.string.err_private_timetable))
                                                }
                                                else -> {
                                                    binding.vpTimetable.visibility = View.VISIBLE
                                                    binding.layoutEmpty.visibility = View.GONE
                                                    showingEmptyState = false
                                                }
                                            }

                                            val name = user?.name
                                            if (!name.isNullOrEmpty()) {
                                                val title = TextFormatter.format(name)
                                                supportActionBar?.t(title)
                                            }

                                            binding.vpTimetable.adapter = PrimaryTablePagerAdapter(primaryTables)
                                            binding.vpTimetable.offscreenPageLimit = 1
                                            // Creates one tab per adapter page; the loop below
                                            // replaces each tab's default title with a custom
                                            // view.
                                            binding.tabLayout.setupWithViewPager(binding.vpTimetable)

                                            // Color 0 is fully transparent, hiding the built-in
                                            // indicator so that only the custom view's indicator
                                            // marks the selected tab.
                                            binding.tabLayout.setSelectedTabIndicatorColor(0)

                                            primaryTables.forEachIndexed { index, table ->
                                                val tab = binding.tabLayout.getTabAt(index) ?: return@forEachIndexed
                                                // Builds the same "year 년 semester 학기" label as
                                                // getPageTitle.
                                                val text = if (primaryTables.size - 1 < index) "" else "${primaryTables[index].year}년 ${primaryTables[index].semester}학기"

                                                val tabBinding = ChatRoomDrawerBinding.bind(layoutInflater.inflate(2131559166, null, false))
                                                tabBinding.tabTitle.text = text
                                                tabBinding.tabIndicator.visibility = View.INVISIBLE
                                                // Every tab starts in the unselected style, matching
                                                // the color and typeface updateTabIndicator uses for
                                                // selected = false.
                                                tabBinding.tabTitle.setTextColor(resources.getColor(2131099818))
                                                tabBinding.tabTitle.setTypeface(null, Typeface.NORMAL)
                                                tab.customView = tabBinding.root
                                            }

                                            binding.tabLayout.setOnTabSelectedListener(OnFriendTabSelectedListener(this@FriendTimetableActivity, binding))
                                            // A start tab is searched for only when status is
                                            // positive. For example, tables with identifiers [A,
                                            // B, C] and a timetable identifier of B give index 1;
                                            // no match gives -1.
                                            val initTab = if ((timetable?.status ?: 0) > 0) {
                                                primaryTables.indexOfFirst { it.identifier == timetable?.identifier }
                                            } else {
                                                null
                                            }
                                            // A found index scrolls to that tab, gives it the
                                            // selected style and selects it, so the pager shows
                                            // the matching semester.
                                            initTab?.takeIf { it >= 0 }?.let {
                                                binding.tabLayout.setScrollPosition(it, 0f, true)
                                                updateTabIndicator(binding.tabLayout.getTabAt(it)?.customView, true)
                                                binding.tabLayout.getTabAt(it)?.select()
                                            }
                                            // With no usable index, the currently selected tab
                                            // (normally the first one after setupWithViewPager) is
                                            // styled as selected so one tab is always highlighted.
                                            if (initTab == null || initTab < 0) {
                                                updateTabIndicator(binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.customView, true)
                                            }
                                        }, { error ->
                                            binding.pbLoading.visibility = View.GONE
                                            // A ValueResponseError keeps the screen open with a
                                            // not-found message; any other error closes the
                                            // activity.
                                            if (error is ValueResponseError) {
                                                showEmptyMessage(resources.getString(R.string.err_not_found_timetable))
                                            } else {
                                                finish()
                                            }
                                        })
                                    }
                                    // Returning here skips the throw below, which is reached only
                                    // when a view lookup fails.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id of the first missing view into its resource name
        // for the exception text.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131623948, menu)
        val addFriendView = menu.findItem(R.id.menu_add_friend).actionView
        // The add item uses a custom action view, so its click is handled by this listener and not
        // by onOptionsItemSelected.
        addFriendView?.findViewById<View>(R.id.action_add_friend)?.setOnClickListener(FriendMenuClickListener(this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_friend -> {
                lifecycleScope.launch {
                    val result = friendRepository.deleteFriend(friendIdentifier)
                    result.handle({
                        // Only a result of 0 counts as a successful delete; it returns RESULT_OK
                        // (-1) to the caller and closes the screen. Any other value shows the same
                        // notice as a failed request.
                        if (it == 0L) {
                            setResult(-1)
                            finish()
                        } else {
                            NoticeUtil.show(binding.layoutContent, 2131886692, false)
                        }
                    }, {
                        NoticeUtil.show(binding.layoutContent, 2131886692, false)
                    })
                }
            }
        }
        // Every item, including delete, is still passed to the superclass, so its default handling
        // runs as well.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val deleteMenu = menu.findItem(R.id.menu_delete_friend)
        val addMenu = menu.findItem(R.id.menu_add_friend)
        // Visibility changes only when the user is loaded and is not the current user's own entry;
        // exactly one of delete and add is shown, chosen by isFriend.
        user?.let {
            if (!it.isMine) {
                deleteMenu.setVisible(it.isFriend)
                addMenu.setVisible(!it.isFriend)
            }
        }
        return true
    }

    /**
     * The caller provides the progress dialog; it is dismissed on both the success and error
     * paths, and the builder is only shown when the result is recognised.
     */
    fun addFriend(progressDialog: ProgressDialog, alertDialog: AlertDialog.Builder) {
        lifecycleScope.launch {
            val result = friendRepository.addFriend(friendIdentifier)
            result.handle({
                showAddFriendResult(progressDialog, alertDialog, it)
            }, {
                progressDialog.dismiss()
                NoticeUtil.show(binding.layoutContent, 2131886692, false)
            })
        }
    }

    /**
     * Results 1, -1, -2 and -3 each show their own message with an OK button, using different
     * listener classes. Any other value dismisses the progress dialog and shows the generic notice
     * instead of a dialog.
     */
    private fun showAddFriendResult(progressDialog: ProgressDialog, alertDialog: AlertDialog.Builder, result: Long) {
        progressDialog.dismiss()

        if (result == 1L) {
            alertDialog.setMessage(resources.getString(2131886880))
                .setPositiveButton(2131887065, DialogOkListener(0)).show()
        } else if (result == -1L) {
            alertDialog.setMessage(resources.getString(2131886604))
                .setPositiveButton(2131887065, AlertOkListener(0)).show()
        } else if (result == -2L) {
            alertDialog.setMessage(resources.getString(2131886591)).setPositiveButton(2131887065, DialogOkListener(0)).show()
        } else if (result == -3L) {
            alertDialog.setMessage(resources.getString(2131886594)).setPositiveButton(2131887065, ConfirmOkListener(0)).show()
        } else {
            NoticeUtil.show(binding.layoutContent, 2131886692, false)
        }
    }

    /**
     * Hides the pager and shows the empty panel; the tabs remain visible, since only the pager's
     * visibility changes.
     */
    fun showEmptyMessage(message: String) {
        binding.vpTimetable.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
        showingEmptyState = true
        binding.tvEmpty.text = message
    }

    /**
     * A null view, such as a tab that has no custom view, is ignored. The view must be a tab view
     * inflated with the layout used in onCreate so that binding finds tabIndicator and tabTitle.
     */
    fun updateTabIndicator(view: View?, selected: Boolean) {
        view?.let {
            val tabBinding = ChatRoomDrawerBinding.bind(it)
            tabBinding.tabIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            tabBinding.tabTitle.apply {
                if (selected) {
                    setTextColor(this@FriendTimetableActivity.resources.getColor(2131099823))
                    setTypeface(null, Typeface.BOLD)
                } else {
                    setTextColor(this@FriendTimetableActivity.resources.getColor(2131099818))
                    setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Uses the activity's supportFragmentManager and a fixed list, so the page count equals
     * primaryTables.size and never changes after it is set.
     */
    inner class PrimaryTablePagerAdapter(val primaryTables: List<FriendTimetable.PrimaryTable>) :
        androidx.fragment.app.F_2(supportFragmentManager) {
        override fun getCount(): Int {
            return primaryTables.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return "${primaryTables[position].year}년 ${primaryTables[position].semester}학기"
        }

        /**
         * Each call builds a new fragment that is identified only by its table's identifier; the
         * "timetablemodel" argument is always stored as null.
         */
        override fun getItem(position: Int): Fragment {
            val table = primaryTables[position]
            val fragment = FriendTimetableFragment()
            fragment.arguments = bundleOf("timetable_identifier" to table.identifier, "timetablemodel" to null)
            return fragment
        }
    }
}
