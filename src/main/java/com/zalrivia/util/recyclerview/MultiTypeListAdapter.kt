package com.zalrivia.util.recyclerview

import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

/**
 * Adapter for displaying a list of items. Supports multiple ViewTypes and
 * no OnClick events.
 *
 * @param checkParameter Lambda Function that computes a Key for each item to determine item identity/uniqueness
 * @see BaseListAdapter for support of single view type
 */
abstract class MultiTypeListAdapter<T : MultiTypeItem, out E : Enum<E>>(
  checkParameter: (T) -> Any
) : BaseListAdapter<T>(checkParameter) {

  // View types are resolved from the enum class given as the second type argument of the subclass
  private val enumValues: Array<out E> by lazy {
    // Works only when the concrete adapter directly extends this class with concrete type
    // arguments. Otherwise the cast fails.
    val parametrizedType = javaClass.genericSuperclass as ParameterizedType
    val enumType = parametrizedType.actualTypeArguments[1] as Class<E>
    enumType.enumConstants ?: throw Exception()
  }

  /**
   * The enum ordinal is the view type, and onCreateViewHolder maps it back by indexing the enum
   * constants.
   */
  final override fun getItemViewType(position: Int): Int = getItem(position).viewType().ordinal

  final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    enumValues[viewType].createViewHolder(parent)

  @Suppress("UNCHECKED_CAST")
  private fun Enum<@UnsafeVariance E>.createViewHolder(parent: ViewGroup) =
    createViewHolder(this as E, parent)

  abstract fun createViewHolder(viewType: @UnsafeVariance E, parent: ViewGroup): BaseViewHolder<out T>
}
