/*
 * Shows a keyword-type radio group, a search box and the cached keyword history, and returns the
 * chosen keyword to the caller. When a query is submitted, SearchListener trims it and rejects it
 * if it is shorter than two characters. Otherwise it moves the query to the front of the cached
 * history, writes the history through appInfo's editor, and sets a type/keyword JSON on the
 * incoming filter. It then returns that filter under the same "subjectfilter" extra key.
 * Prefilling in onCreateOptionsMenu checks a radio button, so it relies on the listener registered
 * in onCreate to update keywordType.
 */
package com.norteto.v2.ui.subject

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.norteto.campuspick.R
import com.norteto.v2.ui.AnalyticsScreen
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import databinding.SubjectKeywordFilterBinding

@AndroidEntryPoint
class SubjectKeywordFilterActivity: BaseActivity() {
    override val screen = AnalyticsScreen.SearchSubjectSuggest
    private lateinit var binding: SubjectKeywordFilterBinding
    lateinit var adapter: SubjectKeywordAdapter
    /**
     * Read lazily from the launching intent and null when the extra is absent; the same object is
     * sent back as the result.
     */
    val subjectListFilter: SubjectListFilter? by lazy {
        intent.getParcelableExtra("subjectfilter")
    }

    /**
     * Each stored tag is upper-cased so valueOf finds the matching constant; a tag with no
     * matching constant makes valueOf throw when this list is first read.
     */
    private val keywordList by lazy {
        appInfo.getCachedSubjectSearchKeywords()
            .map { SubjectKeywordListItem.KeywordItem(SubjectKeywordListItem.KeywordType.valueOf(it.first.uppercase()), it.second) }
    }

    /**
     * Starts as NAME and is changed only by the radio listener; the submit handler reads it to tag
     * the query.
     */
    var keywordType = SubjectKeywordListItem.KeywordType.NAME

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit animation replaces the default one on every close
        // path.
        overridePendingTransition(com.norteto.campuspick.R.anim.hold, com.norteto.campuspick.R.anim.exit_from_center)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubjectKeywordFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        overridePendingTransition(com.norteto.campuspick.R.anim.enter_horizontal, com.norteto.campuspick.R.anim.none)
        setActionBar()

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // With no history the adapter is never created and the empty-state group stays visible.
        if (keywordList.isNotEmpty()) {
            binding.groupKeywordEmpty.visibility = View.GONE

            val binder = SubjectKeywordFilterBinder(this, binding)
            adapter = SubjectKeywordAdapter(binder)
            // Row order is header, then keywords, then reset, then footer.
            val stickyList = listOf(
                listOf(SubjectKeywordListItem.HeaderItem),
                keywordList,
                listOf(SubjectKeywordListItem.ResetItem, SubjectKeywordListItem.FooterItem)
            ).flatten()
            adapter.submitList(stickyList)
            binding.recyclerKeyword.adapter = adapter
        }

        binding.radioGroupKeywordType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == -1) {
                return@setOnCheckedChangeListener
            }
            when (checkedId) {
                R.id.type_name -> keywordType = SubjectKeywordListItem.KeywordType.NAME
                R.id.type_place -> keywordType = SubjectKeywordListItem.KeywordType.PLACE
                R.id.type_professor -> keywordType = SubjectKeywordListItem.KeywordType.PROFESSOR
                R.id.type_code -> keywordType = SubjectKeywordListItem.KeywordType.CODE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        // Without a SearchView action view the menu still shows, but the search setup and prefill
        // are skipped.
        val searchView = menu.findItem(R.id.action_search).actionView as? SearchView ?: return true
        searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_button)
            .setImageResource(R.drawable.icon_search)
        searchView.queryHint = searchView.resources.getString(R.string.subject_input_keyword)
        searchView.isIconified = false
        searchView.setOnQueryTextListener(SearchListener(searchView, this, this))

        // Closing the search box ends the screen; returning false keeps the default close
        // handling.
        searchView.setOnCloseListener { finish(); false }

        // Removes the width cap so the expanded search box can span the toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.isIconifiedByDefault = false

        subjectListFilter?.let {
            val pair = it.keywordPair ?: return@let
            // Maps the stored tag to its radio button; an unknown tag leaves the radio group and
            // keywordType as they are.
            val typeRes = when {
                pair.first == SubjectKeywordListItem.KeywordType.NAME.tag -> R.id.type_name
                pair.first == SubjectKeywordListItem.KeywordType.PLACE.tag -> R.id.type_place
                pair.first == SubjectKeywordListItem.KeywordType.PROFESSOR.tag -> R.id.type_professor
                pair.first == SubjectKeywordListItem.KeywordType.CODE.tag -> R.id.type_code
                else -> null
            }
            if (typeRes != null) {
                binding.radioGroupKeywordType.check(typeRes)
            }
            // Passing false fills in the previous keyword without submitting it.
            searchView.setQuery(pair.second, false)
        }

        return true
    }

    class SearchListener(
        private val view: SearchView,
        private val context: Context,
        private val activity: SubjectKeywordFilterActivity
    ) : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // Returning true consumes each text change, so typing does not filter anything.
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            // Trims spaces and control characters at both ends: "  ab " becomes "ab" and passes,
            // while " a " becomes "a" and fails.
            val trimmedQuery = query?.trim { it <= ' ' } ?: ""
            if (trimmedQuery.length < 2) {
                // Writes the trimmed text back into the box before the warning dialog is shown.
                view.setQuery(trimmedQuery, false)
                AlertDialog.Builder(context)
                    .setMessage(R.string.subject_warning_min_count)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
                return false
            }

            val keywordList = activity.appInfo.getCachedSubjectSearchKeywords().toMutableList()
            // remove duplicate
            val previous = keywordList.find { it.first == activity.keywordType.tag && it.second == trimmedQuery }
            // Only an entry with the same type and text is removed, so "math" saved as a name and
            // as a code are kept as two entries.
            if (previous != null) {
                keywordList.remove(previous)
            }
            // size limit to less than 100
            if (keywordList.size >= 100) {
                // Drops the oldest entry when 100 remain, so after the insert there are at most
                // 100, e.g. 100 becomes 99 and then 100 again.
                keywordList.removeLast()
            }
            keywordList.add(0, Pair(activity.keywordType.tag, trimmedQuery))
            val appInfo = activity.appInfo
            appInfo.editor.putString("cached_subject_search_keyword_list", appInfo.gson.toJson(keywordList))

            val keywordJson = JsonObject().apply {
                addProperty("type", activity.keywordType.tag)
                addProperty("keyword", trimmedQuery)
            }
            // If the incoming filter is null, nothing is set and the result extra is null.
            activity.subjectListFilter?.keywordJson = keywordJson.toString()
            activity.setResult(RESULT_OK, Intent().putExtra("subjectfilter", activity.subjectListFilter))
            activity.finish()

            view.clearFocus()
            return true
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
