package app.image

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.request.ImageRequest
import java.io.Serializable

/**
 * Uses java.io.Serializable, so instances can be stored in a Bundle.
 */
interface ImageRes : Serializable {
    @Composable
    fun painter(): Painter

    /** painter() under the name some screens call it by. */
    @Composable
    fun toPainter(): Painter = painter()

    fun toImageRequest(context: Context): ImageRequest
}
