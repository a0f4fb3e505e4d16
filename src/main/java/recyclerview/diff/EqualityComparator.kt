/*
 * Compares two values with Kotlin's ==, which checks for null before it calls equals.
 */
package recyclerview.diff

class EqualityComparator<T> : (T, T) -> Boolean {

  override fun invoke(p1: T, p2: T): Boolean = p1 == p2
}
