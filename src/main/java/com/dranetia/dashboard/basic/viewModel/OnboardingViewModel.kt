/*
 * Signs a user in through a remote auth call and keeps the returned user names in SessionManager.
 * signIn builds the API client inside a coroutine, queues an asynchronous login request and
 * reports each outcome through exactly one of its two callbacks. onSuccess runs after both names
 * are saved. onError gets a string resource id picked by the kind of failure: the connectivity
 * message for transport or HTTP failures, the invalid-credentials message when the body reports
 * failure, and the generic message for a missing result or a failed save.
 */
package com.dranetia.dashboard.basic.viewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dranetia.dashboard.basic.R
import com.dranetia.dashboard.basic.api.ApiInterface
import com.dranetia.dashboard.basic.api.ApiResponse
import com.dranetia.dashboard.basic.api.RetrofitInstance
import com.dranetia.dashboard.basic.data.SessionManager
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnboardingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned anew at the start of every signIn call, before it is used.
     */
    private lateinit var apiInterface: ApiInterface
    var TAG = "OnboardingViewModel"

    fun signIn(
        email: String,
        password: String,
        onSuccess: (Any) -> Unit,
        onError: (Int) -> Unit
    ) {
        // enqueue returns at once, so this try only catches errors from building the client or
        // queuing the request, not errors thrown later inside the callbacks.
        viewModelScope.launch {
            try {
                apiInterface = RetrofitInstance
                    .getInstance()
                    .create(ApiInterface::class.java)


                // The first and last arguments are fixed and sent the same way on every login.
                apiInterface
                    .getAuthData("LOGIN_AUTH", email, password, 1)
                    .enqueue(object : Callback<ApiResponse> {
                        override fun onResponse(
                            call: Call<ApiResponse>,
                            response: Response<ApiResponse>
                        ) {
                            // For example, a 500 status reaches onResponse with isSuccessful
                            // false, so the user sees the connectivity message and the log records
                            // code 500.
                            if (response.isSuccessful && response.body() != null) {
                                val apiResponse = response.body()
                                // Checked for null again because body() is called a second time,
                                // and Kotlin cannot smart-cast the result of a function call.
                                if (apiResponse != null && apiResponse.isSuccess) {
                                    val result = apiResponse.result
                                    if (result != null) {
                                        // A null name becomes an empty string, so each save always
                                        // gets a non-null value.
                                        val masterName = result.masterUserName ?: ""
                                        val loginName = result.loginUserName ?: ""
                                        // The saves run in viewModelScope, so if the ViewModel has
                                        // been cleared, the block never runs and neither callback
                                        // fires.
                                        viewModelScope.launch {
                                            try {
                                                // The login name is saved first, so if it throws,
                                                // the master name is never saved and onError gets
                                                // the generic message.
                                                SessionManager.saveLoginEmail(
                                                    getApplication(),
                                                    loginName
                                                )
                                                SessionManager.saveMasterEmail(
                                                    getApplication(),
                                                    masterName
                                                )
                                                // This is reached only after both saves succeed. It
                                                // passes an empty lambda as the result value.
                                                onSuccess {}
                                            } catch (e: Exception) {
                                                onError(R.string.onboarding_view_something_went_wrong)
                                            }
                                            // These logs come after the try/catch, so they are
                                            // written whether or not the saves failed.
                                            Log.d(
                                                TAG,
                                                "Login Username: $loginName"
                                            )
                                            Log.d(
                                                TAG,
                                                "Master Username: $masterName"
                                            )
                                        }
                                    } else {
                                        onError(R.string.onboarding_view_something_went_wrong)
                                    }
                                } else {
                                    Log.d(TAG, "_apiResponse_ failed: ${apiResponse?.error}")
                                    // Any body with isSuccess false is treated as bad credentials,
                                    // whatever its error field holds.
                                    onError(R.string.onboarding_view_invalid_cred)
                                }
                            } else {
                                onError(R.string.onboarding_view_check_internet)
                                Log.d(TAG, "_apiResponse_ HTTP error: ${response.code()}")
                            }
                        }

                        override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                            Log.e(TAG, "_apiResponse_ error", t)
                            // Transport failures reach here instead of onResponse and show the
                            // connectivity message.
                            onError(R.string.onboarding_view_check_internet)
                        }
                    })
            } catch (e: Exception) {
                onError(R.string.onboarding_view_check_internet)
            }
        }
    }

    fun forgotPassword() {
    }
}
