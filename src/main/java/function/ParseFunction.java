package function;

/** A parse function; kind names which of the shared parsing branches it runs. */
public final class ParseFunction {
  public final int kind;

  public ParseFunction(int kind) {
    this.kind = kind;
  }
}
