/*
 * Receives the start, each change event, and finish of an ad's state.
 */
package ads;

public interface AdStateListener {
    void onStateChanged(AdEvent event);

    void onStateFinished();

    void onStateStarted();
}
