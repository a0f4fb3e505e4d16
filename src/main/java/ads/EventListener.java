/*
 * Single-method callback that receives NamedEvent objects carrying a type and detail.
 */
package ads;

public interface EventListener {
    void onEvent(NamedEvent event);
}
