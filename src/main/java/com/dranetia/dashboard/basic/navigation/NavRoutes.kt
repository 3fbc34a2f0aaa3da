/*
 * Defines the app's four navigation destinations, each pairing a route string with a title string
 * resource and an icon drawable. It also builds the web dashboard URL that each web-backed route
 * loads, so the route string is the key shared by navigation and URL lookup.
 */
package com.dranetia.dashboard.basic.navigation

import com.dranetia.dashboard.basic.R
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sealed, so the four data objects below are the only destinations; route is the key that NavHost
 * and getUrlForRoute both match on.
 */
sealed class NavRoutes(val route: String, val title: Int, val icon: Int) {

    companion object {
        fun getUrlForRoute(route: String, masterEmail : String, loginEmail: String): String {
            // Formats in the device's default time zone, so DeviceCurrentDate is the device's
            // local calendar day as yyyy-MM-dd, in ASCII digits whatever the device's language.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val currentDate = sdf.format(Date())
            val webUrl = UserURLs.BaseWEB_URL
            // URLEncoder uses form encoding, so a master email "a b@x" becomes "a+b%40x" in the
            // query string.
            val master = URLEncoder.encode(masterEmail, "UTF-8")
            val login = URLEncoder.encode(loginEmail, "UTF-8")
            return when {
             // Sales, Items and Overview map to dashboard pages 1, 2 and 3 under BaseWEB_URL, each
             // carrying the same three query parameters.
             route == Sales.route ->
                    "$webUrl/dashboard/1?master_username=$master&DeviceCurrentDate=$currentDate&user_name=$login"
             route == Items.route ->
                    "$webUrl/dashboard/2?master_username=$master&DeviceCurrentDate=$currentDate&user_name=$login"
             route == Overview.route ->
                    "$webUrl/dashboard/3?master_username=$master&DeviceCurrentDate=$currentDate&user_name=$login"
              // Settings and any unrecognised route get an empty string, because Settings is shown
              // as a native screen rather than a web page.
              route == NavRoutes.Settings.route ->
                    ""
                else ->
                    ""
            }
        }
    }

    data object Sales : NavRoutes("sales", R.string.nav_routes_sales, R.drawable.ic_stats)
    data object Items : NavRoutes("items", R.string.nav_routes_items, R.drawable.ic_items)
    data object Overview : NavRoutes("overview", R.string.nav_routes_overview, R.drawable.ic_overview)
    data object Settings : NavRoutes("settings", R.string.nav_routes_settings, R.drawable.ic_settings)
}
