/*
 * Shows banners as a horizontally paged carousel, where each page crops the banner image to the
 * page width and passes the tapped banner to the callback. The page width comes from the screen
 * width, and the pager's end padding is sized so that each page ends up exactly that wide.
 */
package app.card.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image.ImageResources
import app.navigation.ImageResource
import jp.co.lorrefen.kifutown.data.wallet.home.dto.CarouselBannersDTO

@Composable
fun CarouselContent(
    featureItems: List<CarouselBannersDTO>,
    onClickHomeItem: (CarouselBannersDTO) -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val itemSpacingDp = 16
    // On a 400dp screen, the page is (400 - 40) * 0.5 = 180dp and the end padding is 400 - 180 -
    // 16 = 204dp, so the pager gives each page 400 - 16 - 204 = 180dp.
    val itemWidthDp = (screenWidth - 40) * 0.5
    // 各ページの幅が itemWidthDp になるよう右側の余白を計算
    val contentEndPaddingDp = screenWidth.dp - itemWidthDp.dp - itemSpacingDp.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            pageSpacing = 8.dp,
            state = rememberPagerState(pageCount = featureItems::size),
            contentPadding = PaddingValues(
                start = itemSpacingDp.dp,
                end = contentEndPaddingDp
            )
        ) {
            // The page index always falls between 0 and size - 1 because the pager's page count is
            // the list size.
            val feature: CarouselBannersDTO = featureItems[it]
            CarouselItem(feature, onClickHomeItem)
        }
    }
}

@Composable
fun CarouselItem(feature: CarouselBannersDTO, onClickHomeItem: (CarouselBannersDTO) -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // The whole banner DTO is handed back, so the caller decides what a tap does.
                onClickHomeItem(feature)
            }
    ) {
        ImageResource(
            modifier = Modifier.fillMaxWidth(),
            imageRes = ImageResources.fromFireStoreImage(feature.imageFileName),
            contentScale = ContentScale.Crop,
        )
    }
}
