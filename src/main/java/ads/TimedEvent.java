/*
 * Event base that records its type and the wall-clock milliseconds at construction.
 */
package ads;

public class TimedEvent {
    public final String type;
    public final long timestamp = System.currentTimeMillis();

    public TimedEvent(String type) {
        this.type = type;
    }
}
