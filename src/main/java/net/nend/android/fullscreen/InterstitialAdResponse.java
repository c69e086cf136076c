/*
 * Interstitial variant of the HTML response that adds a skip offset and appends it to the parcel
 * after the base fields. The offset comes from the VAST markup or from the "interstitial" object
 * of an MRAID response, and is 0 for other types.
 */
package net.nend.android.fullscreen;

import android.os.Parcel;

import error.AdRequestException;
import error.AdResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdResponse extends HtmlAdResponse {

    public static final Creator<InterstitialAdResponse> CREATOR =
        new Creator<InterstitialAdResponse>() {
            @Override
            public InterstitialAdResponse createFromParcel(Parcel source) {
                return new InterstitialAdResponse(source);
            }

            @Override
            public InterstitialAdResponse[] newArray(int size) {
                return new InterstitialAdResponse[size];
            }
        };

    public final int skipOffset;

    public InterstitialAdResponse() {
        super();
        skipOffset = 0;
    }

    /**
     * skipOffset is read last, matching its position in writeToParcel.
     */
    public InterstitialAdResponse(Parcel in) {
        super(in);
        skipOffset = in.readInt();
    }

    public InterstitialAdResponse(JSONObject jsonObject) throws JSONException, AdResponseException, AdRequestException {
        super(jsonObject);
        // At least one of adInfo or interstitial must be non-null, or construction fails with code
        // 605. An MRAID response that has adInfo but no interstitial passes this check but then
        // throws JSONException from getJSONObject.
        if (!jsonObject.isNull("adInfo") || !jsonObject.isNull("interstitial")) {
            switch (adType) {
                case VAST:
                    skipOffset = markup.skipOffset;
                    break;
                case MRAID:
                    skipOffset = jsonObject.getJSONObject("interstitial").getInt("skipOffset");
                    break;
                default:
                    skipOffset = 0;
            }
        } else {
            throw new AdRequestException(605, "Invalid Request.");
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(skipOffset);
    }
}
