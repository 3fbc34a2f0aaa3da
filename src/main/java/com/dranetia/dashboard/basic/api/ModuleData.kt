/*
 * Describes one module entry in the login result's appModulesData list.
 */
package com.dranetia.dashboard.basic.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All five fields, including order and status, are nullable Strings. Sorting by moduleOrder
 * therefore compares text, so "10" comes before "2" unless the value is converted to a number
 * first.
 */
data class ModuleData(
    @SerializedName("module_id") val moduleId: String? = null,
    @SerializedName("module_title") val moduleTitle: String? = null,
    @SerializedName("module_name") val moduleName: String? = null,
    @SerializedName("module_order") val moduleOrder: String? = null,
    @SerializedName("module_status") val moduleStatus: String? = null
) : Serializable
