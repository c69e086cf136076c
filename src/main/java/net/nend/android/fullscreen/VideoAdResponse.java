/*
 * Video variant that extends the base response directly, adding a display mode, extra urls, an
 * aspect ratio and a rotation. It has only placeholder and Parcel constructors, so these fields
 * hold either defaults or values read back from a parcel.
 */
package net.nend.android.fullscreen;

import android.os.Parcel;

import net.nend.android.advert.AdResponse;

public class VideoAdResponse extends AdResponse {

    public static final Creator<VideoAdResponse> CREATOR =
        new Creator<VideoAdResponse>() {
            @Override
            public VideoAdResponse createFromParcel(Parcel source) {
                return new VideoAdResponse(source);
            }

            @Override
            public VideoAdResponse[] newArray(int size) {
                return new VideoAdResponse[size];
            }
        };

    public final int displayMode;

    public final String bannerUrl;

    public final String playUrl;

    public final String iconUrl2;

    public final String endCardUrlAlt;

    public final float aspectRatio;

    public final int rotationDegrees;

    /**
     * Placeholder: the url fields here are null rather than the empty strings the base uses, and
     * the numeric fields are zero.
     */
    public VideoAdResponse() {
        super();
        displayMode = 0;
        bannerUrl = null;
        playUrl = null;
        iconUrl2 = null;
        endCardUrlAlt = null;
        aspectRatio = 0;
        rotationDegrees = 0;
    }

    /**
     * These seven fields follow the base fields in writeToParcel's order; reading one out of place
     * would shift every later value.
     */
    public VideoAdResponse(Parcel in) {
        super(in);
        displayMode = in.readInt();
        bannerUrl = in.readString();
        playUrl = in.readString();
        iconUrl2 = in.readString();
        endCardUrlAlt = in.readString();
        aspectRatio = in.readFloat();
        rotationDegrees = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor: mode, four urls, the float ratio, then rotation.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(displayMode);
        dest.writeString(bannerUrl);
        dest.writeString(playUrl);
        dest.writeString(iconUrl2);
        dest.writeString(endCardUrlAlt);
        dest.writeFloat(aspectRatio);
        dest.writeInt(rotationDegrees);
    }
}
