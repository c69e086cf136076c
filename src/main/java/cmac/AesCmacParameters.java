package cmac;

import com.google.crypto.tink.Parameters;

/** AES-CMAC key parameters: the key size and how tags are prefixed. */
public final class AesCmacParameters extends Parameters {
  public enum Variant {
    TINK,
    CRUNCHY,
    LEGACY,
    NO_PREFIX,
  }

  public final int keySizeBytes;
  public final Variant variant;

  public AesCmacParameters(int keySizeBytes, Variant variant) {
    this.keySizeBytes = keySizeBytes;
    this.variant = variant;
  }

  @Override
  public boolean hasIdRequirement() {
    return variant != Variant.NO_PREFIX;
  }
}
