/*
 * Exposes R.layout ids under a second class name, so code can read them as LayoutRes fields. Each
 * field copies the id of the layout with exactly the same name, so removing or renaming a layout
 * breaks compilation here. The class has no state and no methods, and the values come only from
 * R.layout.
 */
package app.res;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class LayoutRes {
    public static final int activity_article_search_cp = com.zalrivia.everytime.R.layout.activity_article_search_cp;
    public static final int activity_photo_view = com.zalrivia.everytime.R.layout.activity_photo_view;
    public static final int fragment_community_web = com.zalrivia.everytime.R.layout.fragment_community_web;
    public static final int fragment_media_image_view = com.zalrivia.everytime.R.layout.fragment_media_image_view;
    /**
     * Every field is a plain int, so passing the id of a neighbouring layout inflates that other
     * layout with no compile-time error.
     */
    public static final int list_item_blocked_comment = com.zalrivia.everytime.R.layout.list_item_blocked_comment;
    public static final int list_item_board_article_child_comment = com.zalrivia.everytime.R.layout.list_item_board_article_child_comment;
    public static final int list_item_board_article_comment = com.zalrivia.everytime.R.layout.list_item_board_article_comment;
    public static final int list_item_board_article_default = com.zalrivia.everytime.R.layout.list_item_board_article_default;
    /**
     * These three attach layouts are separate resources with overlapping names, so each needs its
     * own field and none can be derived from another.
     */
    public static final int list_item_board_article_detail_attach = com.zalrivia.everytime.R.layout.list_item_board_article_detail_attach;
    public static final int list_item_board_article_detail_attaches = com.zalrivia.everytime.R.layout.list_item_board_article_detail_attaches;
    public static final int list_item_board_article_detail_attaches_list_item = com.zalrivia.everytime.R.layout.list_item_board_article_detail_attaches_list_item;
    public static final int list_item_board_article_detail_body = com.zalrivia.everytime.R.layout.list_item_board_article_detail_body;
    public static final int list_item_board_article_detail_link_list_item = com.zalrivia.everytime.R.layout.list_item_board_article_detail_link_list_item;
    /**
     * The three article header layouts differ only by suffix; callers choose a header by picking
     * the field, since no id here is computed.
     */
    public static final int list_item_board_article_header = com.zalrivia.everytime.R.layout.list_item_board_article_header;
    public static final int list_item_board_article_header_community_board = com.zalrivia.everytime.R.layout.list_item_board_article_header_community_board;
    public static final int list_item_board_article_header_without_pick = com.zalrivia.everytime.R.layout.list_item_board_article_header_without_pick;
    public static final int list_item_board_article_multiple_thumbnail = com.zalrivia.everytime.R.layout.list_item_board_article_multiple_thumbnail;
    public static final int list_item_board_article_without_thumbnail = com.zalrivia.everytime.R.layout.list_item_board_article_without_thumbnail;
    public static final int list_item_board_hashtag = com.zalrivia.everytime.R.layout.list_item_board_hashtag;
    public static final int list_item_board_notice = com.zalrivia.everytime.R.layout.list_item_board_notice;
    public static final int list_item_community_cp_install_desc = com.zalrivia.everytime.R.layout.list_item_community_cp_install_desc;
    public static final int list_item_community_install_desc = com.zalrivia.everytime.R.layout.list_item_community_install_desc;
    public static final int list_item_community_name_header = com.zalrivia.everytime.R.layout.list_item_community_name_header;
    public static final int list_item_home_ad = com.zalrivia.everytime.R.layout.list_item_home_ad;
    public static final int list_item_home_card = com.zalrivia.everytime.R.layout.list_item_home_card;
    public static final int list_item_home_menu = com.zalrivia.everytime.R.layout.list_item_home_menu;
    public static final int list_item_home_section_title = com.zalrivia.everytime.R.layout.list_item_home_section_title;
    public static final int list_item_load_more = com.zalrivia.everytime.R.layout.list_item_load_more;
    /**
     * The suffixes are part of the layout names, so a field name must match the R.layout name
     * exactly.
     */
    public static final int list_item_margin_12dp_white = com.zalrivia.everytime.R.layout.list_item_margin_12dp_white;
    public static final int list_item_margin_1px = com.zalrivia.everytime.R.layout.list_item_margin_1px;
    public static final int list_item_margin_8dp = com.zalrivia.everytime.R.layout.list_item_margin_8dp;

    /**
     * Private so the class serves only as a holder of ids.
     */
    private LayoutRes() {}
}
