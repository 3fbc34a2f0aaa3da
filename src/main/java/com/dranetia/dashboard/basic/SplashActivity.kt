/*
 * Shows the Compose SplashScreen inside AppTheme on a full-size background surface. When
 * SplashScreen calls its callback, it starts MainActivity and finishes itself.
 */
package com.dranetia.dashboard.basic

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.dranetia.dashboard.basic.ui.SplashScreen
import com.dranetia.dashboard.basic.ui.theme.AppTheme

class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    SplashScreen {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        // Finishing removes the splash from the back stack, so pressing Back in
                        // MainActivity does not bring the splash back.
                        finish()
                    }
                }
            }
        }
    }
}
