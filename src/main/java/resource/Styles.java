package resource;

/** style resource ids the code reads under this name; the values are those of R.style. */
public final class Styles {
    public static final int FullscreenDialogTheme = com.zalrivia.everytime.R.style.FullscreenDialogTheme;

    private Styles() {}
}
