package serialization;

import com.google.crypto.tink.util.Bytes;

import function.ParseFunction;

/** Registers the parser of keys of a type URL. */
public final class KeyParser {
  public final ParseFunction parseFunction;
  public final Bytes typeUrl;

  public KeyParser(ParseFunction parseFunction, Bytes typeUrl) {
    this.parseFunction = parseFunction;
    this.typeUrl = typeUrl;
  }
}
