package res;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class ResourceLayout {
    public static final int naver__ads__mraid_closeable_view = com.zalrivia.everytime.R.layout.naver__ads__mraid_closeable_view;

    private ResourceLayout() {}
}
