/*
 * Builds the model for opening a web view: it keeps the URL and turns the signature, timestamp and
 * user id into three request headers.
 */
package app.webview

import app.result.DtoConverter

import java.time.OffsetDateTime

import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.user.dto.AidWebViewDTO

class AidWebViewConverter :
    DtoConverter<Pair<AidWebViewDTO, MyUserIdDTO>, AidWebViewModel> {
    /**
     * Taken from the system clock once at construction and reused for every conversion; a
     * timestamp of 1970-01-01T09:00 at +09:00 becomes the header value "0".
     */
    private val offset = OffsetDateTime.now().offset

    override fun convert(dto: Pair<AidWebViewDTO, MyUserIdDTO>): AidWebViewModel {
        val headers = mapOf(
            "X-AB-Access-Signature" to dto.first.signature,
            "X-AB-Access-Timestamp" to dto.first.timestamp.toEpochSecond(offset).toString(),
            "X-AB-Access-Sub" to dto.second.value,
        )
        return AidWebViewModel(
            url = dto.first.url,
            headers = headers,
        )
    }
}
