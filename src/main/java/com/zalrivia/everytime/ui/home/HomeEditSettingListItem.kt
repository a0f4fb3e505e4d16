package com.zalrivia.everytime.ui.home

/**
 * HomeEditSettingAdapter에서 사용될 리스트 아이템의 종류를 정의하는 Sealed Class
 */
sealed class HomeEditSettingListItem(val viewType: Int) {

    // viewType을 클래스 안에서 직접 지정하여 관리
    enum class ViewType {
        /**
         * viewType stores the ordinal, so reordering these entries changes the view type number of
         * every item.
         */
        HEADER,
        SECTION,
        FOOTER
    }

    // 헤더 섹션
    object HeaderItem : HomeEditSettingListItem(ViewType.HEADER.ordinal)

    /**
     * 각 섹션 아이템
     * @param isChecked 사용자가 체크할 수 있도록 var로 선언합니다.
     */
    data class HomeSection(
        val type: EditableHomeSectionType,
        val title: String,
        var isChecked: Boolean
    ) : HomeEditSettingListItem(ViewType.SECTION.ordinal)

    object FooterItem : HomeEditSettingListItem(ViewType.FOOTER.ordinal)
}
