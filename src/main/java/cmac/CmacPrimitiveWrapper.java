/*
 * Checks a primitive set before wrapping it: the set must have a primary, and every entry must
 * hold a MacPrimitive. It then returns a new CmacPrimitive.
 */
package cmac;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

import primitives.PrimitiveSet;
import primitives.PrimitiveWrapper;

/**
 * Wraps a set of {@link MacPrimitive}s into a single {@link CmacPrimitive}.
 */
public final class CmacPrimitiveWrapper implements PrimitiveWrapper {

  public static final CmacPrimitiveWrapper INSTANCE = new CmacPrimitiveWrapper();

  public static final class CmacPrimitive implements MacPrimitive {}

  @Override
  public final Object wrap(PrimitiveSet _primitives) throws GeneralSecurityException {
    if (_primitives.primary == null) {
      throw new GeneralSecurityException("no primary in primitive set");
    }
    // The cast checks that every entry holds a MacPrimitive.
    Iterator iterator = _primitives.entries.values().iterator();
    while (iterator.hasNext()) {
      // Each map value is a list of entries, so the inner loop is needed to reach each one. A
      // wrong type surfaces as ClassCastException, not GeneralSecurityException.
      for (PrimitiveSet.Entry entry : (List<PrimitiveSet.Entry>) iterator.next()) {
        MacPrimitive primitive = (MacPrimitive) entry.primitive;
      }
    }
    return new CmacPrimitive();
  }

  @Override
  public final Class<MacPrimitive> getPrimitiveClass() {
    return MacPrimitive.class;
  }

  @Override
  public final Class<MacPrimitive> getInputPrimitiveClass() {
    return MacPrimitive.class;
  }
}
