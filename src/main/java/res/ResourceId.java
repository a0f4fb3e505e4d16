package res;

/** id resource ids the code reads under this name; the values are those of R.id. */
public final class ResourceId {
    public static final int close_button = com.zalrivia.everytime.R.id.close_button;
    public static final int content_container = com.zalrivia.everytime.R.id.content_container;

    private ResourceId() {}
}
