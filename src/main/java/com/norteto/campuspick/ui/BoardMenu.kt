/*
 * Builds each screen's breadcrumb path as a list of labels, assembled by constructor chaining.
 * RootMenuItem keeps an empty list. Each MenuCategory prepends "캠퍼스픽" to its own label, and
 * SubMenuCategory adds "내 활동" in between, so the path grows one level per class in the hierarchy.
 */
package com.norteto.campuspick.ui

// labels: 상위 메뉴부터 차례로 이어지는 화면 이름 목록
abstract class BoardMenu(open val labels: List<String> = listOf()) {
    /**
     * The root takes the default empty list, so its path has no labels at all.
     */
    object RootMenuItem : BoardMenu()
    /**
     * For example, Club passes ["동아리"], which this prefix turns into ["캠퍼스픽", "동아리"].
     */
    sealed class MenuCategory(labels: List<String> = listOf()) : BoardMenu(listOf("캠퍼스픽") + labels) {
        object Extracurricular : MenuCategory(labels = listOf("대외활동"))
        object AppInstall : MenuCategory(labels = listOf("앱 설치"))
        object ArticleView : MenuCategory(labels = listOf("글 보기"))
        object ArticleSearch : MenuCategory(labels = listOf("글 검색"))
        object ArticleWrite : MenuCategory(labels = listOf("글 쓰기"))
        object Club : MenuCategory(labels = listOf("동아리"))
        object Community : MenuCategory(labels = listOf("커뮤니티"))
        object CommunityList : MenuCategory(labels = listOf("커뮤니티 목록"))
        object Contest : MenuCategory(labels = listOf("공모전"))
        object Event : MenuCategory(labels = listOf("이벤트"))
        object JobInfo : MenuCategory(labels = listOf("취업정보"))
        object MediaViewer : MenuCategory(labels = listOf("미디어 뷰어"))
        /**
         * Nesting adds one more level. MyArticles becomes ["내 활동", "내가 쓴 글"] here, and
         * MenuCategory then makes it ["캠퍼스픽", "내 활동", "내가 쓴 글"].
         */
        sealed class SubMenuCategory(labels: List<String> = listOf()) : MenuCategory(listOf("내 활동") + labels) {
            object MyArticles : SubMenuCategory(labels = listOf("내가 쓴 글"))
            object CommentedArticles : SubMenuCategory(labels = listOf("댓글 단 글"))
            object Scraps : SubMenuCategory(labels = listOf("스크랩"))
        }
        object Study : MenuCategory(labels = listOf("스터디"))
        object CampusPickTab : MenuCategory(labels = listOf("캠퍼스픽 탭"))
        object WebView : MenuCategory(labels = listOf("웹뷰"))
    }
}
