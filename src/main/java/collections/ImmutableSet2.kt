package collections

/**
 * A read-only Set marker that adds no members to Set.
 */
public interface ImmutableSet2<out E> : Set<E>
