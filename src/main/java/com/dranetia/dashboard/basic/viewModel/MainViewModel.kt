/*
 * Holds app-level session state for the UI as read-only StateFlows backed by private
 * MutableStateFlows. On creation it reads the stored login and master emails from SessionManager
 * and sets isAuthenticated from whether a login email exists. It raises the loading flag while
 * that check runs and records any error message. Other methods let the UI re-run the check, set
 * the flag directly, clear the error and sign out through SessionManager with callbacks.
 */
package com.dranetia.dashboard.basic.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.dranetia.dashboard.basic.BuildConfig
import com.dranetia.dashboard.basic.R
import com.dranetia.dashboard.basic.data.SessionManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Null until the first check finishes, so observers can tell unknown apart from signed out.
     */
    private val _isAuthenticated = MutableStateFlow<Boolean?>(null)
    val isAuthenticated: StateFlow<Boolean?> = _isAuthenticated

    private val _loginEmail = MutableStateFlow<String?>(null)
    val loginEmail: StateFlow<String?> = _loginEmail

    private val _masterEmail = MutableStateFlow<String?>(null)
    val masterEmail: StateFlow<String?> = _masterEmail

    init {
        checkAuthStatus()
    }

    private fun checkAuthStatus() {
        viewModelScope.launch {
            try {
                _isLoading.value = true

                // first() suspends until the flow emits and throws if the flow completes empty,
                // which sends control to the catch below.
                _loginEmail.value = SessionManager.getLoginEmail(getApplication()).first()

                _masterEmail.value = SessionManager.getMasterEmail(getApplication()).first()

                // A stored login email means the user is signed in
                val email = SessionManager.getLoginEmail(getApplication()).firstOrNull()

                // A null or empty email both count as signed out.
                _isAuthenticated.value = !email.isNullOrEmpty()
            } catch (e: Exception) {
                _error.value = e.message ?: "Error checking auth status"
                _isAuthenticated.value = false
            } finally {
                // Runs after success or failure, so the loading flag is cleared either way.
                _isLoading.value = false
            }
        }
    }

    /**
     * Re-reads only the login email and updates isAuthenticated; isLoading, error and the email
     * flows are left as they are.
     */
    fun checkAuthStatusManually() {
        viewModelScope.launch {
            val email = SessionManager.getLoginEmail(getApplication()).firstOrNull()
            _isAuthenticated.value = !email.isNullOrEmpty()
        }
    }

    /**
     * This build is configured for one application, BuildConfig.APPLICATION_ID: any other running
     * package fails the check.
     */
    fun checkConfigStatus(context: Context, success: () -> Unit, failure: () -> Unit) {
        if (context.packageName == BuildConfig.APPLICATION_ID) success() else failure()
    }

    fun clearError() {
        _error.value = null
    }

    fun setAuthenticated(auth: Boolean) {
        _isAuthenticated.value = auth
    }

    fun signOut(
        onSuccess: (Any) -> Unit,
        onError: (Int) -> Unit
    ) {
        viewModelScope.launch {
            try {
                SessionManager.clearSession(getApplication())
                // onSuccess receives an empty lambda as its argument, so callers get no data from
                // it.
                onSuccess({})
            } catch (e: Exception) {
                // The error callback gets a string resource id rather than the exception message.
                onError(R.string.settings_something_went_wrong)
            }
        }
    }
}
