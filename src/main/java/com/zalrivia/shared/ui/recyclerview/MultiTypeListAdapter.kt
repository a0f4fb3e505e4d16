package com.zalrivia.shared.ui.recyclerview

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType

/**
 * Adapter that handles multiple types of view holders based on an enum type.
 * Each item must implement TypedListItem and provide its type.
 */
abstract class MultiTypeListAdapter<T : TypedListItem, E : Enum<E>>(
    checkParameter: (T) -> Any?,
    payloadProvider: ((T, T) -> Bundle)?,
) : BaseListAdapter<T>(checkParameter, payloadProvider) {

    /**
     * All enum values from the enum class used as viewType. Obtains them via reflection.
     */
    @Suppress("UNCHECKED_CAST")
    private val enumValues: Array<E> by lazy {
        // The concrete subclass must extend MultiTypeListAdapter directly with a concrete enum as
        // the second type argument. Otherwise this cast fails at first use.
        val superclass = this@MultiTypeListAdapter::class.java.genericSuperclass
        val type = (superclass as ParameterizedType).actualTypeArguments[1]
        (type as Class<E>).enumConstants ?: throw Exception()
    }

    /**
     * The view type is the enum ordinal. Every getItemType result must be a constant of E, and
     * reordering E changes the view types.
     */
    override fun getItemViewType(position: Int): Int = currentList[position].getItemType().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The first call resolves enumValues by reflection. After that, the ordinal maps back to
        // the same constant.
        return createViewHolder(viewType = enumValues[viewType], parent = parent)
    }

    abstract fun createViewHolder(viewType: E, parent: ViewGroup): BindingViewHolder<*>
}
