package serialization

import ads.AdUtils
import codec.ElementDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import strategy.Deserializer

/**
 * Element reads take a descriptor plus an element index. Some take ElementDescriptor and others
 * SerialDescriptor, so the two are not interchangeable here.
 */
interface CompositeDecoder {
    val serializersModule: AdUtils
    fun beginStructure(descriptor:SerialDescriptor)
    fun endStructure()
    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    fun decodeByteElement(descriptor: ElementDescriptor, index: Int): Byte
    fun decodeCharElement(descriptor: ElementDescriptor, index: Int): Char

    fun decodeDoubleElement(descriptor: ElementDescriptor, index: Int): Double
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeInlineElement(descriptor: ElementDescriptor, index: Int): Decoder

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeShortElement(descriptor: ElementDescriptor, index: Int): Short
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<out T>,
        previousValue: T
    ): T

    /**
     * Untyped variant: the result is Any? and the caller must cast it.
     */
    fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<*>,
        previousValue: Any?
    ): Any?
}
