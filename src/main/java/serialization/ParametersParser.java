package serialization;

import com.google.crypto.tink.util.Bytes;

/** Registers the parser of AES-CMAC parameters, by type URL. */
public final class ParametersParser {
  public final Bytes typeUrl;

  public ParametersParser(Bytes typeUrl) {
    this.typeUrl = typeUrl;
  }
}
