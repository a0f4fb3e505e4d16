/*
 * Each constant mirrors one R.string id, which a caller passes to a resource lookup to get the
 * text. The private constructor keeps the class from being instantiated.
 */
package res;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class StringRes {
    public static final int cancel = com.zalrivia.everytime.R.string.cancel;
    public static final int chat_leave = com.zalrivia.everytime.R.string.chat_leave;
    public static final int chat_notification_off = com.zalrivia.everytime.R.string.chat_notification_off;
    public static final int chat_notification_on = com.zalrivia.everytime.R.string.chat_notification_on;
    public static final int confirm_leave_chatroom = com.zalrivia.everytime.R.string.confirm_leave_chatroom;
    /**
     * This is a separate entry from confirm_leave_chatroom, so its text can change on its own.
     */
    public static final int confirm_leave_chatroom_moderator = com.zalrivia.everytime.R.string.confirm_leave_chatroom_moderator;
    public static final int leave = com.zalrivia.everytime.R.string.leave;

    private StringRes() {}
}
