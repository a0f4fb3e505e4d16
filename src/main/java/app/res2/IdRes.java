/*
 * Holds int identifiers for id resources, all distinct and covering 19 consecutive integers. Some
 * are assigned at their declaration and the rest in the static block, where each must be set
 * exactly once.
 */
package app.res2;

public final class IdRes {
    public static final int board_search;
    public static final int subject_search;
    public static final int friend_timetable;
    public static final int todo_list;
    public static final int webview;
    public static final int article_search;

    public static final int chat_room_info;
    public static final int chat_room_user_profile;
    public static final int my_chat_room = 2131623950;
    public static final int add_friend;
    public static final int user_profile_manage = 2131623953;
    
    public static final int article_list;
    public static final int delete;

    public static final int cp_webview = 2131623946;
    public static final int community_board = 2131623942;
    public static final int community_web = 2131623943;
    public static final int cp_search = 2131623945;
    public static final int cp_article_detail = 2131623944;

    public static final int ef_image_picker_menu_main = 2131623948;

    static {
        add_friend = 2131623936;
        article_list = 2131623937;
        article_search = 2131623938;
        board_search = 2131623939;
        chat_room_info = 2131623940;
        chat_room_user_profile = 2131623941;
        delete = 2131623947;
        friend_timetable = 2131623949;
        subject_search = 2131623951;
        todo_list = 2131623952;
        webview = 2131623954;
    }
}
