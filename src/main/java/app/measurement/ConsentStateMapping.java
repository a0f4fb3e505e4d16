/*
 * Maps each zziq consent state's ordinal to a fixed case number (UNINITIALIZED 1, DEFAULT 2,
 * DENIED 3, GRANTED 4), so switches over zziq can branch on these numbers.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zziq;

// Switch case numbers for the consent states.
public final class ConsentStateMapping {
    public static final int[] $SwitchMap$com$google$android$gms$measurement$internal$zziq = new int[zziq.values().length];

    static {
        // Each entry has its own try, so a constant that is absent at run time and raises
        // NoSuchFieldError leaves its slot at 0 without stopping the other entries.
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zziq[zziq.UNINITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zziq[zziq.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zziq[zziq.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zziq[zziq.GRANTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
