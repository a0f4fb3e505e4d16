package app.resources2;

// View id resources used as view tags by fragments
public final class FragmentViewTagIds {
    /**
     * Distinct ids keep one tag from overwriting another on the same view.
     */
    public static final int fragment_container_view_tag = 2131362336;

    public static final int special_effects_controller_view_tag = 2131362999;

    public static final int visible_removing_fragment_view_tag = 2131363589;
}
