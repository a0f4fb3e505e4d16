/*
 * Lists two values, ATTACH and URL, with no members or behaviour.
 */
package com.zalrivia.everytime.ui.media

enum class DataType { ATTACH, URL }
