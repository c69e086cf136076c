package home

import app.dialog.DialogPresets.toErrorKind
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import dialog.ErrorCode
import jp.co.lorrefen.kifutown.data.home.dto.HomeDTO
import jp.co.lorrefen.kifutown.data.home.dto.HomeItemDTO
import model.CodeItem
import model.HomeContentData

/** Turns the home API's reply into the feed's cards and banner, or the kind of error it ended in. */
class HomeContentConverter : DtoConverter<ApiResult<HomeDTO, ApiErrorCode>, Result<HomeContentData, ErrorCode>> {
    override fun convert(dto: ApiResult<HomeDTO, ApiErrorCode>): Result<HomeContentData, ErrorCode> =
        dto.toResult().map { home -> HomeContentData(items = home.items.map(::item), banner = home.banner) }
            .mapError { it.toErrorKind() }

    private fun item(dto: HomeItemDTO) = CodeItem(
        imagePath = dto.image.imagePath,
        label = dto.label?.let { CodeItem.Label(it.text, CodeItem.Style.valueOf(it.style.name)) },
        // The caption shows the card's title over its link's text; a card without a title has none.
        description = dto.title?.let { CodeItem.Description(it, dto.link.text) },
        uri = dto.link.uri,
    )
}
