/*
 * Sealed parent that the popup menu header, item and reaction entries implement.
 */
package com.zalrivia.shared.ui

sealed interface PopupMenuElement
