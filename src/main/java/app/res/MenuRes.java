package app.res;

/** menu resource ids the code reads under this name; the values are those of R.menu. */
public final class MenuRes {
    public static final int community_web = com.zalrivia.everytime.R.menu.community_web;
    public static final int cp_search = com.zalrivia.everytime.R.menu.cp_search;

    private MenuRes() {}
}
