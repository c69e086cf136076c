/*
 * Receives a fetch outcome, empty when neither download nor cache produced a config.
 */
package app.cloudconfig;

import util.Optional;

public interface ConfigCallback {

    void onResult(Optional<CloudConfig> config);
}
