package serialization;

/** Registers the serializer of a key class. */
public final class KeySerializer {
  public final Class<?> keyClass;

  public KeySerializer(Class<?> keyClass) {
    this.keyClass = keyClass;
  }
}
