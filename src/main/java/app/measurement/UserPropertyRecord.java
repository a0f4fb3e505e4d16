/*
 * Holds a name, an origin and a creation timestamp, plus timedOut and timeToLive values; the short
 * constructor sets timedOut to false and timeToLive to 0. Every new record starts with active set
 * to false, and active is the only field that can change later.
 */
package app.measurement;

public final class UserPropertyRecord {
    public final long creationTimestamp;
    public boolean active;
    public final String name;
    public final String origin;
    public final boolean timedOut;
    public final long timeToLive;

    public UserPropertyRecord(String name, String origin, long creationTimestamp) {
        this(name, origin, creationTimestamp, false, 0);
    }

    public UserPropertyRecord(String name, String origin, long creationTimestamp, boolean timedOut, long timeToLive) {
        this.name = name;
        this.origin = origin;
        this.creationTimestamp = creationTimestamp;
        this.active = false;
        this.timedOut = timedOut;
        this.timeToLive = timeToLive;
    }
}
