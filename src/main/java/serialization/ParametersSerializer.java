package serialization;

/** Registers the serializer of a parameters class. */
public final class ParametersSerializer {
  public final Class<?> parametersClass;

  public ParametersSerializer(Class<?> parametersClass) {
    this.parametersClass = parametersClass;
  }
}
