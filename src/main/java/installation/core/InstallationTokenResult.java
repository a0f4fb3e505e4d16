/*
 * Immutable value type implementing TokenResultBase, with equals, hashCode and toString built from
 * all three fields.
 */
package installation.core;

/**
 * Data model that represents the result of requesting an installation auth token.
 */
public final class InstallationTokenResult extends TokenResultBase {


    /**
     * token must not be null, because equals and hashCode call methods on it.
     */
    public InstallationTokenResult(
            String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getTokenCreationTimestamp() {
        return tokenCreationTimestamp;
    }

    @Override
    public long getTokenExpirationTimestamp() {
        return tokenExpirationTimestamp;
    }

    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof TokenResultBase)) {
            return false;
        } else {
            // Any TokenResultBase with the same token and timestamps, read through its getters,
            // counts as equal whatever its concrete class.
            TokenResultBase other = (TokenResultBase)o;
            return this.token.equals(other.getToken()) && this.tokenExpirationTimestamp == other.getTokenExpirationTimestamp() && this.tokenCreationTimestamp == other.getTokenCreationTimestamp();
        }
    }

    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.token.hashCode();
        long l = this.tokenExpirationTimestamp;
        h *= 1000003;
        // Each long folds into an int by XORing its two 32-bit halves: 4294967301 has high half 1
        // and low half 5, giving 4. Multiplying by 1000003 before each step makes field order
        // matter, and any overflow simply wraps.
        h ^= (int)(l ^ l >>> 32);
        l = this.tokenCreationTimestamp;
        h *= 1000003;
        h ^= (int)(l >>> 32 ^ l);
        return h;
    }

    public String toString() {
        return "InstallationTokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", tokenCreationTimestamp=" + this.tokenCreationTimestamp + "}";
    }
}
