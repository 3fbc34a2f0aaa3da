/*
 * Draws the app's top bar, titled by whichever navigation route is currently showing. The current
 * back stack entry is read as Compose state, so the title updates whenever navigation changes. A
 * themed box, with room for the status bar, wraps a TopAppBar that uses the same colour.
 */
package com.dranetia.dashboard.basic.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dranetia.dashboard.basic.R
import com.dranetia.dashboard.basic.navigation.NavRoutes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(alignment: Alignment, navController: NavController) {
    // Reading the back stack entry as state recomposes the bar after each navigation. It yields
    // null before any destination exists.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // A null route or any route not listed here falls through to the sign-in title.
    val title = when (currentRoute) {
        NavRoutes.Sales.route -> stringResource(id = R.string.top_bar_sales)
        NavRoutes.Items.route -> stringResource(id = R.string.top_bar_items)
        NavRoutes.Overview.route -> stringResource(id = R.string.top_bar_overview)
        NavRoutes.Settings.route -> stringResource(id = R.string.top_bar_settings)
        else -> stringResource(id = R.string.top_bar_sign_in)
    }

    // The height adds the status-bar top inset to 48dp, so a 24dp inset gives 72dp. The theme
    // colour then fills the area behind the status bar as well.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp + WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
            .background(colorResource(id = R.color.themeColor))
    ) {
        // The container uses the box's theme colour, so the bar and its surrounding box look like
        // one surface.
        TopAppBar(
            title = {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Modifier.align with the caller's alignment overrides the box's TopStart
                    // default for this text only.
                    Text(
                        modifier = Modifier.align(alignment),
                        text = title,
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(id = R.color.themeColor))
        )
    }
}
