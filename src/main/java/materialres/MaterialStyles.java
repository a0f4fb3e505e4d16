package materialres;

/** style resource ids the code reads under this name; the values are those of R.style. */
public final class MaterialStyles {
    public static final int CardView = com.zalrivia.everytime.R.style.CardView;

    private MaterialStyles() {}
}
