/*
 * Builds the main screen as a themed Scaffold whose top bar, bottom bar and NavHost share one
 * NavController, starting on Sales. Sales, Items and Overview each show a WebView of a dashboard
 * URL built from both emails. Settings instead shows a native screen backed by MainViewModel.
 */
package com.dranetia.dashboard.basic.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.dranetia.dashboard.basic.navigation.NavRoutes
import com.dranetia.dashboard.basic.ui.components.BottomNavBar
import com.dranetia.dashboard.basic.ui.components.TopBar
import com.dranetia.dashboard.basic.ui.theme.AppTheme
import com.dranetia.dashboard.basic.viewModel.MainViewModel

@Composable
fun MainScreen(mainViewModel: MainViewModel, loginEmail : String, masterEmail : String) {
    // Created once and passed to TopBar, BottomNavBar and NavHost, so the bars show and change the
    // same back stack; rememberNavController keeps it across recompositions.
    val navController = rememberNavController()
    AppTheme {
        Scaffold(
            topBar = { TopBar(Alignment.Center, navController = navController) },
            bottomBar = { BottomNavBar(navController = navController) }
        ) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = NavRoutes.Sales.route,
                modifier = Modifier.padding(innerPadding)
            ) {
                // Sales
                composable(NavRoutes.Sales.route) {
                    RouteWebView(NavRoutes.Sales, loginEmail=loginEmail, masterEmail=masterEmail)
                }

                // Items
                composable(NavRoutes.Items.route) {
                    RouteWebView(NavRoutes.Items, loginEmail=loginEmail, masterEmail=masterEmail)
                }
                // Overview
                composable(NavRoutes.Overview.route) {
                    RouteWebView(NavRoutes.Overview, loginEmail=loginEmail, masterEmail=masterEmail)
                }
                // Settings
                composable(NavRoutes.Settings.route) {
                    SettingsScreen(loginEmail, mainViewModel)
                }
            }
        }
    }
}

// Reusable WebView composable
@Composable
fun RouteWebView(navRoute: NavRoutes,loginEmail: String, masterEmail: String) {
    // Keyed on the route and both emails, so the URL is rebuilt only when one of them changes. The
    // date inside it is therefore set when it is first computed, not on every recomposition while
    // the screen stays shown.
    val url = remember(navRoute.route, loginEmail, masterEmail) {
        NavRoutes.getUrlForRoute(
            route = navRoute.route,
            loginEmail = loginEmail,
            masterEmail = masterEmail,
        )
    }
    WebViewScreen(url)
}
