/*
 * Attribute resource ids for a card view: background color, corner radius, elevation and its
 * maximum, the corner-overlap and compat-padding flags, the default style, and content padding
 * overall or for each side.
 */
package ui.cardview;

/**
 * CardView attribute resource ids.
 */
public final class CardViewAttrs {
	public static final int cardBackgroundColor = 2130968762;
	public static final int cardCornerRadius = 2130968763;
	public static final int cardElevation = 2130968764;
	public static final int cardMaxElevation = 2130968766;
	public static final int cardPreventCornerOverlap = 2130968767;
	public static final int cardUseCompatPadding = 2130968769;
	public static final int cardViewStyle = 2130968770;
	public static final int contentPadding = 2130968915;
	public static final int contentPaddingBottom = 2130968916;
	public static final int contentPaddingLeft = 2130968918;
	public static final int contentPaddingRight = 2130968919;
	public static final int contentPaddingTop = 2130968921;
}
