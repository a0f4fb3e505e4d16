/*
 * Abstract token result with creation and expiration timestamps, implemented by
 * InstallationTokenResult.
 */
package installation.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TokenResultBase {
    public abstract String getToken();

    public abstract long getTokenCreationTimestamp();

    public abstract long getTokenExpirationTimestamp();
}
