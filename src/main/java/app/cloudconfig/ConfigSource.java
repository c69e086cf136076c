package app.cloudconfig;

/** Where the cloud config comes from. */
public interface ConfigSource {
}
