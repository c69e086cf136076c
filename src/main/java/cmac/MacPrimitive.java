package cmac;

/** A MAC primitive of a primitive set. */
public interface MacPrimitive {
}
