/*
 * Holds backend host addresses in a class that cannot be instantiated; BaseAPI_URL and BaseWEB_URL
 * select which private constant the app uses.
 */
package com.dranetia.dashboard.basic.navigation

class UserURLs private constructor() {
    companion object {
        private const val devApiURL = "https://api.devhost.example";
        private const val devWebURL =  "https://backoffice.devhost.example";
        private const val liveWebURL =  "https://cloud.backend.example";

        private const val liveApiURL = "https://dev.backend.example/";

        const val BaseAPI_URL = liveApiURL;
        val BaseWEB_URL = liveWebURL;
    }
}
