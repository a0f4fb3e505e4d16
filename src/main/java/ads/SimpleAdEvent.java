/*
 * Concrete ad event carrying only its type and creation time.
 */
package ads;

public final class SimpleAdEvent extends AdEvent {
    public SimpleAdEvent(String type) {
        super(type);
    }
}
