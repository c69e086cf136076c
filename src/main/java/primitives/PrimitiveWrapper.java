package primitives;

import java.security.GeneralSecurityException;

/** Wraps a primitive set into one primitive. */
public interface PrimitiveWrapper {
  Object wrap(PrimitiveSet primitives) throws GeneralSecurityException;

  Class<?> getPrimitiveClass();

  Class<?> getInputPrimitiveClass();
}
