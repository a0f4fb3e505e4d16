package installation.core;

import android.text.TextUtils;

import common.Clock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** Decides whether a stored installation's auth token is missing or about to expire. */
public final class TokenExpirationValidator {

    public final Clock store;

    /**
     * Matches exactly 39 characters: a leading A, then 38 letters, digits, underscores or hyphens.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);

    public static TokenExpirationValidator instance;

    /**
     * Lazily creates the shared Clock and the validator. The validator keeps the first Clock it is
     * built with.
     */
    public static TokenExpirationValidator getInstance() {
        if (Clock.instance == null) {
            Clock.instance = new Clock(21);
        }
        Clock clock = Clock.instance;
        if (instance == null) {
            instance = new TokenExpirationValidator(clock);
        }
        return instance;
    }

    public TokenExpirationValidator(Clock utils) {
        this.store = utils;
    }

    /** Return true if there is no token or it expires within the next hour. */
    public final boolean isExpiringSoon(com.google.firebase.installations.local.a_2 prefs) {
        if (TextUtils.isEmpty(prefs.d)) {
            // No token stored yet
            return true;
        }
        long freshCutoff =
                prefs.f
                        + prefs.g;
        // Both sides are in seconds. A sum of 5000 against a clock of 2000 gives 5000 < 5600, so
        // true.
        return freshCutoff < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ONE_HOUR_SECONDS;
    }
}
