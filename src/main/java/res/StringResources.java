/*
 * Maps R.string ids one to one. Reading a field yields only the int id, and turning it into text
 * needs a Context or Resources lookup. The private constructor leaves the static fields as the
 * only members in use.
 */
package res;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class StringResources {
    public static final int cp_err_already_reported = com.zalrivia.everytime.R.string.cp_err_already_reported;
    public static final int cp_err_cannot_remove_notice_article = com.zalrivia.everytime.R.string.cp_err_cannot_remove_notice_article;
    public static final int cp_err_cannot_reported_admin_article = com.zalrivia.everytime.R.string.cp_err_cannot_reported_admin_article;
    public static final int cp_err_file_request_failed = com.zalrivia.everytime.R.string.cp_err_file_request_failed;
    public static final int cp_err_not_found_article = com.zalrivia.everytime.R.string.cp_err_not_found_article;
    public static final int cp_err_not_found_board = com.zalrivia.everytime.R.string.cp_err_not_found_board;
    public static final int cp_err_not_found_comment = com.zalrivia.everytime.R.string.cp_err_not_found_comment;
    public static final int cp_err_not_image_file = com.zalrivia.everytime.R.string.cp_err_not_image_file;
    public static final int cp_err_too_big_image_file = com.zalrivia.everytime.R.string.cp_err_too_big_image_file;
    /**
     * cp_err_unknown is its own id, apart from err_unknown held in ResStringResources.
     */
    public static final int cp_err_unknown = com.zalrivia.everytime.R.string.cp_err_unknown;
    public static final int cp_msg_reported = com.zalrivia.everytime.R.string.cp_msg_reported;
    public static final int cp_ok = com.zalrivia.everytime.R.string.cp_ok;
    /**
     * This is not the same entry as cp_err_file_request_failed. Each constant points at its own
     * R.string id, so editing one text leaves the other unchanged.
     */
    public static final int err_file_request_failed = com.zalrivia.everytime.R.string.err_file_request_failed;

    private StringResources() {}
}
