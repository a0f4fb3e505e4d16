package materialres;

/** styleable resource ids the code reads under this name; the values are those of R.styleable. */
public final class MaterialStyleables {
    public static final int[] CardView = com.zalrivia.everytime.R.styleable.CardView;
    public static final int CardView_cardCornerRadius = com.zalrivia.everytime.R.styleable.CardView_cardCornerRadius;

    private MaterialStyleables() {}
}
