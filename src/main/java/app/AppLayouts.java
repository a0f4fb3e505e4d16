package app;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class AppLayouts {
    public static final int dialog_edittext_link = com.zalrivia.everytime.R.layout.dialog_edittext_link;

    private AppLayouts() {}
}
