package app.bridge

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Asks the system for one permission; the result (true when granted) goes to the callback. */
fun interface PermissionLauncher {
    fun launch()
}

@Composable
fun rememberPermissionLauncher(permission: String, onResult: (Boolean) -> Unit): PermissionLauncher {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
    return remember(launcher, permission) { PermissionLauncher { launcher.launch(permission) } }
}
