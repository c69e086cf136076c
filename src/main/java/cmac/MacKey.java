package cmac;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.util.Bytes;

/** A MAC key: the prefix written before its tags, and its parameters. */
public abstract class MacKey {
  public abstract Bytes getOutputPrefix();

  public abstract Parameters getParameters();
}
