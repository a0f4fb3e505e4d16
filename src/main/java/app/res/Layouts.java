package app.res;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class Layouts {
    public static final int cell_time_1 = com.zalrivia.everytime.R.layout.cell_time_1;
    public static final int list_item_board_ad_gray0 = com.zalrivia.everytime.R.layout.list_item_board_ad_gray0;
    public static final int list_item_notification_load_more = com.zalrivia.everytime.R.layout.list_item_notification_load_more;

    private Layouts() {}
}
