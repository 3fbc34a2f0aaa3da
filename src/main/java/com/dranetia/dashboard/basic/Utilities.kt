/*
 * A single helper that builds a store link from the application id and hands it to the system,
 * with one fallback for devices that have no store app.
 */
package com.dranetia.dashboard.basic

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object Utilities {

    /**
     * Opens this build's store page in the store app, or in the browser when no store app is
     * installed.
     */
    fun openAppInPlayStore(activity: Activity) {
        val appId = BuildConfig.APPLICATION_ID
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
        } catch (e: ActivityNotFoundException) {
            // Reached only on ActivityNotFoundException, and a failure of this second start is not
            // caught here.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId"))
            )
        }
    }
}
