/*
 * Wraps a view binding in a VoidViewHolder, adding no binding logic.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import androidx.viewbinding.ViewBinding

class HomeCardSimpleViewHolder(binding: ViewBinding) : VoidViewHolder(binding)
