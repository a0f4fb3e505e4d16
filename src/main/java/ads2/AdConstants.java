/*
 * Holds one shared constant, lower-cased with root locale rules on any device language.
 */
package ads2;

import java.util.Locale;

public final class AdConstants {
    public static final String REAL_TYPE = "real".toLowerCase(Locale.ROOT);
}
