package com.zalrivia.everytime.ui.myinfo

/**
 * Sealed, so a when over these cases needs no else branch.
 */
sealed class AdProvider {

    object CategoryParser : AdProvider()
    object CategoryCreator : AdProvider()

    data class ShowSnackBar(val messageResId: Int) : AdProvider()
    data class ShowDarkModeOptionDialog(val darkModeChoiceItems: List<Int>, val currentOption: Int) : AdProvider()

}
