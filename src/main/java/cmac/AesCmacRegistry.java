/*
 * Creates, once in a static initializer, the serializers and parsers for AES-CMAC parameters and
 * keys, with both parsers bound to the same type URL bytes. It also converts proto output prefix
 * types to parameter variants.
 */
package cmac;

import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.Bytes;

import java.security.GeneralSecurityException;

import function.ParseFunction;

import serialization.KeyParser;
import serialization.KeySerializer;
import serialization.ParametersParser;
import serialization.ParametersSerializer;

/**
 * Serialization objects for AES-CMAC keys and parameters.
 */
public final class AesCmacRegistry {

  public static final ParametersParser keyManager;

  public static final ParametersSerializer parametersManager;

  public static final KeySerializer keyManagerWrapper;

  public static final KeyParser keyTemplateManager;

  static {
    // Turns the type URL into bytes so the two parsers can match serialized keys against it.
    Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesCmacKey");
    parametersManager = new ParametersSerializer(AesCmacParameters.class);
    keyManager = new ParametersParser(typeUrl);
    keyManagerWrapper = new KeySerializer(AesCmacKey.class);
    ParseFunction parseFunction = new ParseFunction(5);
    keyTemplateManager = new KeyParser(parseFunction, typeUrl);
  }

  // Maps the output prefix type, by its ordinal, to the parameters variant.
  public static AesCmacParameters.Variant toVariant(OutputPrefixType prefixType)
          throws GeneralSecurityException {
    // The switch works on the enum's ordinal, so it depends on declaration order. Ordinal 3 maps
    // to NO_PREFIX, and ordinal 0 or anything above 4 throws, with the message showing the proto
    // number instead of the ordinal.
    switch (prefixType.ordinal()) {
      case 1:
        return AesCmacParameters.Variant.TINK;
      case 2:
        return AesCmacParameters.Variant.LEGACY;
      case 3:
        return AesCmacParameters.Variant.NO_PREFIX;
      case 4:
        return AesCmacParameters.Variant.CRUNCHY;
      default:
        throw new GeneralSecurityException(
                "Unable to parse OutputPrefixType: " + prefixType.getNumber());
    }
  }
}
