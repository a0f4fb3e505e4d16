/*
 * Holds ready-built composable lambdas for the timetable create and list screens, kept as object
 * properties so each is created once and reused. Inside TimetableListActivityKt the lambdas nest
 * into screen trees: a top bar of actions with empty callbacks and a content column go into a
 * Scaffold, which a full-size Surface wraps. Two such trees are built from separate lambdas.
 * Properties refer only to ones declared above them, so declaration order must be kept.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletons {
    internal object TimetableCreateActivityKt {
        /**
         * Modifier.fillMaxSize makes the icon as large as the slot holding it, and its description
         * stays the fixed English word "Back".
         */
        val `lambda-1`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = 2131231230),
                contentDescription = "Back",
                modifier = Modifier.fillMaxSize(),
                tint = colorResource(id = 2131099823)
            )
        }
        /**
         * The RowScope receiver lets this text go into a Row-based slot; the dimension's raw value
         * is reused as sp, so a dimension of 18dp gives 18sp text.
         */
        val `lambda-2`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = 2131886557),
                color = colorResource(id = 2131099811),
                fontSize = dimensionResource(id = 2131165284).value.sp,
                fontWeight = FontWeight.f,
                letterSpacing = 0.sp
            )
        }
    }

    internal object TimetableListActivityKt {
        val `lambda-1`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = 2131231224),
                contentDescription = "Back",
                modifier = Modifier.fillMaxSize(),
                tint = colorResource(id = 2131099823)
            )
        }
        /**
         * Unlike the back icons, this description comes from a string resource, so it follows the
         * app's language.
         */
        val `lambda-2`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = 2131231222),
                contentDescription = stringResource(id = 2131886513),
                modifier = Modifier.fillMaxSize(),
                tint = colorResource(id = 2131099823)
            )
        }
        /**
         * Both callbacks are empty lambdas, so any action in this bar does nothing when triggered.
         */
        val `lambda-3`: @Composable () -> Unit = {
            timetableListActions({}, {})
        }
        val `lambda-4`: @Composable () -> Unit = {
            timetableListActions({}, {})
        }
        /**
         * Scaffold passes innerPadding here; applying it keeps the list content from sitting under
         * the top bar.
         */
        val `lambda-5`: @Composable (PaddingValues) -> Unit = { innerPadding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                timetableListContent()
            }
        }
        /**
         * Object properties initialise in declaration order, so moving this above lambda-4 or
         * lambda-5 would hand Scaffold a null slot at startup.
         */
        val `lambda-6`: @Composable () -> Unit = {
            Scaffold(
                topBar = `lambda-4`,
                content = `lambda-5`
            )
        }
        val `lambda-7`: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = colorResource(id = 2131099811),
                content = `lambda-6`
            )
        }
        val `lambda-8`: @Composable () -> Unit = {
            timetableListActions({}, {})
        }
        val `lambda-9`: @Composable () -> Unit = {
            timetableListActions({}, {})
        }
        val `lambda-10`: @Composable (PaddingValues) -> Unit = { innerPadding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                timetableListContent()
            }
        }
        /**
         * Builds the second tree the same way as lambda-6, but from lambda-9 and lambda-10.
         */
        val `lambda-11`: @Composable () -> Unit = {
            Scaffold(
                topBar = `lambda-9`,
                content = `lambda-10`
            )
        }
        /**
         * Gives the whole second screen tree one full-size background colour from a resource.
         */
        val `lambda-12`: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = colorResource(id = 2131099811),
                content = `lambda-11`
            )
        }
    }
}
