/*
 * Timed event that adds a free-form detail string beside its type.
 */
package ads;

public class NamedEvent extends TimedEvent {
    public final String detail;

    public NamedEvent(String type, String detail) {
        super(type);
        this.detail = detail;
    }
}
