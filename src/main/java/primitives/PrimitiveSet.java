package primitives;

import java.util.List;
import java.util.Map;

/** The primitives of a keyset, grouped by output prefix, and its primary. */
public final class PrimitiveSet {
  public static final class Entry {
    public final Object primitive;

    public Entry(Object primitive) {
      this.primitive = primitive;
    }
  }

  public final Entry primary;
  public final Map<Object, List<Entry>> entries;

  public PrimitiveSet(Entry primary, Map<Object, List<Entry>> entries) {
    this.primary = primary;
    this.entries = entries;
  }
}
