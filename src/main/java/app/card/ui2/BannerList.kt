/*
 * Renders a padded vertical stack of full-width banner images, one per DTO in list order, and
 * reports the tapped banner through onClickBanner.
 */
package app.card.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image.ImageResources
import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO

@Composable
fun BannerList(
    bannerDTOList: List<BannerDTO>,
    onClickBanner: (BannerDTO) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each banner's image is resolved through ImageResources.fromFireStoreImage on every
        // composition; an empty list leaves only the empty padded column.
        bannerDTOList.forEach { bannerDTO ->
            val imageRes = ImageResources.fromFireStoreImage(bannerDTO.image)
            // FillWidth scales the image to the row width so its height follows the image's aspect
            // ratio, and the whole image passes its own DTO to the callback when tapped.
            Image(
                painter = imageRes.painter(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickBanner(bannerDTO) },
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
