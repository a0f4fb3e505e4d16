/*
 * Marks a read-only Set; it declares no members of its own.
 */
package collections

public interface ImmutableSet<out E> : Set<E>
