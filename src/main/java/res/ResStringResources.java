package res;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class ResStringResources {
    public static final int err_unknown = com.zalrivia.everytime.R.string.err_unknown;
    public static final int msg_unblocked = com.zalrivia.everytime.R.string.msg_unblocked;

    private ResStringResources() {}
}
