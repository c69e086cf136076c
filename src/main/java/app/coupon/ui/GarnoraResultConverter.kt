package app.coupon.ui

import androidx.compose.ui.graphics.Color
import app.image.ImageResources
import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraItemsDTO

/** The server's items as the list shows them: the count and the nearest expiry as text, the icon from storage. */
class GarnoraResultConverter : DtoConverter<GarnoraItemsDTO, GarnoraItemsModel> {
    override fun convert(dto: GarnoraItemsDTO) = GarnoraItemsModel(dto.items.map {
        GarnoraItemModel(
            description = it.description,
            iconImageFile = ImageResources.fromFireStoreImage(it.iconImageFile),
            quantity = it.count.toString(),
            title = it.name,
            nearestExpiry = it.nearestExpiry,
            nearestExpiryColor = Color.b,
            nearestExpiryBackgroundColor = Color.d,
        )
    })
}
