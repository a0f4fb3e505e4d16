/*
 * Holds reusable composable lambdas for the blocked letter box screen as fields of one object, so
 * the same instances are reused rather than rebuilt. The list item lambda shows the empty state,
 * and the two profile image lambdas draw a circular avatar. The private preview lambdas pass those
 * avatars into BlockedLetterBox with sample LetterBox items and no-op click callbacks.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import resources.R

object ComposableSingletons {
    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        EmptyScreen()
    }

    // Preview content, built but not referenced elsewhere
    private val emptyScreenPreview: @Composable () -> Unit = {
        EmptyScreen()
    }

    /**
     * Sizes to 56dp, then draws the 1dp gray circular border, then clips the image to a circle.
     */
    val boardProfileImage: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.img_profile_board_0),
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .border(1.dp, colorResource(R.color.gray300), CircleShape)
                .clip(CircleShape)
        )
    }

    private val blockedLetterBoxPreview: @Composable () -> Unit = {
        BlockedLetterBox(
            imageDrawable = boardProfileImage,
            item = BlockedLetterBoxListItem.LetterBox(0L, null, "집에 가고 싶은 발챙이", "집에 가고 싶어", true),
            onCancelBlockClick = {},
            onBlockClick = {}
        )
    }

    /**
     * Uses the same modifier chain as boardProfileImage, so changes to one usually belong in both.
     */
    val realnameProfileImage: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.img_profile_realname_0),
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .border(1.dp, colorResource(R.color.gray300), CircleShape)
                .clip(CircleShape)
        )
    }

    /**
     * Repeats the sample phrases so both texts run far longer than the short preview's, and sets
     * the final flag to false.
     */
    private val longTextBlockedLetterBoxPreview: @Composable () -> Unit = {
        BlockedLetterBox(
            imageDrawable = realnameProfileImage,
            item = BlockedLetterBoxListItem.LetterBox(
                0L,
                null,
                "집에 가고 싶은 발챙이 발챙이 발챙이 발챙이 발챙이 발챙이",
                "집에 가고 싶어 집에 가고 싶어 집에 가고 싶어 집에 가고 싶어 집에 가고 싶어 집에 가고 싶어 집에 가고 싶어",
                false
            ),
            onCancelBlockClick = {},
            onBlockClick = {}
        )
    }
}
