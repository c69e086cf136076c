package app.cardentry

import app.result.DtoConverter
import paymentapi.CardTokenRequest

/** The form as the gateway reads it: the number's digits and the expiry "MM/YY" as YYMM. */
class SaveCardRequestConverter : DtoConverter<TopUpAddCreditCardState, CardTokenRequest> {
    override fun convert(dto: TopUpAddCreditCardState) = CardTokenRequest(
        cardNo = dto.cardNumber.filter { it.isDigit() },
        expire = dto.expire.takeLast(2) + dto.expire.take(2),
        securityCode = dto.cvc,
    )
}
