package http;

public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static HttpClient create() {
        return new HttpRequester();
    }
}
