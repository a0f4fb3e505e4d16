/*
 * Fans log calls out to a shared static list of listeners. dispatcher forwards each info or warn
 * call to every registered listener in list order. prepareDispatcher first calls prepare on the
 * listeners whose list indices appear as keys in enabledKeys, then returns that same dispatcher.
 */
package app.logging;

import android.util.SparseBooleanArray;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LogDispatcher {

    public interface Listener {

        public void onInfo(String format, Object... args);

        public void onWarn(String format, Object... args);
    }

    public interface PreparableListener extends Listener {
        void prepare();
    }

    /**
     * CopyOnWriteArrayList iteration works on a snapshot, so listeners added or removed during a
     * dispatch take effect from the next call.
     */
    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public static final SparseBooleanArray enabledKeys = new SparseBooleanArray();

    public static final class NoOpListener implements Listener {
        @Override
        public void onInfo(String format, Object... args) {
        }

        @Override
        public void onWarn(String format, Object... args) {
        }
    }

    public static final Listener dispatcher = new Listener() {
        @Override
        public void onInfo(String format, Object... args) {
            final CopyOnWriteArrayList<Listener> listeners = LogDispatcher.listeners;
            for (Listener listener : listeners)
                listener.onInfo(format, args);
        }

        @Override
        public void onWarn(String format, Object... args) {
            final CopyOnWriteArrayList<Listener> listeners = LogDispatcher.listeners;
            for (Listener listener : listeners)
                listener.onWarn(format, args);
        }
    };

    public static Listener prepareDispatcher() {
        final SparseBooleanArray enabledKeys = LogDispatcher.enabledKeys;
        final CopyOnWriteArrayList<Listener> listeners = LogDispatcher.listeners;
        for (int i = 0, size = enabledKeys.size(); i < size; i++) {
            // Only the key is read, and it is used as a list index; that entry must exist and be a
            // PreparableListener, or get or the cast throws.
            final int key = enabledKeys.keyAt(i);
            ((PreparableListener) listeners.get(key)).prepare();
        }
        return dispatcher;
    }
}
