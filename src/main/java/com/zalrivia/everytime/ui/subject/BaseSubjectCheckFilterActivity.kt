/*
 * Runs a checklist filter screen that slides up from the bottom and slides back down on finish.
 * onCreate binds the action bar views, fills items from buildFilterItems and copies them into
 * filterItems, which the adapter shows. items stays as the untouched baseline that reset rebuilds
 * from. Apply is handed to ClickRouter2 together with the list. The incoming filter is read lazily
 * from the intent and seeds filterState.
 */
package com.zalrivia.everytime.ui.subject

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickRouter2
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.base.BaseActivity

/**
 * Base for a checklist filter screen. Subclasses supply the rows through buildFilterItems, which
 * runs once in onCreate.
 */
abstract class BaseSubjectCheckFilterActivity(
    val emptySelectionMessage: Int,
    val filterType: SubjectListFilter.FilterType
) : BaseActivity() {
    /**
     * Assigned in onCreate before any click can reach it, so it must not be touched earlier.
     */
    lateinit var adapter: CheckFilterListAdapter
    /**
     * Baseline rows from buildFilterItems, kept unchanged so reset has the starting state to
     * rebuild from.
     */
    val items = arrayListOf<CheckFilterListItem>()
    // The rows as the user toggles them; CheckFilterClickListener replaces entries in place.
    val filterItems = arrayListOf<CheckFilterListItem?>()
    /**
     * Read-only view of the same list, not a copy, so it reflects every later change.
     */
    val checkFilterItems: List<CheckFilterListItem?> get() = filterItems
    var selectedFilterJson: String? = null
    /**
     * Starts with the filter from the intent, or null when the extra is absent.
     */
    val filterState by lazy { MutableLiveData(subjectListFilter) }
    var query: String? = null

    /**
     * Reads the "subjectfilter" extra the first time it is used; null if the launcher did not set
     * it.
     */
    val subjectListFilter: SubjectListFilter? by lazy {
        intent.getParcelableExtra<SubjectListFilter>("subjectfilter")
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the inflated layout by hand, failing on the first missing view.
        val root = layoutInflater.inflate(R.layout.activity_subject_check_filter, null, false)
        val simpleList = root.findViewById<RecyclerView>(R.id.simple_list)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.simple_list))
        val headerText = root.findViewById<ImageView>(R.id.actionbar_cancel)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.actionbar_cancel))
        val resetAllText = root.findViewById<TextView>(R.id.actionbar_reset)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.actionbar_reset))
        val cancelText = root.findViewById<TextView>(R.id.actionbar_close)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.actionbar_close))
        val applyText = root.findViewById<TextView>(R.id.actionbar_done)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.actionbar_done))
        // Pairs with the exit animation in finish: the screen enters from the bottom and leaves
        // the same way.
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)
        setContentView(root)

        adapter = CheckFilterListAdapter(CheckFilterClickListener(this))
        items.addAll(buildFilterItems())
        // Both lists hold the same row objects at first; rows are replaced, not mutated, so items
        // keeps its values.
        filterItems.addAll(items)

        simpleList.adapter = adapter
        // Disables change animations, so a toggled row redraws at once.
        simpleList.itemAnimator = null

        run {
            // Every check row is replaced by an unchecked copy, and any other row is kept. For
            // example, [A checked, B unchecked] becomes [A unchecked, B unchecked], while items
            // still holds A as checked.
            resetAllText.setOnClickListener {
                filterItems.clear()
                filterItems.addAll(
                    items.map { item ->
                        if (item is CheckFilterListItem.CheckItem) item.copyItem(isChecked = false) else item
                    }
                )
                adapter.submitList(filterItems)
            }
            // Cancel and header close without setting a result.
            applyText.setOnClickListener(ClickRouter2(19, this@BaseSubjectCheckFilterActivity, simpleList))
            cancelText.setOnClickListener {
                finish()
            }
            headerText.setOnClickListener {
                finish()
            }
        }
        adapter.submitList(filterItems)
    }

    /**
     * Called once, in onCreate, after the adapter exists. Its rows are the baseline for both
     * display and reset.
     */
    abstract fun buildFilterItems(): List<CheckFilterListItem.CheckItem>
}
