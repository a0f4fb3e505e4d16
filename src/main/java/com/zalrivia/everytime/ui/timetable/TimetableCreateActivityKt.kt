/*
 * Builds the Compose form for creating a timetable: a top bar with close and done actions, a
 * single-line name field, and a year/semester dropdown, with an optional full-screen spinner.
 * Screen owns two pieces of state, the typed name and the chosen YearAndSemester. It hands each to
 * the field and the dropdown, which write into them, and reads both only when the done button is
 * pressed, passing them to onCLickDone. The caller decides when the spinner shows through
 * progressState. Tapping the form's empty area clears focus via addFocusCleaner.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrivia.everytime.R
import com.zalrivia.everytime.model.YearAndSemester

@Composable
fun TimetableNameTextField(
    textState: MutableState<String>
) {
    val focusManager = LocalFocusManager.current
    // The FocusRequester is remembered, so the same instance stays attached to the text field
    // across recompositions; both the row click and the launch effect use it.
    val focusRequester = remember { mutableStateOf(FocusRequester()) }

    // Clicking anywhere in the 56dp row, including the blank space beside short text, moves focus
    // into the field.
    Row(
        modifier = Modifier
            .height(56.dp)
            .clickable {
                focusRequester.value.requestFocus()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text lives in the caller's MutableState, and every edit is written straight back to
        // it. The Done key on the keyboard only clears focus and submits nothing.
        BasicTextField(
            value = textState.value,
            onValueChange = { textValue ->
                textState.value = textValue
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester.value),
            textStyle = TextStyle(
                fontSize = dimensionResource(id = R.dimen.title).value.sp,
                color = colorResource(id = R.color.gray800),
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(colorResource(id = R.color.red700)),
            decorationBox = { innerTextField ->
                // Placeholder shown while the name is empty
                if (textState.value.isEmpty()) {
                    // The placeholder uses the same font size, weight and letter spacing as the
                    // typed text, so it sits on the same line. It disappears as soon as the first
                    // character is entered.
                    Text(
                        text = stringResource(id = R.string.timetable_name),
                        color = colorResource(id = R.color.gray500),
                        fontSize = dimensionResource(id = R.dimen.title).value.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp
                    )
                }
                innerTextField()
            }
        )

        // LaunchedEffect keyed on Unit runs once, when the field first enters composition, after
        // the requester has been attached. The field therefore gets focus automatically when the
        // screen opens, but not again on later recompositions.
        LaunchedEffect(Unit) {
            focusRequester.value.requestFocus()
        }
    }
}

@Composable
fun YearAndSemesterDropDown(
    initIndex: Int,
    yearAndSemesters: List<YearAndSemester>,
    selectedItem: MutableState<YearAndSemester>
) {
    var expanded by remember { mutableStateOf(false) }
    // The labels are rebuilt on every recomposition in the same order as yearAndSemesters, so a
    // menu index maps directly to a list element.
    val items = yearAndSemesters.map {
        stringResource(id = R.string.year_and_semester, it.year, it
            .semester)
    }
    // selectedIndex is seeded from initIndex only on first composition; a later change to
    // initIndex is ignored. It must be a valid index into the list, or items[selectedIndex]
    // throws.
    var selectedIndex by remember { mutableStateOf(initIndex) }
    // dropDownSize holds the label's measured width in pixels. It stays 0 until the first layout
    // pass.
    var dropDownSize by remember { mutableStateOf(0) }

    Box(
        Modifier.clickable {
            expanded = true
        }
    ) {
        Column {
            Row(Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .height(56.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // The label takes the row's remaining width through weight(1f), leaving room for
                // the arrow icon. Its measured width is recorded so the menu can match it.
                Text(items[selectedIndex], Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .onSizeChanged { size ->
                        dropDownSize = size.width
                    },
                    color = colorResource(R.color.gray800),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Icon(
                    Icons.Filled.ArrowDropDown,
                    null,
                    tint = colorResource(R.color.gray500))
            }
            // The menu width is the label width converted from pixels to dp with the current
            // density, so the menu lines up under the text rather than the whole row.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.width(with(LocalDensity.current) { dropDownSize.toDp() })
            ) {
                // Choosing an item updates both the local index, which drives the label, and the
                // caller's selectedItem, which Screen later reads on done. It also closes the
                // menu.
                items.forEachIndexed { index, s ->
                    DropdownMenuItem(onClick = {
                        selectedIndex = index
                        expanded = false
                        selectedItem.value = yearAndSemesters[index]
                    }) {
                        Text(text = s)
                    }
                }
            }
        }
    }
}

/**
 * The title starts empty, and the selection starts at yearAndSemesters[initIndex], so an empty
 * list or an out-of-range index throws here. Both states are remembered, so only their first
 * values come from the arguments. No validation of the title happens before onCLickDone.
 */
@Composable
fun Screen(
    initIndex: Int,
    yearAndSemesters: List<YearAndSemester>,
    scaffoldState: ScaffoldState,
    progressState: MutableState<Boolean>,
    onClickClose: () -> Unit,
    onCLickDone: (String, YearAndSemester) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val title = remember { mutableStateOf("") }
    val selectedYearAndSemester = remember { mutableStateOf(yearAndSemesters[initIndex]) }

    // The done lambda reads title.value and selectedYearAndSemester.value at click time, so it
    // always passes the latest input rather than the values from when the toolbar was composed.
    Scaffold(scaffoldState = scaffoldState,
        topBar = {
            Toolbar(
                onClickClose = onClickClose,
                onCLickDone = { onCLickDone(title.value, selectedYearAndSemester.value) }
            )
        },
        content = { innerPadding ->
            Column(Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp)
                .addFocusCleaner(focusManager)
            ) {
                // The name field and the dropdown each sit above a 1dp gray divider.
                TimetableNameTextField(title)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = colorResource(id = R.color.gray300)
                )
                YearAndSemesterDropDown(initIndex, yearAndSemesters, selectedYearAndSemester)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = colorResource(id = R.color.gray300)
                )
            }
            if (progressState.value) {
                // When progressState is true, this full-size box is emitted after the form column,
                // so the centered 60dp spinner is drawn on top of it.
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(60.dp),
                        color = colorResource(R.color.red700)
                    )
                }
            }
        }
    )
}

// Clears the focus (and hides the keyboard) when the area is tapped
fun Modifier.addFocusCleaner(focusManager: FocusManager, doOnClear: () -> Unit = {}): Modifier {
    // Keying pointerInput on Unit keeps the tap detector alive across recompositions. As a result
    // it keeps using the focusManager and doOnClear captured at first composition. doOnClear runs
    // before focus is cleared.
    return this.pointerInput(Unit) {
        detectTapGestures(onTap = {
            doOnClear()
            focusManager.clearFocus()
        })
    }
}

/**
 * Lays out the close icon, a title that fills the remaining width and ellipsizes, and a
 * pill-shaped done button. Both callbacks are called with no arguments; the caller supplies any
 * data.
 */
@Composable
fun Toolbar(
    onClickClose: () -> Unit,
    onCLickDone: () -> Unit) {
    Row(Modifier
        .height(56.dp)
        .fillMaxWidth()
        .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The 24dp size modifier shrinks the icon button to the icon's own size. This keeps the
        // close icon aligned with the 24dp horizontal padding.
        IconButton(onClick = { onClickClose() }, Modifier.size(24.dp)) {
            Icon(imageVector = Icons.Filled.Close, null)
        }

        Spacer(modifier = Modifier.width(24.dp))

        Text(text = stringResource(id = R.string.create_timetable),
            color = colorResource(id = R.color.gray800),
            fontSize = dimensionResource(id = R.dimen.title).value.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        // defaultMinSize(minWidth = 1.dp) replaces the button's default minimum width, so the pill
        // fits its short label plus 12dp of horizontal padding. It stays 30dp tall with fully
        // rounded ends.
        Button(onClick = { onCLickDone() },
            modifier = Modifier
                .defaultMinSize(minWidth = 1.dp)
                .height(30.dp),
            shape = RoundedCornerShape(30.dp),
            contentPadding = PaddingValues(12.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.red700)
            )
        ) { Text(text = stringResource(id = R.string.done)) }
    }
}
