/*
 * Marker type with no members of its own beyond javax.inject.Provider.
 */
package app.provider;

public interface ScopedProvider<T> extends javax.inject.Provider<T> {
}
