/*
 * Shows an image whose path comes from a Firestore image record and is fetched from the server's
 * static folder. In previews the placeholder drawable is drawn instead. Otherwise Coil loads the
 * image at its original size through a remembered async painter. toImageRequest builds a request
 * for the same address for use outside composition.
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
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable
import network.NetworkModule

@Serializable
data class FirebaseImageRes(
    val fireStoreImageDTO: FireStoreImageDTO,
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
        // The address is serverUrl, then "static/", then imagePath. No separator is added before
        // "static/".
        return rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data("${NetworkModule.serverUrl}static/${fireStoreImageDTO.imagePath}")
                .size(Size.ORIGINAL)
                .build()
        )
    }

    /**
     * Unlike the painter's request, this one sets no size, so Coil's default sizing applies.
     */
    override fun toImageRequest(context: Context): ImageRequest {
        return ImageRequest.Builder(context)
            .data("${NetworkModule.serverUrl}static/${fireStoreImageDTO.imagePath}")
            .build()
    }
}
