/*
 * Models an AES-CMAC key as its parameters plus a precomputed output prefix. Its Builder checks
 * the inputs before computing that prefix. build needs parameters, key bytes of the size the
 * parameters name, and an ID requirement exactly when the variant is not NO_PREFIX.
 */
package cmac;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;


public final class AesCmacKey extends MacKey {

  public final AesCmacParameters parameters;
  /**
   * Despite its name, this field holds the output prefix bytes that getOutputPrefix returns, not
   * the integer ID.
   */
  public final Bytes idRequirement;

  public AesCmacKey(AesCmacParameters parameters, Bytes idRequirement) {
    this.parameters = parameters;
    this.idRequirement = idRequirement;
  }

  @Override
  public final Bytes getOutputPrefix() {
    return idRequirement;
  }

  @Override
  public final Parameters getParameters() {
    return parameters;
  }

  public static final class Builder {

    public AesCmacParameters parameters;
    public SecretBytes keyBytes;
    public Integer idRequirement;

    public final AesCmacKey build() throws GeneralSecurityException {
      if (parameters == null || keyBytes == null) {
        throw new GeneralSecurityException("Cannot build without parameters and/or key material");
      }
      // For example, parameters with a 32-byte key size reject 16-byte key material.
      if (parameters.keySizeBytes != keyBytes.size()) {
        throw new GeneralSecurityException("Key size mismatch");
      }
      if (parameters.variant != AesCmacParameters.Variant.NO_PREFIX && idRequirement == null) {
        throw new GeneralSecurityException(
            "Cannot create key without ID requirement with parameters with ID requirement");
      }
      if (parameters.variant == AesCmacParameters.Variant.NO_PREFIX && idRequirement != null) {
        throw new GeneralSecurityException(
            "Cannot create key with ID requirement with parameters without ID requirement");
      }

      // The output prefix is empty, or a marker byte followed by the ID requirement.
      Bytes idRequirement;
      if (parameters.variant == AesCmacParameters.Variant.NO_PREFIX) {
        idRequirement = Bytes.copyFrom(new byte[0]);
      } else if (parameters.variant == AesCmacParameters.Variant.LEGACY || parameters.variant == AesCmacParameters.Variant.CRUNCHY) {
        // ByteBuffer writes the int big-endian. So an ID of 258 gives 01 00 00 01 02 under TINK,
        // and 00 00 00 01 02 under LEGACY or CRUNCHY.
        idRequirement = Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(this.idRequirement).array());
      } else if (parameters.variant == AesCmacParameters.Variant.TINK) {
        idRequirement = Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(this.idRequirement).array());
      } else {
        // Reached only for a variant not listed above.
        throw new IllegalStateException("Unknown AesCmacParametersParameters.Variant: " + parameters.variant);
      }

      return new AesCmacKey(parameters, idRequirement);
    }
  }
}
