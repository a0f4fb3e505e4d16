/*
 * Joins a header state and a list state into one UiState holding both lists, which is Loading only
 * while the list has no data.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.shared.ui.util.UiState

/**
 * headerState + listState → Pair<List<Header>, List<Item>> 병합.
 * Loading 조건: listState의 data가 null일 때.
 */
internal class UiStateCombiner {

    operator fun invoke(
        headerState: UiState<List<ArticleHeaderListItem>>,
        listState: UiState<List<ArticleListItem>>
    ): UiState<Pair<List<ArticleHeaderListItem>, List<ArticleListItem>>> {

        val listData = listState.data
        val headerData = headerState.data

        // The header state's own loading or data does not decide the result. Header [H] with list
        // [] gives Success([], []), and header Loading with list [A] gives Success([], [A]).
        return if (listData != null) {
            UiState.Success(
                Pair(
                    first = if (!listData.isNullOrEmpty() && !headerData.isNullOrEmpty()) {
                        headerData
                    } else {
                        emptyList()
                    },
                    second = listData
                )
            )
        } else {
            UiState.Loading
        }
    }
}
