/*
 * Base ad event that adds nothing to the timestamped type it inherits.
 */
package ads;

public class AdEvent extends TimedEvent {
    public AdEvent(String type) {
        super(type);
    }
}
