/*
 * Mirrors layout resource ids from the generated R.layout class as public static final int
 * constants with the same names, set when the class is initialized. The class has no methods or
 * state beyond these constants. Reading a field only reads an int: nothing is inflated or checked
 * here. Each field equals its R counterpart, so either name works in any call that takes a layout
 * id.
 */
package app.res2;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class LayoutIds {
    /**
     * Each assignment reads the R field directly, so removing a layout from the resources stops
     * this line from compiling instead of failing at run time.
     */
    public static final int activity_dept_select_web_view = com.zalrivia.everytime.R.layout.activity_dept_select_web_view;
    public static final int activity_next_lecture_widget_setting = com.zalrivia.everytime.R.layout.activity_next_lecture_widget_setting;
    public static final int activity_week_widget_setting = com.zalrivia.everytime.R.layout.activity_week_widget_setting;
    public static final int activity_widget_setting = com.zalrivia.everytime.R.layout.activity_widget_setting;
    public static final int app_widget_timetable_nextlecture = com.zalrivia.everytime.R.layout.app_widget_timetable_nextlecture;
    public static final int app_widget_timetable_oneday = com.zalrivia.everytime.R.layout.app_widget_timetable_oneday;
    public static final int app_widget_todo = com.zalrivia.everytime.R.layout.app_widget_todo;
    public static final int cell_subject_time_filter = com.zalrivia.everytime.R.layout.cell_subject_time_filter;
    public static final int day_column_for_subject_time_filter = com.zalrivia.everytime.R.layout.day_column_for_subject_time_filter;
    public static final int fragment_timetable_theme_setting = com.zalrivia.everytime.R.layout.fragment_timetable_theme_setting;
    public static final int list_item_chat_room_join_condition_deletable_chip = com.zalrivia.everytime.R.layout.list_item_chat_room_join_condition_deletable_chip;
    public static final int list_item_chat_room_join_condition_selectable_chip = com.zalrivia.everytime.R.layout.list_item_chat_room_join_condition_selectable_chip;
    public static final int list_item_drawer_letter_box_setting = com.zalrivia.everytime.R.layout.list_item_drawer_letter_box_setting;
    public static final int list_item_drawer_letter_box_source = com.zalrivia.everytime.R.layout.list_item_drawer_letter_box_source;
    public static final int list_item_section_todo_widget = com.zalrivia.everytime.R.layout.list_item_section_todo_widget;
    public static final int list_item_todo_widget = com.zalrivia.everytime.R.layout.list_item_todo_widget;
    public static final int toolbar_actionbar_done_cancel = com.zalrivia.everytime.R.layout.toolbar_actionbar_done_cancel;

    /**
     * Private and empty, so no instance can be made and code reads the static fields directly.
     */
    private LayoutIds() {}
}
