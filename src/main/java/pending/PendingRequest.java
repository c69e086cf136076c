package pending;

/** A request held back until the partial cache it waits for is reset. */
public final class PendingRequest {
}
