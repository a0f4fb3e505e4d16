package com.norteto.v2.ui.timetable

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
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.ExperimentalComposeUiApi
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

import com.norteto.v2.R
import com.norteto.v2.domain.model.YearAndSemester

@ExperimentalMaterialApi
@Composable
fun TimetableNameTextField(textState: MutableState<String>) {
    // Kept in remember so the clickable row, the text field modifier and the launch effect all
    // share one FocusRequester across recompositions.
    val focusRequester = remember { mutableStateOf(FocusRequester()) }
    val focusManager = LocalFocusManager.current
    // Tapping anywhere on the 56.dp row focuses the text field, not just tapping the text itself.
    Row(modifier = Modifier
        .height(56.dp)
        .clickable { focusRequester.value.requestFocus() },
        verticalAlignment = Alignment.CenterVertically) {
        BasicTextField(
            value = textState.value,
            onValueChange = { text ->
                textState.value = text
            },
            modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester.value),
            textStyle = TextStyle(
                color = colorResource(id = R.color.white),
                fontSize = dimensionResource(
                    id = R.dimen.sixteen_font_size
                ).value.sp,
                fontWeight = FontWeight.Medium,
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
            cursorBrush = SolidColor(colorResource(id = R.color.primary)),
            decorationBox = { innerTextField ->
                if (textState.value.isEmpty()) {
                    // The hint shows only while the value is empty. It disappears with the first
                    // typed character.
                    Text(
                        text = stringResource(R.string.timetable_name_hint),
                        color = colorResource(id = R.color.item_text),
                        fontSize = dimensionResource(
                            id = R.dimen.sixteen_font_size
                        ).value.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.sp
                    )
                }
                innerTextField()
            }
        )
        // Runs once when this field enters composition, after the focusRequester modifier is
        // attached, so the field is focused as soon as the screen opens. Recompositions don't
        // request focus again.
        LaunchedEffect(Unit) { focusRequester.value.requestFocus() }
    }
}

@ExperimentalMaterialApi
@Composable
fun YearAndSemesterDropDown(
    initIndex: Int,
    yearAndSemesters: List<YearAndSemester>,
    selectedItem: MutableState<YearAndSemester>
) {
    var expanded by remember { mutableStateOf(false) }
    val items = yearAndSemesters.map { yearAndSemester ->
        with(yearAndSemester) {
            // Each label is built from the year_and_semester format string with year and semester
            // as its arguments, in list order, so menu index i maps to yearAndSemesters[i].
            stringResource(R.string.year_and_semester, year, semester)
        }
    }
    // Seeded from initIndex only on first composition, so a later initIndex change is ignored. An
    // initIndex outside the items range makes items[selectedIndex] throw.
    var selectedIndex by remember { mutableStateOf(initIndex) }
    // Width of the selected-label Text in pixels, used for the menu width. It stays 0 until the
    // first layout pass reports a size.
    var dropDownSize by remember { mutableStateOf(0) }
    Box(modifier = Modifier
        .clickable { expanded = true }) {
        Column {
            Row(modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .height(56.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all row width left after the icon. Long labels are
                // cut to one line with an ellipsis.
                Text(
                    text = items[selectedIndex],
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .wrapContentHeight()
                        .onSizeChanged { size -> dropDownSize = size.width },
                    color = colorResource(id = R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Icon(
                    Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    tint = colorResource(id = R.color.item_text)
                )
            }
        }
        // Converts the measured pixel width to dp for DropdownMenu. For example, 320 px at density
        // 2.0 gives 160.dp, so the menu matches the label width, which excludes the icon and the
        // row padding.
        val dropDownWidth = with(LocalDensity.current) {
            dropDownSize.toDp()
        }
        DropdownMenu(
            modifier = Modifier
                .width(dropDownWidth),
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            items.forEachIndexed { index, s ->
                DropdownMenuItem(
                    onClick = {
                        selectedIndex = index
                        expanded = false
                        selectedItem.value = yearAndSemesters[index]
                    }
                ) {
                    Text(text = s)
                }
            }
        }
    }
}

// Clears the current focus when the user taps on the modified area.
fun Modifier.addFocusCleaner(focusManager: FocusManager, doOnClear: () -> Unit = {}): Modifier {
    // Keyed on Unit, so the tap detector isn't restarted when focusManager or doOnClear change. It
    // keeps the values from the first composition.
    return this.pointerInput(Unit) {
        detectTapGestures(onTap = {
            doOnClear()
            focusManager.clearFocus()
        })
    }
}

@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@Composable
fun Screen(
    initIndex: Int,
    yearAndSemesters: List<YearAndSemester>,
    scaffoldState: ScaffoldState,
    progressState: MutableState<Boolean>,
    onClickClose: () -> Unit,
    onCLickDone: (String, YearAndSemester) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val title = remember { mutableStateOf("") }
    // Remembered once from initIndex, so yearAndSemesters must be non-empty and initIndex in
    // range, or this indexing throws. The dropdown updates this state, and the save callback reads
    // it.
    val selectedYearAndSemester = remember { mutableStateOf(yearAndSemesters[initIndex]) }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            Toolbar(
                onClickClose = onClickClose
            ) {
                // Sends the title and selection as they are at click time. An empty title is
                // passed through unchanged.
                onCLickDone(
                    title.value,
                    selectedYearAndSemester.value
                )
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp)
                .addFocusCleaner(focusManager)
        ) {
            TimetableNameTextField(title)
            Divider(
                modifier = Modifier.fillMaxWidth().height(1.dp), color = colorResource(id = R.color.divider)
            )
            YearAndSemesterDropDown(initIndex, yearAndSemesters, selectedYearAndSemester)
            Divider(
                modifier = Modifier.fillMaxWidth().height(1.dp), color = colorResource(id = R.color.divider)
            )
        }
        // The overlay is declared after the Column in the same content, so it draws on top of the
        // form while progressState is true.
        if (progressState.value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = colorResource(id = R.color.primary)
                )
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun Toolbar(
    onClickClose: () -> Unit,
    onCLickDone: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = { onClickClose() },
            modifier = Modifier.size(24.dp)
        ) {
            Icon(Icons.Filled.Close, contentDescription = "")
        }
        Spacer(Modifier.width(24.dp))
        Text(
            text = stringResource(id = R.string.new_timetable),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = colorResource(id = R.color.white),
            fontWeight = FontWeight.Bold,
            fontSize = dimensionResource(id = R.dimen.sixteen_font_size).value.sp,
            letterSpacing = 0.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Button(
            modifier = Modifier
                .defaultMinSize(minWidth = 1.dp)
                .height(30.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.primary)
            ),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 0.dp, bottom = 0.dp),
            onClick = { onCLickDone() }
        ) {
            Text(
                text = "저장",
                color = colorResource(id = R.color.white),
                fontSize = dimensionResource(
                    id = R.dimen.sixteen_font_size
                ).value.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
