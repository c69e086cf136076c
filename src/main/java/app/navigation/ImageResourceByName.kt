package app.navigation

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.image.ImageRes

/** [ImageResource] as the campaign popup calls it: the drawable id it passes (as contentDescription) is the placeholder. */
@Composable
fun ImageResource(modifier: Modifier = Modifier, imageResource: ImageRes, @DrawableRes contentDescription: Int, contentScale: ContentScale) =
    ImageResource(modifier = modifier, imageRes = imageResource, placeholderRes = contentDescription, contentScale = contentScale)
