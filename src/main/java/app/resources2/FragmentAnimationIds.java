/*
 * Integer constants naming the enter and exit animations for fragment close, fade and open
 * transitions; the class only holds these fixed values.
 */
package app.resources2;

// Animation resource ids used for fragment transitions
public final class FragmentAnimationIds {
    public static final int fragment_close_enter = 2130837507;
    public static final int fragment_close_exit = 2130837508;
    public static final int fragment_fade_enter = 2130837509;
    public static final int fragment_fade_exit = 2130837510;
    public static final int fragment_open_enter = 2130837511;
    public static final int fragment_open_exit = 2130837512;
}
