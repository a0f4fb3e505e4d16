package com.zalrivia.everytime.ui.subject

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem.KeywordItem
import app.databinding.SubjectKeywordFilterBinding

class SubjectKeywordFilterListener(
    private val activity: SubjectKeywordFilterActivity,
    private val binding: SubjectKeywordFilterBinding
) : SubjectKeywordAdapter.SubjectKeywordListener {

    /**
     * Picking a keyword ends the screen. The type tag and keyword go into the filter as JSON,
     * which returns under "subjectfilter" with RESULT_OK.
     */
    override fun onKeywordClick(item: KeywordItem) {
        val jsonObject = JsonObject().apply {
            addProperty("type", item.type.tag)
            addProperty("keyword", item.keyword)
        }
        // When subjectListFilter is null, no JSON is stored and the extra carries null.
        activity.subjectListFilter?.keywordJson = jsonObject.toString()
        activity.setResult(RESULT_OK, Intent().putExtra("subjectfilter", activity.subjectListFilter))
        activity.finish()
    }


    /**
     * Reset writes an empty JSON array ("[]") into the cached keyword list instead of removing the
     * key, then empties the list and shows the empty-history view, as a screen without history
     * starts.
     */
    override fun onResetClick() {
        val appInfo = activity.appInfo
        val json = appInfo.gson.toJson(emptyList<Any>())
        appInfo.preferences.putString("cached_subject_search_keyword_list", json)
        activity.adapter.submitList(emptyList())
        binding.containerNoSearchHistory.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
    }
}
