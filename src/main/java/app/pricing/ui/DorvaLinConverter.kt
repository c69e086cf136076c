package app.pricing.ui

import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.NewTopUpLimitDTO

/** The amount input's first state: the chosen store and the limits of the payment opened for it. */
class DorvaLinConverter : DtoConverter<Pair<DorvaLinInputStateConverterArgs, NewTopUpLimitDTO>, PriceInputState> {
    override fun convert(dto: Pair<DorvaLinInputStateConverterArgs, NewTopUpLimitDTO>): PriceInputState {
        val (args, limit) = dto
        return PriceInputState(cvsType = args.cvsType, cvsName = args.cvsName, min = limit.min, max = limit.max)
    }
}
