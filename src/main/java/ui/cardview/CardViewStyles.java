/*
 * Style ids for the card view: a base style, the default style, and dark and light variants.
 */
package ui.cardview;

/**
 * CardView style resource ids.
 */
public final class CardViewStyles {
	public static final int Base_CardView = 2131951637;
	public static final int CardView = 2131951907;
	public static final int CardView_Dark = 2131951908;
	public static final int CardView_Light = 2131951909;
}
