/*
 * Turns an AES-CMAC key proto into a MAC primitive: it builds an AES-CMAC PRF from the raw key
 * bytes and wraps it in PrfMac with the proto's tag size.
 */
package cmac;

import com.google.crypto.tink.internal.PrimitiveFactory;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.subtle.PrfAesCmac;
import com.google.crypto.tink.subtle.PrfMac;

import java.security.GeneralSecurityException;

/**
 * Creates the MAC primitive from an AES-CMAC key proto.
 */
public final class AesCmacKeyFactory extends PrimitiveFactory {
  public AesCmacKeyFactory(Class primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public final Object getPrimitive(MessageLite protoKey) throws GeneralSecurityException {
    // A proto of any other type fails here with a ClassCastException.
    com.google.crypto.tink.proto.AesCmacKey keyProto = (com.google.crypto.tink.proto.AesCmacKey) protoKey;
    PrfAesCmac aesCmacProtoKey = new PrfAesCmac(keyProto.getKeyValue().toByteArray());
    return new PrfMac(aesCmacProtoKey, keyProto.getParams().getTagSize());
  }
}
