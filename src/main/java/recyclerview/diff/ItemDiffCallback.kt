/*
 * Gives DiffUtil checks that treat two items as the same item, and as having the same contents,
 * only when they are equal.
 */
package recyclerview.diff

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback<T : Any>(@Suppress("UNUSED_PARAMETER") flags: Int) : DiffUtil.ItemCallback<T>() {
  /**
   * Because item identity also uses equals, an edited item is reported as removed and inserted,
   * not as changed.
   */
  val itemsTheSameCheck: (T, T) -> Boolean = EqualityComparator()
  val contentsTheSameCheck: (T, T) -> Boolean = EqualityComparator()

  override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
    itemsTheSameCheck.invoke(oldItem, newItem)

  override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
    contentsTheSameCheck.invoke(oldItem, newItem)
}
