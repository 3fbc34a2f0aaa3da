/*
 * Gson deserializes this top-level login reply from the JSON keys named in SerializedName.
 */
package com.dranetia.dashboard.basic.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApiResponse(
    @SerializedName("error") val error: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("result") val result: LoginResponseResult? = null
) : Serializable {

    /**
     * The comparison ignores case, so "success" also counts; a null status returns false and does
     * not throw.
     */
    val isSuccess: Boolean
        get() = status.equals("SUCCESS", ignoreCase = true)
}
