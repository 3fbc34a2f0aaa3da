/*
 * Holds the login reply's result object, including the list of ModuleData entries. Any key missing
 * from the JSON leaves its field null.
 */
package com.dranetia.dashboard.basic.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginResponseResult(
    @SerializedName("Status") val status: Int? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("login_username") val loginUserName: String? = null,
    @SerializedName("master_username") val masterUserName: String? = null,
    @SerializedName("app_modules_count") val appModulesCount: Int? = null,
    @SerializedName("app_modules_data") val appModulesData: List<ModuleData>? = null
) : Serializable {

    /**
     * Only the exact value 1 counts as success; null or any other number gives false.
     */
    val isSuccessStatus: Boolean
        get() = status == 1

}
