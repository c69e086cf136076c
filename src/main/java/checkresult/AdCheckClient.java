/*
 * Posts one ad-check request as JSON and turns the JSON reply into an AdCheckResponse. check
 * builds the body from the app config and the load request's slot and timestamp, sends it to
 * serverUrl plus /v1/ad-check, and passes the reply to parse. parse builds one ShowInformation per
 * show entry and hands each embedded ad to parseAd, which maps it onto AdInfo2. Within parseAd,
 * resource and strings turn absent sub-objects and arrays into null. Network and HTTP failures
 * surface as IOException, and missing required fields as JSONException.
 */
package checkresult;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.view.AdFormat;
import adcache.AdInfo2;
import adcache.CcId;
import adcache.Prefetch;
import adcache.Resource;
import adcache.ResourceIndex;
import adevent.EventTrigger;
import config.AdConfig;
import prepare.LoadRequest;
import resource.ResourceRef;

/** Sends one ad check to the ad server and reads its reply. */
public final class AdCheckClient {
    private AdCheckClient() {
    }

    public static AdCheckResponse check(@Nullable String serverUrl, AdConfig adConfig, LoadRequest request) throws IOException, JSONException {
        // A null serverUrl fails as an IOException before any connection, so callers handle it
        // like a network failure.
        if (serverUrl == null) {
            throw new IOException("no ad server configured");
        }
        JSONObject body = new JSONObject()
                .put("appId", adConfig.appId)
                .put("test", adConfig.isTest)
                .put("slotId", request.slot.slotId)
                .put("format", request.slot.format)
                .put("timestamp", request.timestamp);
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/v1/ad-check").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 is an error, including other 2xx codes, and the body is
            // then not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("ad check: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the reply in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return parse(new JSONObject(bytes.toString("UTF-8")));
        } finally {
            // Runs after parsing too, so the connection is released whether the reply parsed or
            // threw.
            connection.disconnect();
        }
    }

    static AdCheckResponse parse(JSONObject json) throws JSONException {
        ArrayList<ShowInformation> shows = new ArrayList<>();
        JSONArray array = json.optJSONArray("show");
        // A missing or non-array show field yields an empty list rather than an error.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject show = array.getJSONObject(i);
            JSONObject ad = show.optJSONObject("ad");
            // type is required in each entry, while ad and adId are optional; an entry without an
            // ad object gets a null adInfo.
            shows.add(new ShowInformation(show.getInt("type"), ad == null ? null : parseAd(ad), show.optString("adId", null)));
        }
        return new AdCheckResponse(json.getInt("type"), shows);
    }

    public static AdInfo2 parseAd(JSONObject ad) throws JSONException {
        ArrayList<ResourceIndex> keyValues = new ArrayList<>();
        JSONArray keys = ad.getJSONArray("keyValues");
        for (int i = 0; i < keys.length(); i++) {
            // Each keyValues entry must carry a string key and an int value, or the whole parse
            // fails.
            keyValues.add(new ResourceIndex(keys.getJSONObject(i).getString("key"), keys.getJSONObject(i).getInt("value")));
        }
        ArrayList<ResourceRef> refs = new ArrayList<>();
        JSONArray resources = ad.getJSONArray("resources");
        for (int i = 0; i < resources.length(); i++) {
            JSONObject ref = resources.getJSONObject(i);
            // index is required, while primary and secondary become null resources when absent.
            refs.add(new ResourceRef(ref.getInt("index"), resource(ref.optJSONObject("primary")), resource(ref.optJSONObject("secondary"))));
        }
        ArrayList<Resource> files = new ArrayList<>();
        JSONArray fileArray = ad.getJSONArray("files");
        for (int i = 0; i < fileArray.length(); i++) {
            files.add(resource(fileArray.getJSONObject(i)));
        }
        // Required fields use get and throw JSONException when missing. Optional ones fall back to
        // defaults: priority and status 0, ratio 0.0, title null, and expiryMs null rather than 0.
        // AdFormat.valueOf throws IllegalArgumentException for an unknown type name.
        AdInfo2 info = new AdInfo2(ad.getString("id"), AdFormat.valueOf(ad.getString("type")), ad.getString("unitId"),
                ad.getLong("startTimeMs"), new CcId(ad.getString("ccId")), ad.getLong("durationMs"), ad.getInt("slot"),
                ad.getInt("width"), ad.getInt("height"), null, null, ad.optInt("priority"), ad.optString("title", null),
                strings(ad.optJSONArray("impressionUrls")), strings(ad.optJSONArray("clickUrls")), ad.optInt("status"),
                resource(ad.getJSONObject("cover")), ad.has("expiryMs") ? ad.getLong("expiryMs") : null, null, null,
                keyValues, refs, null, ad.optDouble("ratio", 0.0), new EventTrigger(null), new EventTrigger(null), null,
                null, ad.optString("adTag", null), files);
        // A movie ad names its movie file, the cache mode and the size to prefetch.
        info.resource = resource(ad.optJSONObject("movie"));
        // cacheMode falls back to 0 when absent.
        info.cacheMode = ad.optInt("cacheMode");
        if (ad.has("prefetch")) {
            // Without a prefetch field, info.prefetch is not assigned here.
            info.prefetch = new Prefetch(ad.getLong("prefetch"));
        }
        return info;
    }

    @Nullable
    private static Resource resource(@Nullable JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // url is required inside a resource, while width and height fall back to 0.
        return new Resource(json.getString("url"), json.optString("contentType", null), json.optInt("width"), json.optInt("height"));
    }

    @Nullable
    private static ArrayList<String> strings(@Nullable JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
