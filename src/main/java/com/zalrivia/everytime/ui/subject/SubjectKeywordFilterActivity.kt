/*
 * Keyword search screen for the course filter: it lists saved search history, lets a radio group
 * pick the keyword type and takes the query from a search view in the toolbar. A valid submit
 * moves the keyword to the front of the history in preferences. It then writes the type and
 * keyword as a JSON string into the filter that came in through the "subjectfilter" extra, returns
 * that filter with RESULT_OK and closes. When the menu is built, an earlier keyword in the filter
 * preselects its radio button and fills the query box.
 */
package com.zalrivia.everytime.ui.subject

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import app.databinding.SubjectKeywordFilterBinding
import app.res2.R
import com.google.gson.JsonObject
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubjectKeywordFilterActivity : Hilt_SubjectKeywordFilterActivity() {
    lateinit var binding: SubjectKeywordFilterBinding
    
    /**
     * Every exit, whether from a submit or from closing the search view, passes through here, so
     * the exit animation always mirrors the enter animation set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }
    
    lateinit var adapter: SubjectKeywordAdapter
    /**
     * Read from the launching intent once, on first access; it is null when the extra is absent,
     * and a submit then still returns RESULT_OK with a null filter extra.
     */
    val subjectListFilter: com.zalrivia.everytime.ui.subject.SubjectListFilter? by lazy {
        intent.getParcelableExtra<com.zalrivia.everytime.ui.subject.SubjectListFilter>("subjectfilter")
    }
    /**
     * Loaded once, so entries saved during this screen are not shown again. Each stored type is
     * uppercased for enum valueOf, which throws IllegalArgumentException when no constant has that
     * name.
     */
    private val keywordList: List<SubjectKeywordListItem.KeywordItem> by lazy {
        appInfo.getSubjectSearchKeywords().map { item ->
            SubjectKeywordListItem.KeywordItem(
                type = SubjectKeywordListItem.KeywordType.valueOf(item.first.uppercase()),
                keyword = item.second
            )
        }
    }
    
    /**
     * Type attached to the submitted keyword and to its history entry. It stays NAME until
     * changed.
     */
    var selectedKeywordType = SubjectKeywordListItem.KeywordType.NAME
    
    override val screen: NavItem =
        NavItem.TimetableRoute.CourseAddFilterRoute.SearchFilterRoute
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubjectKeywordFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        
        setupBackButton()
        
        supportActionBar?.setDisplayShowTitleEnabled(false)
        
        // With empty history the adapter is never created and the no-history container stays
        // visible. Otherwise the list is the header, then the entries, then the reset and footer
        // items.
        if (keywordList.isNotEmpty()) {
            binding.containerNoSearchHistory.visibility = View.GONE
            adapter = SubjectKeywordAdapter(SubjectKeywordFilterListener(this, binding))
            adapter.submitList(
                listOf(
                    listOf(SubjectKeywordListItem.HeaderItem),
                    keywordList,
                    listOf(SubjectKeywordListItem.ResetItem, SubjectKeywordListItem.FooterItem)
                ).flatten()
            )
            binding.recyclerView.adapter = adapter
        }
        binding.containerRadio.setOnCheckedChangeListener(SubjectKeywordRadioListener(this))
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.subject_search, menu)
        (menu.findItem(R.id.subject_search).actionView as? SearchView)?.let { searchView ->
            (searchView.findViewById<View>(R.id.search_button) as ImageView)
                .setImageResource(R.drawable.icon_search_white_24dp)
            searchView.setQueryHint(searchView.resources.getString(R.string.subject_filter_keyword))
            searchView.isIconified = false
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?) = true
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Trimming drops every character up to and including space, so control
                    // characters go too. A result shorter than 2 puts the trimmed text back in the
                    // box, shows a dialog and returns false, keeping the screen open.
                    val keyword = query?.trim { it <= ' ' } ?: ""
                    if (keyword.length < 2) {
                        searchView.setQuery(keyword, false)
                        AlertDialog.Builder(this@SubjectKeywordFilterActivity)
                            .setMessage(R.string.err_less_than_two_characters)
                            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            .show()
                        return false
                    }
                    
                    // Most recent search first, at most 100 entries
                    appInfo.getSubjectSearchKeywords().toMutableList().let { list ->
                        list.find { it.first == selectedKeywordType.tag && it.second == keyword }?.let { list.remove(it) }
                        // A matching entry of the same type and text has already been removed, so
                        // repeating a search moves it to the front instead of duplicating it. At
                        // 100 entries the oldest, last one is dropped first, so 100 becomes 99 and
                        // then 100 again after the insert.
                        if (list.size >= 100) list.removeLast()
                        list.add(0, Pair(selectedKeywordType.tag, keyword))
                        appInfo.preferences.putString("cached_subject_search_keyword_list", appInfo.gson.toJson(list))
                    }
                    
                    JsonObject().also {
                        it.addProperty("type", selectedKeywordType.tag)
                        it.addProperty("keyword", keyword)
                        subjectListFilter?.keywordJson = it.toString()
                    }
                    
                    // The same filter object goes back under the same key it arrived with.
                    setResult(RESULT_OK, Intent().putExtra("subjectfilter", subjectListFilter))
                    finish()
                    
                    searchView.clearFocus()
                    return true
                }
            })
            searchView.setOnCloseListener {
                finish()
                true
            }
            // Lets the search view take the toolbar's full width instead of a capped width.
            searchView.maxWidth = Int.MAX_VALUE
            searchView.setIconifiedByDefault(false)
            // An unknown stored tag leaves the radio selection unchanged, but the query is still
            // filled in. Passing false to setQuery keeps it from submitting again.
            subjectListFilter?.keywordPair()?.let {
                val checkedId = when (it.first) {
                    SubjectKeywordListItem.KeywordType.NAME.tag -> R.id.radio_subject_name
                    SubjectKeywordListItem.KeywordType.PLACE.tag -> R.id.radio_subject_place
                    SubjectKeywordListItem.KeywordType.PROFESSOR.tag -> R.id.radio_subject_professor
                    SubjectKeywordListItem.KeywordType.CODE.tag -> R.id.radio_subject_code
                    else -> null
                }
                if (checkedId != null) binding.containerRadio.check(checkedId)
                searchView.setQuery(it.second, false)
            }
        }
        return true
    }
}
