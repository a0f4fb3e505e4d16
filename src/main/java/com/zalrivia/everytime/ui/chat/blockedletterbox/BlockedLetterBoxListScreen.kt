/*
 * Shows a paged list of blocked letter boxes, with a spinner while loading, a message when the
 * list is empty, and an undo button on each row. The screen reads the view model's state with
 * lifecycle awareness, shows its toasts as snackbars, and passes the list and callbacks to
 * BlockedLetterBoxList. BlockedLetterBoxList draws only the Content items and asks for more rows
 * through BottomReachedListener as scrolling nears the end. When a launched activity returns a
 * positive id in the "resultUnblockBoxId" extra, the screen removes that box through the view
 * model.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.zalrivia.everytime.ui.component.EverytimeScaffold
import com.zalrivia.everytime.ui.component.LoadingProgressBar
import com.zalrivia.shared.ui.util.UiState
import kotlinx.coroutines.flow.filter
import resources.R
import typography.Typography

@Composable
fun BlockedLetterBoxListScreen(
    viewModel: BlockedLetterBoxListViewModel = viewModel(),
    onBackButtonClicked: () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    // A state equal to UiState.Loading shows only the spinner. Any other state passes its data to
    // the list, and null data becomes an empty list, which shows the empty message.
    val listState by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Results with no intent are dropped. A missing extra gives -1, and takeIf also drops 0 and
    // negative ids, so only positive ids reach removeBox. For example, an extra of 42 removes box
    // 42, and a missing extra changes nothing.
    val unblockLetterBoxLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.data == null) return@rememberLauncherForActivityResult
        val unblockBoxId = result.data!!.getLongExtra("resultUnblockBoxId", -1L)
            .takeIf { it > 0 }
        if (unblockBoxId != null) {
            viewModel.removeBox(unblockBoxId)
        }
    }

    // The scaffold owns the snackbar host that the toast collector below writes to.
    EverytimeScaffold(
        scaffoldState = scaffoldState,
        toolbarTitle = stringResource(id = R.string.message_box_list_blocked),
        onBackButtonClicked = onBackButtonClicked,
    ) { innerPadding ->
        if (listState == UiState.Loading) {
            LoadingProgressBar()
        } else {
            // The scaffold's inner padding keeps the list clear of the toolbar.
            val modifier = Modifier
                .padding(innerPadding)
            BlockedLetterBoxList(
                modifier = modifier,
                list = listState.data ?: emptyList(),
                // Unblock asks first; a tap on the box opens it, where it can be unblocked too.
                onUnblock = UnblockConfirmLambda(context, viewModel),
                onItemClick = UnblockLauncherAction(unblockLetterBoxLauncher, context),
                onBottomReached = LoadMoreLambda(viewModel),
            )
        }
    }

    // repeatOnLifecycle starts collecting each time the lifecycle reaches STARTED and cancels when
    // it drops below STARTED. Each toast is a string resource id, resolved through the context.
    // showSnackbar suspends until its snackbar is gone, so toasts appear one at a time.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            viewModel.toasts.collect {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(it))
            }
        }
    }
}

@Composable
internal fun BlockedLetterBoxList(
    modifier: Modifier = Modifier,
    list: List<BlockedLetterBoxListItem>,
    onUnblock: (Long) -> Unit,
    onItemClick: (Long) -> Unit,
    onBottomReached: () -> Unit,
) {
    // BottomReachedListener reads this same scroll state's layout info, so both must share one
    // instance.
    val lazyListState = rememberLazyListState()

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = lazyListState,
    ) {
        // An empty list still adds one item, the message. That gives a total count of 1 with
        // visible index 0, and 0 >= 1 - 1 - 25, so the bottom-reached callback also fires for an
        // empty list.
        if (list.isEmpty()) {
            item {
                EmptyScreen()
            }
        } else {
            // The trailing paging cursor is not a row.
            items(list.filterIsInstance<BlockedLetterBoxListItem.Content>()) { item ->
                BlockedLetterBox(
                    profileImage = {
                        ProfileImage(url = item.info.profile)
                    },
                    info = item.info,
                    onClick = LetterBoxOpenAction(onItemClick, item),
                    onUndoClick = LetterBoxUndoAction(onUnblock, item),
                )
            }
        }
    }

    // This is attached after the LazyColumn so that it observes the state the column fills with
    // layout info.
    lazyListState.BottomReachedListener {
        onBottomReached()
    }
}

@Composable
internal fun BlockedLetterBox(
    modifier: Modifier = Modifier,
    profileImage: @Composable () -> Unit,
    info: BlockedLetterBoxListItem.Info,
    onClick: () -> Unit,
    onUndoClick: () -> Unit,
) {
    // Height IntrinsicSize.Min sizes the row to its tallest child. The undo button's fillMaxHeight
    // then matches that height instead of growing the row. A tap anywhere in the row opens the box
    // unless the undo button's own clickable takes the tap.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(color = colorResource(id = R.color.gray0))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // BottomEnd alignment places the bookstore badge over the lower-right edge of the 56dp
        // profile image.
        Box(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(
                    start = 24.dp,
                    end = 16.dp,
                ),
            contentAlignment = Alignment.BottomEnd,
        ) {
            profileImage()

            if (info.isBookstore) {
                BookstoreBadge()
            }
        }

        // Weight 1f gives the text the width left after the image and the button. Long titles
        // therefore ellipsize instead of pushing the undo button out of the row.
        LetterBoxInfo(
            modifier = Modifier.weight(1f),
            title = info.title,
            lastMessage = info.lastMessage,
        )

        UnblockButton(
            onUndoClick = onUndoClick,
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ProfileImage(url: String) {
    // The same default drawable shows while loading and after a failed load, so a row always has a
    // round image. Crop fills the 56dp circle without letterboxing.
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = Modifier
            .size(size = 56.dp)
            .border(width = 1.dp, color = colorResource(id = R.color.gray200), shape = CircleShape)
            .clip(shape = CircleShape),
        contentScale = ContentScale.Crop,
        loading = placeholder(R.drawable.img_profile_board_0),
        failure = placeholder(R.drawable.img_profile_board_0),
    )
}

@Composable
private fun BookstoreBadge() {
    // Clip comes before background, so the gray0 fill is circular. The 4dp padding comes last, so
    // the icon is drawn at 16dp inside the 24dp circle.
    Image(
        modifier = Modifier
            .size(size = 24.dp)
            .border(width = 1.dp, color = colorResource(id = R.color.gray200), shape = CircleShape)
            .clip(shape = CircleShape)
            .background(color = colorResource(id = R.color.gray0))
            .padding(all = 4.dp),
        painter = painterResource(id = R.drawable.icn_mcr_board_bookstore),
        contentDescription = null,
    )
}

@Composable
private fun LetterBoxInfo(
    modifier: Modifier,
    title: String,
    lastMessage: String,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The title keeps to one line and the last message to two. Both ellipsize, which keeps row
        // heights bounded.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = Typography.title,
            color = colorResource(id = R.color.gray800),
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = lastMessage,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = Typography.caption,
            color = colorResource(id = R.color.gray600),
        )
    }
}

@Composable
private fun UnblockButton(
    onUndoClick: () -> Unit,
) {
    // The two clickables below share this remembered source, so a press on either one is reported
    // to the pill's ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The outer clickable has no indication and spans the full row height plus 16dp and 24dp side
    // padding, which widens the touch target. wrapContentHeight then centers the pill vertically.
    // Clip runs before the inner ripple clickable, so the ripple stays inside the pill. A 100dp
    // radius gives fully rounded ends at this small height.
    Text(
        // The area around the pill is tappable too; both share one interaction source so the pill shows the ripple.
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onUndoClick,
            )
            .fillMaxHeight()
            .padding(start = 16.dp, end = 24.dp)
            .wrapContentHeight()
            .clip(shape = RoundedCornerShape(100.dp))
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.gray300),
                shape = RoundedCornerShape(100.dp),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onUndoClick,
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        text = stringResource(id = R.string.undo),
        style = Typography.caption,
        color = colorResource(id = R.color.gray500),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun LazyListState.BottomReachedListener(
    buffer: Int = 25,
    onBottomReached: () -> Unit,
) {
    // True when the last visible item is within `buffer` items of the end, or nothing is visible yet.
    val shouldLoadMore = remember {
        derivedStateOf {
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf true
            // With buffer 25 and 40 items this is true once the last visible index reaches 14; with
            // fewer than 26 items the target index is negative, so any visible item triggers it.
            lastItem.index >= layoutInfo.totalItemsCount - 1 - buffer
        }
    }

    // The key is the remembered derived state, which stays the same object across recompositions,
    // so one collector runs while this listener is in the composition. snapshotFlow skips equal
    // consecutive values, and the filter keeps only true. onBottomReached therefore runs once for
    // each change from false to true, not on every scroll frame. If new rows arrive while the flag
    // stays true, the callback does not run again.
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow(ShouldLoadMoreProvider(shouldLoadMore))
            .filter { it }
            .collect { onBottomReached() }
    }
}

@Composable
internal fun EmptyScreen() {
    // Its 120dp vertical padding sets the message well below the toolbar inside the single list
    // item.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = 24.dp,
                vertical = 120.dp,
            ),
        text = stringResource(id = R.string.message_box_list_blocked_empty),
        style = Typography.body,
        color = colorResource(id = R.color.gray500),
        textAlign = TextAlign.Center,
    )
}
