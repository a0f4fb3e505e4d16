/*
 * Walks the keys of the map in params.N as strings, taking the key set at construction. It is
 * read-only: remove always throws UnsupportedOperationException.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzba;

import java.util.Iterator;

public final class BundleKeyIterator implements Iterator {
    public final Iterator<String> keyIterator;

    public BundleKeyIterator(zzba params) {
        this.keyIterator = params.N.keySet().iterator();
    }

    public final boolean hasNext() {
        return this.keyIterator.hasNext();
    }

    public final Object next() {
        return (String) this.keyIterator.next();
    }

    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
