/*
 * Loads an image described by ImageRes with Coil's AsyncImage. The ImageRes is turned into an
 * image request using the current Android context. A drawable placeholder shows until the image
 * loads, and the optional loading and success callbacks are passed straight through.
 */
package app.navigation

import jp.co.lorrefen.kifutown.R
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.image.ImageRes
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

@Composable
fun ImageResource(
    modifier: Modifier = Modifier,
    imageRes: ImageRes,
    @DrawableRes placeholderRes: Int = R.drawable.ic_head_image,
    contentScale: ContentScale = ContentScale.Fit,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
) {
    // A null contentDescription leaves the image without a label for accessibility services.
    AsyncImage(
        model = imageRes.toImageRequest(LocalContext.current),
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(placeholderRes),
        onLoading = onLoading,
        onSuccess = onSuccess,
        contentScale = contentScale
    )
}
