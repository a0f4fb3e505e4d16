/*
 * Lazily caches the first value from a wrapped provider without a lock. of() wraps a
 * SwitchingProvider unless it is already a DelegatedProvider or DoubleCheck. get() then stores the
 * first result in instance and clears provider, so the wrapped provider can be released.
 * UNINITIALIZED is a private sentinel object, so null is a valid cached value.
 */
package app.provider;

import app.component.ActivityComponentImpl;

public final class DelegatedProvider<T> implements ScopedProvider<T> {
    
    public static final Object UNINITIALIZED = new Object();
    public volatile javax.inject.Provider<T> provider;
    public volatile Object instance;

    public static ScopedProvider of(ActivityComponentImpl.SwitchingProvider provider) {
        // The casts through Object let a SwitchingProvider be tested against these provider
        // classes, and an existing wrapper is returned rather than wrapped twice.
        if ((Object) provider instanceof DelegatedProvider || (Object) provider instanceof DoubleCheck) {
            return (ScopedProvider) (Object) provider;
        }
        DelegatedProvider checked = new DelegatedProvider();
        checked.instance = UNINITIALIZED;
        checked.provider = provider;
        return checked;
    }

    // Caches the first value without locking
    @Override
    public T get() {
        // Two threads can both see the sentinel here and each call the wrapped provider; the last
        // write to instance stays.
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            javax.inject.Provider switchingProvider = this.provider;
            // A null provider means another thread stored its result after instance was read
            // above, so instance is read again instead of calling get().
            if (switchingProvider == null) {
                return (T) this.instance;
            }
            result = switchingProvider.get();
            this.instance = result;
            this.provider = null;
        }
        return (T) result;
    }
}
