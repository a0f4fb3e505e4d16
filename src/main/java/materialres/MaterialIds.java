package materialres;

/** id resource ids the code reads under this name; the values are those of R.id. */
public final class MaterialIds {
    public static final int mtrl_card_checked_layer_id = com.zalrivia.everytime.R.id.mtrl_card_checked_layer_id;

    private MaterialIds() {}
}
