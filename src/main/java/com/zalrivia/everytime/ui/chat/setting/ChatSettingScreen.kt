/*
 * Builds the chat settings screen: a scaffold whose toolbar hands the back press to the caller,
 * over a lazy column filled from a fixed list of section headers and menu rows. Each entry is
 * drawn by Section or Menu according to its subtype. A tapped menu row is mapped by its type to
 * one of the two navigation callbacks passed in, so where the user goes next is up to the caller.
 */
package com.zalrivia.everytime.ui.chat.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res2.R
import com.zalrivia.everytime.ui.component.EverytimeToolbar
import theme.menuTitleStyle
import theme.sectionTitleStyle

@Composable
fun ChatSettingScreen(
    onBackButtonClicked: () -> Unit,
    moveToManageBlockedLetterScreen: () -> Unit,
    moveToLetterSettingScreen: () -> Unit,
) {
    // remember keeps one list instance across recompositions, so the entries are built once while
    // this composable stays in the composition, not on every redraw.
    val chatSettingList = remember {
        listOf(
            ChatSettingListItem.SectionItem(R.string.message_box),
            ChatSettingListItem.MenuItem(ChatSettingListItem.MenuItem.Type.MANAGE_BLOCKED_LETTER_BOX),
            ChatSettingListItem.MenuItem(ChatSettingListItem.MenuItem.Type.LETTER_SETTING),
        )
    }

    Scaffold(
        topBar = {
            EverytimeToolbar(
                title = stringResource(R.string.settings),
                onBackButtonClicked = onBackButtonClicked
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(vertical = 12.dp)
        ) {
            // Entries render in list order, so the message box header sits above the two menu rows
            // that follow it.
            items(chatSettingList) { item ->
                when (item) {
                    is ChatSettingListItem.SectionItem -> Section(item)
                    is ChatSettingListItem.MenuItem -> Menu(
                        item = item,
                        onClickMenu = {
                            when (item.type) {
                                // A menu type other than these two does nothing when tapped.
                                ChatSettingListItem.MenuItem.Type.MANAGE_BLOCKED_LETTER_BOX -> moveToManageBlockedLetterScreen()
                                ChatSettingListItem.MenuItem.Type.LETTER_SETTING -> moveToLetterSettingScreen()
                                else -> {}
                            }
                        }
                    )
                    else -> {}
                }
            }
        }
    }
}

@Composable
fun Menu(
    item: ChatSettingListItem.MenuItem,
    onClickMenu: () -> Unit,
) {
    // clickable comes before padding, so the whole padded row responds to taps, not just the text
    // area.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClickMenu() }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the arrow leaves free, which pushes the icon to
        // the trailing edge.
        Text(
            text = stringResource(item.type.title),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.gray800),
            style = menuTitleStyle
        )
        // With a null contentDescription, accessibility services skip the arrow and announce only
        // the title.
        Icon(
            painter = painterResource(R.drawable.icn_16_arrow_right),
            contentDescription = null,
            tint = colorResource(R.color.gray500)
        )
    }
}

@Composable
fun Section(item: ChatSettingListItem.SectionItem) {
    // Headers use the same padding and text color as menu rows, so their text lines up and only
    // the style differs.
    Text(
        text = stringResource(item.title),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp, vertical = 12.dp),
        color = colorResource(R.color.gray800),
        style = sectionTitleStyle
    )
}
