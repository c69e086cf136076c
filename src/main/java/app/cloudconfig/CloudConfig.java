/*
 * Parses the remote configuration document into a validated, immutable object and writes it back
 * in the same shape. The constructor merges the objects under "v10" into one lookup object, then
 * reads the log setting, the omsdk partner name and the country code list from it. toJson rebuilds
 * a "v10" array plus the code list, so its output parses again with this constructor, which the
 * disk cache depends on.
 */
package app.cloudconfig;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jsonutils.JsonUtils;

public final class CloudConfig {

    @NonNull
    public final LogConfig log;

    @NonNull
    public final OmsdkConfig omsdk;

    @NonNull
    public final EuCountryCodes euCountryCodes;

    public CloudConfig(@NonNull final JSONObject json) throws ConfigException {
        // Flatten the objects listed under "v10" into one object, next to the EU country codes.
        final JSONObject root = new JSONObject();
        try {
            final JSONArray v10 = json.getJSONArray("v10");
            for(int i = 0, l = v10.length(); i < l; ++i) {
                final JSONObject obj = v10.getJSONObject(i);
                final Iterator<String> keys = obj.keys();
                while(keys.hasNext()) {
                    final String key = keys.next();
                    // put replaces an existing key, so when two v10 objects share a key the later
                    // one wins: for v10 [{"log":"a"},{"log":"b"}] the merged value is "b".
                    root.put(key, obj.get(key));
                }
            }

            root.put("EU_COUNTRY_CODES", json.getJSONArray("EU_COUNTRY_CODES"));
        } catch(final JSONException ignored) {
            // A missing "v10" or EU_COUNTRY_CODES array, or a v10 element that is not an object,
            // ends here.
            throw new ConfigException("v10 config is illegal format.");
        }

        final LogConfig log;
        try {
            final String s = root.getString("log");
            // LogConfig trims the value, so " on " is kept as "on"; a missing or blank value
            // becomes a ConfigException.
            log = new LogConfig(s);
        } catch(final LogConfig.InvalidLogException | JSONException ignored) {
            throw new ConfigException("log is invalid.");
        }

        final OmsdkConfig omsdk;
        try {
            final String s = root.getString("omsdk");
            omsdk = new OmsdkConfig(s);
        } catch(final OmsdkConfig.InvalidOmsdkException | JSONException ignored) {
            throw new ConfigException("omsdk is invalid.");
        }

        final EuCountryCodes euCountryCodes;
        try {
            final ArrayList<String> codes = JsonUtils.toStringList(
                    root.getJSONArray("EU_COUNTRY_CODES")
            );
            euCountryCodes = new EuCountryCodes(codes);
        } catch (final JSONException ignored) {
            throw new ConfigException("EU_COUNTRY_CODES is invalid.");
        }

        this.log = log;
        this.omsdk = omsdk;
        this.euCountryCodes = euCountryCodes;
    }

    @NonNull
    public final JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("v10", new JSONArray()
                            .put(new JSONObject().put("log", this.log.logSetting))
                            .put(new JSONObject().put("omsdk", this.omsdk.partnerName))
                    )
                    .put("EU_COUNTRY_CODES", new JSONArray(new ArrayList<>(this.euCountryCodes.codes)));
        } catch(final JSONException ignored) {
        }

        // Reached only if a put fails; the empty object lacks "v10", so the constructor would
        // reject it.
        return new JSONObject();
    }

    @Override
    @NonNull
    public final String toString() {
        return this.toJson().toString();
    }

    public static final class ConfigException extends Exception {

        public ConfigException(final String message) {
            super(message);
        }
    }
}
