package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.image.ImageRes
import coil.compose.AsyncImage

/** Shows an [ImageRes]; [onSuccess] runs once the image has loaded. */
@Composable
fun AppImage(
    image: ImageRes,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    onSuccess: () -> Unit = {},
) = AsyncImage(
    model = image.toImageRequest(LocalContext.current),
    contentDescription = null,
    modifier = modifier,
    contentScale = contentScale,
    onSuccess = { onSuccess() },
)
