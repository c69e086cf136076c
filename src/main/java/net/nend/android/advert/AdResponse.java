/*
 * Holds one ad response parsed from server JSON and carries it between Android components as a
 * Parcelable. The JSON constructor reads the id, type and orientation, and points the shared
 * SdkConfig error reporter at this response's error url. For VAST it then copies its fields from
 * the parsed AdMarkup; for other types it keeps only an opt-out url. Once files are downloaded,
 * setCachePaths records their local paths, and hasCachedFiles and isCacheValid check that those
 * files still exist and that the response is under 72 hours old. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and subclasses append their own fields
 * after these.
 */
package net.nend.android.advert;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import config.SdkConfig;

import error.AdResponseException;

import java.io.File;
import java.util.Arrays;

import markup.AdMarkup;
import markup.AdMarkup.AdType;

import network.AdLogConfig;
import network.AdSdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import report.SdkErrorReporter;

import util.AdUtils;

public class AdResponse implements Parcelable {

    /**
     * Parcelable requires this static creator for unmarshalling; it rebuilds a response through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<AdResponse> CREATOR =
            new Parcelable.Creator<AdResponse>() {
                @Override
                public AdResponse createFromParcel(Parcel source) {
                    return new AdResponse(source);
                }

                @Override
                public AdResponse[] newArray(int size) {
                    return new AdResponse[size];
                }
            };

    /**
     * ID of the ad.
     */
    public final String adId;

    /**
     * The type of ad.
     * See {@link AdType}.
     */
    public final AdType adType;

    /**
     * Parsed ad markup, set for VAST ads.
     */
    public AdMarkup markup;

    /**
     * The url opened when the ad is clicked.
     */
    public final String clickUrl;

    /**
     * The orientation corresponding to display ad.
     */
    public final int orientation;

    /**
     * The ad title.
     */
    public final String title;

    /**
     * The display duration, or -1 when the markup has none.
     */
    public final int displayDuration;

    /**
     * Locally saved path to media file.
     */
    public String cachedPath;
    /**
     * Locally saved path to video file.
     */
    public String cachedVideoPath;

    /**
     * Time in milliseconds at which the response was loaded.
     */
    public final long loadTime;

    /**
     * Call to action button string.
     */
    public final String ctaButtonText;

    /**
     * The opt-out url.
     */
    public final String optoutUrl;

    /**
     * Message taken from the ad markup.
     */
    public final String adMessage;

    public final String viewUrl;

    public final String clickTrackUrl;

    public final String viewabilityUrl;

    public final String closeUrl;

    public final String endCardUrl;

    public final String iconUrl;

    public final String landingUrl;

    public final String impressionUrl;

    /**
     * SDK error report url
     */
    public final String sdkErrorUrl;

    /**
     * Placeholder response: every string field is empty and the type defaults to VAST. With
     * loadTime at Long.MAX_VALUE, the age computed in isCacheValid comes out negative.
     */
    public AdResponse() {
        adId = "";
        adType = AdType.VAST;
        markup = null;
        clickUrl = "";
        orientation = Configuration.ORIENTATION_UNDEFINED;
        title = "";
        displayDuration = 0;
        loadTime = Long.MAX_VALUE;
        ctaButtonText = "";
        optoutUrl = "";
        adMessage = "";
        viewUrl = "";
        clickTrackUrl = "";
        viewabilityUrl = "";
        closeUrl = "";
        endCardUrl = "";
        iconUrl = "";
        landingUrl = "";
        impressionUrl = "";
        sdkErrorUrl = "";
    }

    /**
     * getString and getInt throw JSONException when id, adType or orientation is missing, and VAST
     * markup with a bad status raises AdResponseException, so a partly built response never
     * escapes.
     */
    public AdResponse(JSONObject jsonObject) throws JSONException, AdResponseException {
        adId = jsonObject.getString("id");
        adType = AdMarkup.parseAdType(jsonObject.getString("adType"));
        orientation = jsonObject.getInt("orientation");
        loadTime = System.currentTimeMillis();
        sdkErrorUrl = jsonObject.optString("sdkErrorUrl");
        // Share the SDK config, now reporting to this response's error url.
        SdkConfig config = SdkConfig.instance;
        config.errorReporter = new SdkErrorReporter(sdkErrorUrl);
        // The same config object goes to all three static holders, so each of them reports through
        // the reporter just created for this response.
        AdLogConfig.sdkConfig = config;
        AdSdkConfig.sdkConfig = config;
        AdUtils.sdkConfig = config;
        switch (adType) {
            case VAST:
                markup = new AdMarkup(jsonObject.getString("adm"));
                int resultCode = markup.status.code;
                String resultString = markup.message;
                // Status code 1 is the only accepted result; any other code aborts construction
                // and carries the markup's code and message.
                if (resultCode != 1) {
                    throw new AdResponseException(resultCode, resultString);
                }
                title = markup.title;
                clickUrl = markup.clickUrl;
                displayDuration = markup.duration != -1 ? markup.duration : -1;
                // If adInfo is present, it must contain ctaButtonText or getString throws
                // JSONException. A missing or null adInfo gives an empty string.
                ctaButtonText = jsonObject.isNull("adInfo") ? "" : jsonObject.getJSONObject("adInfo").getString("ctaButtonText");
                optoutUrl = markup.optoutUrl;
                adMessage = resultString;
                viewUrl = markup.viewUrl;
                clickTrackUrl = markup.clickTrackUrl;
                viewabilityUrl = markup.viewabilityUrl;
                closeUrl = markup.closeUrl;
                endCardUrl = markup.endCardUrl;
                iconUrl = markup.iconUrl;
                landingUrl = markup.landingUrl;
                impressionUrl = markup.impressionUrl;
                // Final fields may be assigned only once, so the VAST branch sets every remaining
                // one itself and returns before the shared defaults below.
                return;
            case MRAID:
                // MRAID requires a privacy object holding optoutUrl. Any other type falls to
                // default with an empty opt-out url.
                optoutUrl = jsonObject.getJSONObject("privacy").getString("optoutUrl");
                break;
            default:
                optoutUrl = "";
                break;
        }
        // Every path other than VAST reaches here. It leaves markup null, sets duration 0 and sets
        // the remaining strings to empty.
        clickUrl = "";
        title = "";
        displayDuration = 0;
        ctaButtonText = "";
        adMessage = "";
        viewUrl = "";
        clickTrackUrl = "";
        viewabilityUrl = "";
        closeUrl = "";
        endCardUrl = "";
        iconUrl = "";
        landingUrl = "";
        impressionUrl = "";
    }

    /**
     * Reads fields in the order writeToParcel writes them, with adType near the end. An unparsable
     * type string falls back to VAST. markup is never written, so it stays null after
     * unmarshalling.
     */
    public AdResponse(Parcel in) {
        adId = in.readString();
        clickUrl = in.readString();
        orientation = in.readInt();
        title = in.readString();
        displayDuration = in.readInt();
        cachedPath = in.readString();
        cachedVideoPath = in.readString();
        loadTime = in.readLong();
        ctaButtonText = in.readString();
        optoutUrl = in.readString();
        adMessage = in.readString();
        viewUrl = in.readString();
        clickTrackUrl = in.readString();
        viewabilityUrl = in.readString();
        closeUrl = in.readString();
        endCardUrl = in.readString();
        iconUrl = in.readString();
        landingUrl = in.readString();
        impressionUrl = in.readString();
        AdType type;
        try {
            type = AdMarkup.parseAdType(in.readString());
        } catch (JSONException e) {
            type = AdType.VAST;
        }
        adType = type;
        sdkErrorUrl = in.readString();
    }

    /**
     * The image path is always stored. The video path is stored only for VAST; for other types
     * cachedVideoPath keeps its previous value.
     */
    public void setCachePaths(String imagePath, String videoPath) {
        cachedPath = imagePath;
        if (adType == AdType.VAST) {
            cachedVideoPath = videoPath;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasCachedFiles() {
        return filesExist(cachedVideoPath);
    }

    /**
     * Returns false only when a non-empty path names a missing file; null or empty paths count as
     * present. For example, an existing cachedPath with an empty argument gives true, and so do
     * two null paths.
     */
    public final boolean filesExist(String cachedVideoPath) {
        for (String path : Arrays.asList(cachedPath, cachedVideoPath)) {
            if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isCacheValid() {
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int before widening. A response
        // loaded 71 hours ago has an age of 255,600,000, which is below the threshold, so it stays
        // valid if its files exist and the type check passes.
        long invalidThreshold = 72 * 60 * 60 * 1000;
        if (hasCachedFiles() && ((adType == AdType.VAST || isMraid()) && (System.currentTimeMillis() - loadTime) < invalidThreshold)) {
            return true;
        }
        return false;
    }

    /**
     * Subclasses override this, which changes the outcome of isCacheValid as well.
     */
    public boolean isMraid() {
        return adType == AdType.MRAID;
    }

    /**
     * The type is written by its toString name and parsed back with parseAdType. Subclasses must
     * call this first and then append their fields, mirroring their Parcel constructors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(clickUrl);
        dest.writeInt(orientation);
        dest.writeString(title);
        dest.writeInt(displayDuration);
        dest.writeString(cachedPath);
        dest.writeString(cachedVideoPath);
        dest.writeLong(loadTime);
        dest.writeString(ctaButtonText);
        dest.writeString(optoutUrl);
        dest.writeString(adMessage);
        dest.writeString(viewUrl);
        dest.writeString(clickTrackUrl);
        dest.writeString(viewabilityUrl);
        dest.writeString(closeUrl);
        dest.writeString(endCardUrl);
        dest.writeString(iconUrl);
        dest.writeString(landingUrl);
        dest.writeString(impressionUrl);
        dest.writeString(adType.toString());
        dest.writeString(sdkErrorUrl);
    }
}
