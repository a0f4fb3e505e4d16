package com.norteto.v2.ui.subject

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.norteto.v2.ui.base.BaseActivity
import databinding.SubjectCheckFilterBinding
import databinding.ToolbarBinding2
import util.ViewUtils

/**
 * Base for a checklist filter screen. Subclasses supply the rows through createFilterItems, which
 * runs once in onCreate.
 */
abstract class BaseSubjectCheckFilterActivity(
    val layoutId: Int,
    val filterType: SubjectListFilter.FilterType
) : BaseActivity() {
    private lateinit var binding: SubjectCheckFilterBinding
    private lateinit var adapter: CheckFilterListAdapter
    private val items = arrayListOf<CheckFilterListItem>()
    var query: String? = null

    /**
     * Read once, on first access. It is null when the launching intent has no "subjectfilter"
     * extra.
     */
    val subjectListFilter: SubjectListFilter? by lazy {
        intent.getParcelableExtra<SubjectListFilter>("subjectfilter")
    }

    /**
     * The transition is set after super.finish so it applies to this exit. Apply, cancel and
     * header clicks all close through here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(2130772007, 2130772011)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the inflated layout by hand, failing on the first missing view.
        val root = layoutInflater.inflate(2131558474, null, false)
        val simpleList = ViewUtils.findChildViewById(2131362770, root) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362770))
        val toolbarView = ViewUtils.findChildViewById(2131363044, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363044))
        val headerText = ViewUtils.findChildViewById(2131361877, toolbarView) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131361877))
        val resetAllText = ViewUtils.findChildViewById(2131361976, toolbarView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131361976))
        val cancelText = ViewUtils.findChildViewById(2131361977, toolbarView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131361977))
        val applyText = ViewUtils.findChildViewById(2131361986, toolbarView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131361986))
        val toolbar = toolbarView as Toolbar
        val toolbarSidesWithTitle = ToolbarBinding2(toolbar, headerText, resetAllText, cancelText, applyText)
        binding = SubjectCheckFilterBinding(root as LinearLayout, simpleList, toolbarSidesWithTitle)
        overridePendingTransition(2130772009, 2130772007)
        setContentView(binding.root)

        adapter = CheckFilterListAdapter(CheckFilterListener(this))
        items.addAll(createFilterItems())

        binding.simpleList.adapter = adapter
        // With no animator, toggled rows redraw in place without a change animation.
        binding.simpleList.itemAnimator = null

        with(binding.toolbarSidesWithTitle) {
            // Reset builds unchecked copies from items as loaded in onCreate. items itself never
            // changes, so each reset starts from that list, and non-value rows pass through as
            // they are.
            resetAllText.setOnClickListener {
                adapter.submitList(
                    items.map { item ->
                        if (item is CheckFilterListItem.CheckFilterValueItem) item.copyItem(isChecked = false) else item
                    }
                )
            }
            // Apply returns RESULT_OK with no data intent. Cancel and header close without setting
            // a result.
            applyText.setOnClickListener {
                setResult(RESULT_OK)
                finish()
            }
            cancelText.setOnClickListener {
                finish()
            }
            headerText.setOnClickListener {
                finish()
            }
        }
        // The first list is submitted only after every listener is attached.
        adapter.submitList(items)
    }

    abstract fun createFilterItems(): MutableList<CheckFilterListItem.CheckFilterValueItem>
}
