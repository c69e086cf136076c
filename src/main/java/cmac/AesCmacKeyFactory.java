package cmac;

import com.google.crypto.tink.shaded.protobuf.q0_2;

import java.security.GeneralSecurityException;

import mac.AesCmacPrf;
import mac.PrfMac;

import proto.AesCmacKeyProto;

import serialization.PrimitiveFactory;

/**
 * Creates the MAC primitive from an AES-CMAC key proto.
 */
public final class AesCmacKeyFactory extends PrimitiveFactory {
  public AesCmacKeyFactory(Class primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public final Object getPrimitive(q0_2 protoKey) throws GeneralSecurityException {
    AesCmacKeyProto keyProto = (AesCmacKeyProto) protoKey;
    AesCmacPrf aesCmacProtoKey = new AesCmacPrf(keyProto.getKeyValue().t());
    return new PrfMac(aesCmacProtoKey, keyProto.getParams().getTagSize());
  }
}
