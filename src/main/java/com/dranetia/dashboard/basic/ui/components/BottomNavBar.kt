/*
 * Draws the four dashboard tabs and marks as selected the one whose route matches the current back
 * stack entry. A click navigates by route, and the list order is the left-to-right order of the
 * tabs.
 */
package com.dranetia.dashboard.basic.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dranetia.dashboard.basic.R
import com.dranetia.dashboard.basic.navigation.NavRoutes

@Composable
fun BottomNavBar(navController: NavController) {
    val items = listOf(NavRoutes.Sales, NavRoutes.Items, NavRoutes.Overview, NavRoutes.Settings)
    // Read as state, so the bar recomposes on each navigation. Before any entry exists the route
    // is null, and no tab is selected.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route

    NavigationBar(containerColor = colorResource(id = R.color.bottom_navbar)) {
        items.forEach { item ->
            NavigationBarItem(
                selected = currentRoute == item.route,
                onClick = {
                    // One copy of each tab on the back stack; a tab keeps its state when left.
                    navController.navigate(item.route) {
                        // Pops back to the graph's start destination and saves the state of the
                        // popped tabs, so Back from any tab returns to the start tab.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(painterResource(id = item.icon), contentDescription = null) },
                label = { Text(stringResource(id = item.title)) }
            )
        }
    }
}
