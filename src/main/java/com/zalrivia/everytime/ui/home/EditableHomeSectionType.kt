/*
 * Lists the home sections a user can show or hide. Each entry pairs a title string resource with
 * the preferences key its Boolean is stored under. Declaration order sets the row order on the
 * home edit screen, because that screen maps values() in order.
 */
package com.zalrivia.everytime.ui.home

import androidx.annotation.StringRes
import com.zalrivia.everytime.R

/**
 * 홈 화면의 설정(ON/OFF)이 가능한 섹션 목록을 정의합니다.
 *
 * UI에서 표시될 제목과 저장될 키(Key) 값을 관리합니다.
 */
enum class EditableHomeSectionType(@StringRes val titleRes: Int, val key: String) {
    /**
     * Stored choices are looked up by these keys, so a changed key reads as the default true.
     */
    QUICK(R.string.activity_home_setting_editable_sections_quick, "show_quick"),
    POP_ARTICLE(R.string.activity_home_setting_editable_sections_pop_article, "show_poparticle"),
    HOT_ARTICLE(R.string.activity_home_setting_editable_sections_hot_article, "show_hotarticle"),
    NEWS(R.string.activity_home_setting_editable_sections_news, "show_pop_article"),
    INFO(R.string.activity_home_setting_editable_sections_info, "show_info"),
    BOOKSTORE(R.string.activity_home_setting_editable_sections_bookstore, "show_bookstore"),
    PROMOTION(R.string.activity_home_setting_editable_sections_promotion, "show_promotion"),
    LECTURE(R.string.activity_home_setting_editable_sections_lecture, "show_lecture"),
    UNIV100(R.string.activity_home_setting_editable_sections_univ100, "show_univ100")
    ;

    companion object
}
