package model;

/** Request settings: key is the app's ID. */
public final class RequestConfig {
    public static final class Key {
        public final String value;

        public Key(String value) {
            this.value = value;
        }
    }

    public final Key key;

    public RequestConfig(String appId) {
        this.key = new Key(appId);
    }
}
