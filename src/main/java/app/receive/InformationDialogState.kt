/*
 * Tells the receive flow which information dialog to show: Custom carries an image, button text,
 * link and analytics key, while Default carries nothing.
 */
package app.receive

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO

internal sealed class InformationDialogState {
    data class Custom(
        val imageFileName: FireStoreImageDTO,
        val buttonText: String,
        val buttonLink: String,
        val analyticsEventKey: String,
    ) : InformationDialogState()

    data object Default : InformationDialogState()
}
