/*
 * Keeps the login and master email addresses in the session preferences store, writing each with a
 * suspending edit and reading each as a Flow that emits again whenever the store changes.
 */
package com.dranetia.dashboard.basic.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The app's one preferences store; it holds the session. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session")

/**
 * Manages the user session.
 * Utilizes Kotlin Flows and Coroutines for non-blocking read/write operations.
 */
object SessionManager {

    private val KEY_LOGIN_EMAIL = stringPreferencesKey("login_email")
    private val KEY_MASTER_EMAIL = stringPreferencesKey("master_email")
    
    // Replaces any earlier value; edit suspends until the new value is written.
    suspend fun saveLoginEmail(context: Context, loginEmail: String) {
        context.dataStore.edit { prefs ->
            prefs[KEY_LOGIN_EMAIL] = loginEmail
        }
    }

    suspend fun saveMasterEmail(context: Context, masterEmail: String) {
        context.dataStore.edit { prefs ->
            prefs[KEY_MASTER_EMAIL] = masterEmail
        }
    }

    // Emits null until a login email is saved, and again after clearSession.
    fun getLoginEmail(context: Context): Flow<String?> {
        return context.dataStore.data.map { it[KEY_LOGIN_EMAIL] }
    }

    // Each collector first receives the current value, then every later change.
    fun getMasterEmail(context: Context): Flow<String?> {
        return context.dataStore.data.map { it[KEY_MASTER_EMAIL] }
    }

    // Removes every key in the store, not only these two emails.
    suspend fun clearSession(context: Context) {
        context.dataStore.edit { it.clear() }
    }
}
