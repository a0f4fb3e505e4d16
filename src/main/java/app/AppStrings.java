/*
 * Gathers the string resource ids read through this class, one constant per resource under the
 * resource's own name, so callers can pass them wherever an Android API takes a string resource
 * id.
 */
package app;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class AppStrings {
    /**
     * Each field forwards one resource id under the same name. If a resource is renamed or removed
     * in the resource files, it has to be changed here as well, or this class no longer compiles.
     */
    public static final int cp_app_install_desc_title_3 = com.zalrivia.everytime.R.string.cp_app_install_desc_title_3;
    public static final int cp_cancel = com.zalrivia.everytime.R.string.cp_cancel;
    public static final int cp_confirm_needauth_to_comment = com.zalrivia.everytime.R.string.cp_confirm_needauth_to_comment;
    public static final int cp_confirm_remove_and_report_article_by_creator = com.zalrivia.everytime.R.string.cp_confirm_remove_and_report_article_by_creator;
    public static final int cp_confirm_remove_article_by_creator = com.zalrivia.everytime.R.string.cp_confirm_remove_article_by_creator;
    public static final int cp_confirm_setnotice = com.zalrivia.everytime.R.string.cp_confirm_setnotice;
    public static final int cp_err_empty_content = com.zalrivia.everytime.R.string.cp_err_empty_content;
    public static final int cp_err_insert_link_limit = com.zalrivia.everytime.R.string.cp_err_insert_link_limit;
    public static final int cp_insert_link = com.zalrivia.everytime.R.string.cp_insert_link;
    public static final int cp_msg_posting = com.zalrivia.everytime.R.string.cp_msg_posting;
    public static final int cp_msg_processing = com.zalrivia.everytime.R.string.cp_msg_processing;
    public static final int cp_ok = com.zalrivia.everytime.R.string.cp_ok;
    public static final int cp_remove = com.zalrivia.everytime.R.string.cp_remove;
    public static final int cp_remove_and_report = com.zalrivia.everytime.R.string.cp_remove_and_report;
    public static final int cp_setnotice = com.zalrivia.everytime.R.string.cp_setnotice;
    public static final int msg_picture_saved = com.zalrivia.everytime.R.string.msg_picture_saved;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private AppStrings() {}
}
