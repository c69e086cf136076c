package core;

/** The SDK's logger, handed to the movie readers. */
public final class Logger {
}
