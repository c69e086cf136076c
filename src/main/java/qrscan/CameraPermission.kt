/*
 * Gates camera content behind the CAMERA runtime permission. CameraPermissionGate asks for the
 * permission once on entry and shows successContent once it is granted; until then it shows the
 * full-screen PermissionRationale. What the rationale button does depends on the permission
 * status. If the system still allows a rationale, the button launches the request again; otherwise
 * it opens the app's page in system settings. Because the branch is chosen from
 * permissionState.status on each recomposition, a change in status switches what is shown.
 */
package qrscan

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.navigation.Colors

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun CameraPermissionGate(
    successContent: @Composable () -> Unit,
) {
    val permissionState = rememberPermissionState(
        Manifest.permission.CAMERA,
    )

    // Requests the camera permission once, when the gate first enters composition.
    LaunchedEffect(Unit) {
        // Skipped when the permission is already granted, so entering the screen with permission
        // doesn't launch a request.
        if (!permissionState.status.isGranted) {
            permissionState.launchPermissionRequest()
        }
    }
    when {
        // Checked first, so a granted status always shows the content whatever the rationale flag
        // says.
        permissionState.status.isGranted -> successContent()
        // The user denied once but may still be asked, so the button simply relaunches the system
        // permission dialog.
        permissionState.status.shouldShowRationale -> {
            PermissionRationale(onRequest = { permissionState.launchPermissionRequest() })
        }

        else -> {
            // Remaining case: not granted and no rationale. This covers both the state before the
            // first answer and a denial the system will no longer prompt for. The button opens
            // this app's details screen in system settings, addressed by a package URI built from
            // the app's own package name.
            val context = LocalContext.current
            PermissionRationale(
                onRequest = {
                    val uri = Uri.fromParts("package", context.packageName, null)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    context.startActivity(intent)
                },
            )
        }
    }
}

/**
 * A centered title, an explanation and a button that calls onRequest. It holds no permission
 * state, so the caller decides what the button does.
 */
@Composable
internal fun PermissionRationale(onRequest: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.BackgroundColors.primary)
            .systemBarsPadding()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "exampleappにカメラへのアクセスを許可してください",
                modifier = Modifier.fillMaxWidth(1f),
                color = Colors.SecondaryColors.secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4,
            )
            // trimIndent strips the raw string's shared leading indentation and its blank first
            // and last lines, leaving two lines joined by a newline.
            Text(
                text = """
                    QRコード読み取りのためにカメラへのアクセスが必要です。
                    端末の設定でカメラへのアクセスを許可してください。
                    """.trimIndent(),
                modifier = Modifier.fillMaxWidth(1f),
                color = Colors.SecondaryColors.secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
            Button(
                onClick = {
                    onRequest()
                },
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Colors.SurfaceColors.surfaceLow,
                    contentColor = Colors.SurfaceColors.surfaceHigh,
                ),
                contentPadding = PaddingValues(horizontal = 40.dp, vertical = 16.dp),
            ) { }
        }
    }
}
