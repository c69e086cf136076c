/*
 * Gathers the factories for image sources: one bundled placeholder drawable, plain URLs and
 * Firestore image records.
 */
package app.image

import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO

object ImageResources {
    val placeholder = DrawableImageRes(R.drawable.cover_image)

    fun fromUrl(url: String) = UrlImageRes(url)

    fun fromFireStoreImage(fireStoreImageDTO: FireStoreImageDTO) =
        FirebaseImageRes(fireStoreImageDTO = fireStoreImageDTO)
}
