/*
 * Builds the timetable list screen from composable lambdas stored as fields: a full-size gray0
 * Surface hosts a Scaffold whose top bar is TimetableListToolbar and whose body centers EmptyView.
 * Two parallel chains produce the same tree: surfaceWrapperComposable leads to
 * surfaceContentComposable, and surfaceScaffoldComposable leads to scaffoldWrapperComposable. Each
 * toolbar lambda passes two empty lambdas to TimetableListToolbar.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrivia.everytime.R

object TimetableListActivityComposables {
    /**
     * fillMaxSize makes the icon take all the space its parent allows, so the caller must bound
     * that space.
     */
    val backIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icn_m_back_gray800),
            contentDescription = "Back",
            modifier = Modifier.fillMaxSize(),
            tint = colorResource(id = R.color.gray800),
        )
    }

    /**
     * Unlike the back icon's literal description, this one comes from a string resource.
     */
    val addIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icn_m_add_gray800),
            contentDescription = stringResource(id = R.string.create_timetable),
            modifier = Modifier.fillMaxSize(),
            tint = colorResource(id = R.color.gray800),
        )
    }

    val topBarComposable: @Composable () -> Unit = {
        TimetableListToolbar({}, {})
    }

    val listTopBarComposable: @Composable () -> Unit = {
        TimetableListToolbar({}, {})
    }

    /**
     * Applying innerPadding keeps the centered EmptyView out of the area the Scaffold reserves for
     * its top bar.
     */
    val bodyComposable: @Composable (PaddingValues) -> Unit = { innerPadding ->
        val modifier = Modifier.fillMaxSize().padding(innerPadding)
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            EmptyView()
        }
    }

    /**
     * The slot lambdas are read when this lambda composes, not when the object is initialized, so
     * the order of field declarations does not matter here.
     */
    val surfaceContentComposable: @Composable () -> Unit = {
        Scaffold(
            topBar = listTopBarComposable,
            content = bodyComposable,
        )
    }

    val surfaceWrapperComposable: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = R.color.gray0),
            content = surfaceContentComposable,
        )
    }

    val scaffoldBarComposable: @Composable () -> Unit = {
        TimetableListToolbar({}, {})
    }

    val scaffoldTopBarComposable: @Composable () -> Unit = {
        TimetableListToolbar({}, {})
    }

    /**
     * Same layout as bodyComposable; it feeds the second chain through scaffoldWrapperComposable.
     */
    val scaffoldBodyComposable: @Composable (PaddingValues) -> Unit = { innerPadding ->
        val modifier = Modifier.fillMaxSize().padding(innerPadding)
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            EmptyView()
        }
    }

    val scaffoldWrapperComposable: @Composable () -> Unit = {
        Scaffold(
            topBar = scaffoldTopBarComposable,
            content = scaffoldBodyComposable,
        )
    }

    /**
     * Same Surface as surfaceWrapperComposable, with the second Scaffold chain as its content.
     */
    val surfaceScaffoldComposable: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = R.color.gray0),
            content = scaffoldWrapperComposable,
        )
    }
}
