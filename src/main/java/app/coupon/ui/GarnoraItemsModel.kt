/*
 * Wraps the item row models as one value. Because it is a data class, two instances are equal when
 * their lists hold equal items in the same order.
 */
package app.coupon.ui

import androidx.compose.ui.graphics.Color
import app.image.DrawableImageRes

/**
 * The order of items is kept exactly as given.
 */
data class GarnoraItemsModel(
    val items:List<GarnoraItemModel>
){
    companion object{
        /**
         * A companion init block runs once, during initialization of the enclosing class, not each
         * time an instance is created.
         */
        init {
            // Sample items; the list is built but not kept.
            listOf(
                GarnoraItemModel(
                    description = "description1",
                    iconImageFile = DrawableImageRes(2131231121),
                    quantity = "1",
                    title = "タイトル1",
                    nearestExpiry = "10",
                    nearestExpiryColor = Color.b,
                    nearestExpiryBackgroundColor = Color.d
                ),
                GarnoraItemModel(
                    description = "description2",
                    iconImageFile = DrawableImageRes(2131231121),
                    quantity = "99",
                    title = "スーパーチャンスモード挑戦券スーパーチャンスモード挑戦券",
                    nearestExpiry = "10",
                    nearestExpiryColor = Color.b,
                    nearestExpiryBackgroundColor = Color.d
                )
            )
        }
    }
}
