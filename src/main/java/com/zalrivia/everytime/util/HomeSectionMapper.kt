/*
 * Turns one home-screen section into a flat list of row models: an optional header row, then the
 * content rows picked by the section type. The header is a spacer when the name is empty, a linked
 * title when a URL is present, and a plain title otherwise. `position` is the section's index
 * among all sections. It decides the spacer and is stored in header and ad rows, while content
 * rows carry their index inside the section. `HomeSectionMapper` only forwards to the extension
 * function.
 */
package com.zalrivia.everytime.util

import com.zalrivia.everytime.data.model.Sections

// 섹션 데이터를 홈 목록에서 사용하는 UI 모델로 변환
fun Sections.Section.toHomeListItems(position: Int): ArrayList<HomeListItem> {
    // Inside `apply`, `this` is the new list, so the section's own fields are reached through the
    // `this@toHomeListItems` label. Unqualified `id` and `type` still resolve to the section
    // because the list has no such members.
    return arrayListOf<HomeListItem>().apply {
        // 스페이서와 섹션의 헤더 제목
        if (this@toHomeListItems.name != null) {
            // 구분선
            if (this@toHomeListItems.name!!.isEmpty()) {
                // An empty name marks a divider. The spacer is skipped for ad sections and for the
                // first section (position 0), so the list never opens with a gap.
                if (this@toHomeListItems.type != Sections.Section.Type.AD && position != 0) add(
                    HomeListItem.SpacerItem
                )
            } else {
                val url = this@toHomeListItems.url
                // A null or empty URL falls through to the plain title row, so only a non-empty
                // URL makes the header a link.
                if (url != null && url.isNotEmpty()) {
                    add(
                        HomeListItem.SectionWithLinkItem(
                            id = id,
                            position = position,
                            title = this@toHomeListItems.name!!,
                            link = HomeListItem.SectionWithLinkItem.HomeListItemLink(
                                url = url,
                                isBrowser = this@toHomeListItems.isBrowser!!,
                                androidUrl = this@toHomeListItems.intentUrl,
                                intentPackageName = this@toHomeListItems.intentPackageName,
                            )
                        )
                    )
                } else {
                    add(HomeListItem.SectionTitleItem(id, position, this@toHomeListItems.name!!))
                }
            }
        }

        // 섹션마다 내용
        when (type) {
            Sections.Section.Type.BOARD -> {
                // A missing board set or board list adds no content rows, leaving at most the
                // header.
                this@toHomeListItems.boardset?.boardList?.let { list ->
                    addAll(list.mapIndexed { i, e ->
                        HomeListItem.BoardItem(
                            id = this@toHomeListItems.id,
                            position = i,
                            board = e,
                            positionInList = when {
                                // The row shape follows the index and list size. A size of 1 gives
                                // ONE_AND_ONLY, a size of 2 gives TOP then BOTTOM, and a size of 4
                                // gives TOP, MIDDLE, MIDDLE, BOTTOM.
                                i == 0 && list.size == 1 -> HomeListItem.PositionInList.ONE_AND_ONLY
                                i == 0 -> HomeListItem.PositionInList.TOP
                                i == list.lastIndex -> HomeListItem.PositionInList.BOTTOM
                                else -> HomeListItem.PositionInList.MIDDLE
                            },
                        )
                    })
                }
            }

            Sections.Section.Type.CARD -> {
                this@toHomeListItems.cardset?.let {
                    // Only the exact string "vertical" expands cards into one row each. Any other
                    // orientation, including null, yields a single row holding the whole card
                    // list.
                    if (it.orientation == "vertical") {
                        addAll(it.cardList.mapIndexed { i, e ->
                            if (e.attach != null && e.attach!!.size == "small") {
                                HomeListItem.SmallCardItem(id, i, e)
                            } else {
                                HomeListItem.CardItem(
                                    id = id,
                                    position = i,
                                    card = e,
                                )
                            }
                        })
                    } else {
                        // The horizontal set is one row, so it carries no per-card index.
                        add(HomeListItem.CardSetItem(id, it.cardList))
                    }
                }
            }

            Sections.Section.Type.LECTURE -> {
                this@toHomeListItems.lectureset?.lectureList?.let { list ->
                    addAll(list.mapIndexed { i, e ->
                        HomeListItem.LectureItem(
                            id = id,
                            i,
                            e,
                        )
                    })
                }
            }

            Sections.Section.Type.ARTICLE -> {
                // Articles get the same TOP/MIDDLE/BOTTOM/ONE_AND_ONLY shaping as boards, computed
                // from the article list's size and last index.
                addAll(this@toHomeListItems.articleset.articleList.mapIndexed { i, e ->
                    HomeListItem.ArticleItem(
                        id = id,
                        position = i,
                        article = e,
                        positionInList = when {
                            i == 0 && this@toHomeListItems.articleset.articleList?.size == 1 -> HomeListItem.PositionInList.ONE_AND_ONLY
                            i == 0 -> HomeListItem.PositionInList.TOP
                            i == this@toHomeListItems.articleset.articleList!!.lastIndex -> HomeListItem.PositionInList.BOTTOM
                            else -> HomeListItem.PositionInList.MIDDLE
                        },
                    )
                })
            }

            Sections.Section.Type.SLIDE -> {
                // Slides, like article groups below, become a single row that holds the whole
                // list.
                this@toHomeListItems.slideset?.slideList?.let {
                    add(
                        HomeListItem.SlideSetItem(
                            id = id,
                            slideList = it
                        )
                    )
                }
            }

            Sections.Section.Type.AD -> {
                this@toHomeListItems.ad?.let {
                    add(
                        HomeListItem.AdItem(id, position, it)
                    )
                }
            }

            Sections.Section.Type.ARTICLE_GROUP -> {
                this@toHomeListItems.articlegroupset?.articleGroupList?.let {
                    add(
                        HomeListItem.ArticleGroupItem(id, it)
                    )
                }
            }

            else -> Unit
        }
    }
}

object HomeSectionMapper {
    /**
     * Gives callers a plain function form of the same mapping.
     */
    fun toHomeListItems(section: Sections.Section, position: Int): ArrayList<HomeListItem> =
        section.toHomeListItems(position)
}
