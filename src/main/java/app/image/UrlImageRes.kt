/*
 * Shows an image loaded from a plain URL. In previews the placeholder drawable is shown instead.
 * Otherwise Coil's remembered async painter loads the URL. toImageRequest gives a request for the
 * same URL without a size, for callers outside composition.
 */
package app.image

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.serialization.Serializable

@Serializable
data class UrlImageRes(
    val url: String,
) : ImageRes {
    @Composable
    override fun painter(): Painter {
        val isPreviewMode = LocalInspectionMode.current
        return if (isPreviewMode) {
            ImageResources.placeholder.painter()
        } else {
            asyncImagePainter()
        }
    }

    @Composable
    private fun asyncImagePainter(): Painter {
        val context = LocalContext.current
        // Size.ORIGINAL loads the full image instead of scaling it to the measured size of the
        // target.
        return rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(url)
                .size(Size.ORIGINAL)
                .build()
        )
    }

    override fun toImageRequest(context: Context): ImageRequest {
        return ImageRequest.Builder(context)
            .data(url)
            .build()
    }
}
