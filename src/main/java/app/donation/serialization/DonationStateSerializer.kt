/*
 * Converts DonationState to and from its constant name as a plain string, so the encoded form is
 * exactly that name.
 */
package app.donation.serialization

import jp.co.lorrefen.kifutown.data.donations.model.DonationState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DonationStateSerializer : KSerializer<DonationState> {
    override val descriptor = PrimitiveSerialDescriptor("DonationState", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): DonationState {
        val value = decoder.decodeString()
        // A string matching no constant exactly, with case counted, decodes to Unknown rather than
        // failing the whole decode.
        return try { DonationState.valueOf(value) } catch (e: Exception) { DonationState.Unknown }
    }
    override fun serialize(encoder: Encoder, value: DonationState) {
        encoder.encodeString(value.name)
    }
}
