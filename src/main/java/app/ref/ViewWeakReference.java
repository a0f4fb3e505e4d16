/*
 * Weak reference to a View, cast from the Object given at construction.
 */
package app.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewWeakReference extends WeakReference<View> {
    public ViewWeakReference(Object o) {
        super((View)o);
    }
}
