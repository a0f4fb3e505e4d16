/*
 * ImmutableSubList offsets every index by fromIndex into the backing list and sizes itself as
 * toIndex minus fromIndex; for example, fromIndex 2 and toIndex 5 give size 3, with get(0) reading
 * list[2].
 */
package collections

import bindings.ViewBindings

/**
 * A read-only [List]. [ImmutableSubList] is a view of a range of another such list.
 */
public interface ImmutableList2<out E> : List<E> {

  public class ImmutableSubList<out E>(
    list: ImmutableList2<E>,
    private val fromIndex: Int,
    toIndex: Int
    ) : AbstractList<E>(), ImmutableList2<E> {

    private val list: ImmutableList2<E> = list
    override val size: Int = toIndex - this.fromIndex

    init {
      ViewBindings.checkBoundsIndexes(fromIndex, toIndex, this.list.size)
    }

    override fun get(index: Int): E {
      ViewBindings.checkElementIndex(index, this.size)
      return this.list[this.fromIndex + index]
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<E> {
      ViewBindings.checkBoundsIndexes(fromIndex, toIndex, this.size)
      // The offsets are added to this view's own fromIndex, so a sublist of a sublist reads the
      // original list directly rather than stacking views.
      return ImmutableSubList(this.list, fromIndex + this.fromIndex, toIndex + this.fromIndex)
    }
  }
}
