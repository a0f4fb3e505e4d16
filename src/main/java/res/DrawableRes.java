package res;

/** drawable resource ids the code reads under this name; the values are those of R.drawable. */
public final class DrawableRes {
    public static final int icn_24_leave = com.zalrivia.everytime.R.drawable.icn_24_leave;
    public static final int icn_24_notification = com.zalrivia.everytime.R.drawable.icn_24_notification;
    public static final int icn_24_notification_off = com.zalrivia.everytime.R.drawable.icn_24_notification_off;

    private DrawableRes() {}
}
