package http;

/** Sends HTTP requests. */
public interface HttpClient {
}
