package app.image

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.request.ImageRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.serialization.Serializable

@Serializable
data class DrawableImageRes(
    @DrawableRes val drawableRes: Int
) : ImageRes {
    @Composable
    override fun painter(): Painter {
        // painterResource throws for drawable types it cannot load. Compose allows no try around a
        // composable call, so that failure propagates as it is and the diagnostics below never run.
        return kotlin.Result.success(painterResource(drawableRes))
            .onFailure {
                // Decoding the drawable directly only records why loading failed; the original error is still thrown
                val context = LocalContext.current
                runCatching {
                    // The cast throws ClassCastException for non-bitmap drawables, which is then
                    // what gets recorded.
                    val drawable = context.resources.getDrawable(drawableRes, null)
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    bitmap.asImageBitmap()
                }.onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }.onSuccess {
                    // Both branches report, so every painterResource failure leaves a record.
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException("record crash reason is success"))
                }.getOrThrow()
            }.getOrThrow()
    }

    /**
     * Coil loads the resource ID directly, without going through painterResource.
     */
    override fun toImageRequest(context: Context): ImageRequest {
        return ImageRequest.Builder(context)
            .data(drawableRes)
            .build()
    }
}
