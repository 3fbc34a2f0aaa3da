/*
 * Declares a single form-encoded POST login call that sends four form fields; the Retrofit
 * instance's Gson converter parses the reply into ApiResponse.
 */
package com.dranetia.dashboard.basic.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiInterface {
    @FormUrlEncoded
    @POST("/modules/dasboard_user_login_authentication.php")
    fun getAuthData(
        @Field("action") action: String,
        @Field("login_username") username: String,
        @Field("login_password") password: String,
        @Field("send_app_module_data") sendModuleData: Int
    ): Call<ApiResponse>

}
