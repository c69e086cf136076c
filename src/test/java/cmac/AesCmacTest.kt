/*
 * Checks the AES-CMAC classes against Tink itself. The key factory's Mac must match a published
 * vector, and the key builder must produce each variant's output prefix. Keys of the wrong size,
 * or prefixed keys without an id, must be refused. Proto prefix types must map to variants.
 */
package cmac

import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.Mac
import com.google.crypto.tink.proto.AesCmacParams
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.util.SecretBytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.security.GeneralSecurityException
import com.google.crypto.tink.proto.AesCmacKey as AesCmacKeyProto

/** The AES-CMAC glue against the real Tink: key factory, key builder prefixes, prefix-type mapping. */
class AesCmacTest {
    /**
     * Turns a hex string into bytes, two digits per byte; the length must be even.
     */
    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun theKeyFactoryMacsAsRfc4493() {
        // A 16-byte key with a 16-byte tag, the sizes the expected tag below was made with.
        val proto = AesCmacKeyProto.newBuilder()
            .setKeyValue(ByteString.copyFrom(hex("2b7e151628aed2a6abf7158809cf4f3c")))
            .setParams(AesCmacParams.newBuilder().setTagSize(16))
            .build()
        // getPrimitive returns the primitive untyped, so it is cast to Mac.
        val mac = AesCmacKeyFactory(Mac::class.java).getPrimitive(proto) as Mac
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), mac.computeMac(hex("6bc1bee22e409f96e93d7e117393172a")))
    }

    /**
     * Parameters always ask for a 32-byte key; size sets how many key bytes are given, so any
     * other size is a mismatch.
     */
    private fun key(variant: AesCmacParameters.Variant, id: Int?, size: Int = 32) = AesCmacKey.Builder().apply {
        parameters = AesCmacParameters(32, variant)
        keyBytes = SecretBytes.copyFrom(ByteArray(size), InsecureSecretKeyAccess.get())
        idRequirement = id
    }.build()

    @Test
    fun tinkAndLegacyKeysPrefixTheirIdBehindTheirMarker() {
        // The five-byte prefix is one marker byte followed by the id's four bytes in big-endian
        // order.
        assertArrayEquals(hex("0101020304"), key(AesCmacParameters.Variant.TINK, 0x01020304).outputPrefix.toByteArray())
        assertArrayEquals(hex("0001020304"), key(AesCmacParameters.Variant.LEGACY, 0x01020304).outputPrefix.toByteArray())
        // With no prefix, the id is given as null and the prefix is empty.
        assertEquals(0, key(AesCmacParameters.Variant.NO_PREFIX, null).outputPrefix.size())
    }

    @Test(expected = GeneralSecurityException::class)
    fun aKeyOfTheWrongSizeIsRefused() {
        // 16 key bytes against parameters that ask for 32.
        key(AesCmacParameters.Variant.TINK, 1, size = 16)
    }

    @Test(expected = GeneralSecurityException::class)
    fun aPrefixedKeyNeedsAnId() {
        // TINK needs an idRequirement; null must throw at build.
        key(AesCmacParameters.Variant.TINK, null)
    }

    @Test
    fun rawPrefixTypeMeansNoPrefixAndUnknownIsRefused() {
        assertEquals(AesCmacParameters.Variant.NO_PREFIX, AesCmacRegistry.toVariant(OutputPrefixType.RAW))
        // The AssertionError is not a GeneralSecurityException, so it passes the catch and fails
        // the test if the call returns.
        try {
            AesCmacRegistry.toVariant(OutputPrefixType.UNKNOWN_PREFIX)
            throw AssertionError("accepted")
        } catch (expected: GeneralSecurityException) {
        }
    }
}
