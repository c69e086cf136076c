/*
 * Extends the base response for HTML-based fullscreen ads: an html url and a derived cache file
 * path for markup ads, or raw adm content for MRAID ads, plus asset urls and local cache paths.
 * The JSON constructor runs the base parse first, then branches on adType. isMraid narrows the
 * base check, and setCachePaths and hasCachedFiles use it to choose between mraidPath and
 * cachedVideoPath. Subclasses append their parcel fields after the ones written here.
 */
package net.nend.android.fullscreen;

import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.webkit.URLUtil;

import error.AdRequestException;
import error.AdResponseException;

import markup.AdMarkup.AdType;

import net.nend.android.advert.AdResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AdUtils;

public abstract class HtmlAdResponse extends AdResponse {

    /**
     * Both methods return null because the class is abstract; each concrete subclass declares its
     * own creator.
     */
    public static final Creator<HtmlAdResponse> CREATOR =
            new Creator<HtmlAdResponse>() {
                @Override
                public HtmlAdResponse createFromParcel(Parcel source) {
                    return null;
                }

                @Override
                public HtmlAdResponse[] newArray(int size) {
                    return null;
                }
            };

    public final String htmlUrl;

    /**
     * Path derived from the file url.
     */
    public final String cachedFilePath;

    /**
     * Available when the ad includes assets.
     */
    public final String[] assetUrls;

    public String cachedRemoteUrl;

    /**
     * Locally saved path to html file.
     */
    public String cachedHtmlPath;

    /**
     * File url from the markup; set for ads that are not MRAID.
     */
    public String fileUrl;

    /**
     * Html from "htmlOnPlaying"; set for ads that are not MRAID.
     */
    public String playingHtml;

    public String mraidPath;

    public final boolean fileCacheDisabled;

    public final String htmlContent;

    public HtmlAdResponse() {
        super();
        fileCacheDisabled = false;
        htmlContent = "";
        htmlUrl = "";
        cachedFilePath = "";
        mraidPath = "";
        assetUrls = new String[0];
    }

    public HtmlAdResponse(JSONObject jsonObject) throws JSONException, AdResponseException, AdRequestException {
        super(jsonObject);
        // An absent or null disableFileCache counts as false.
        fileCacheDisabled = jsonObject.isNull("disableFileCache") ? false : jsonObject.getBoolean("disableFileCache");
        if (adType == AdType.MRAID) {
            htmlContent = jsonObject.getString("adm");
            // htmlContent is assigned first because isMraid reads it. It must be a non-empty valid
            // url, or construction fails with code 605.
            if (!isMraid()) {
                throw new AdRequestException(605, "Not found playable html...");
            }
            htmlUrl = "";
            cachedFilePath = "";
            assetUrls = new String[0];
        } else {
            // This branch reads markup, which only the base VAST path sets. Both urls must be
            // non-empty, or construction fails with code 15 and the markup's message.
            if (TextUtils.isEmpty(markup.fileUrl) || TextUtils.isEmpty(markup.htmlUrl)) {
                throw new AdResponseException(15, markup.message);
            }
            htmlContent = "";
            htmlUrl = markup.htmlUrl;
            fileUrl = markup.fileUrl;
            cachedFilePath = AdUtils.toCacheFilePath(fileUrl);
            playingHtml = jsonObject.isNull("htmlOnPlaying") ? "" : jsonObject.getString("htmlOnPlaying");
            // Assets are read only when present and file caching is on. Otherwise the array is
            // empty, never null; for example, ["a","b"] with caching on gives length 2.
            if (!jsonObject.isNull("assets") && !fileCacheDisabled) {
                JSONArray jsonArray = jsonObject.getJSONArray("assets");
                assetUrls = new String[jsonArray.length()];
                for (int i = 0; i < assetUrls.length; i++) {
                    assetUrls[i] = jsonArray.getString(i);
                }
            } else {
                assetUrls = new String[0];
            }
        }
    }

    @Override
    public final void setCachePaths(String cacheHtmlPath, String cacheVideoPath) {
        if (isMraid()) {
            mraidPath = cacheVideoPath;
        }
        super.setCachePaths(cacheHtmlPath, cacheVideoPath);
    }

    /**
     * Field order matches writeToParcel. The flag uses readBoolean on API 29 and above and an int
     * of 1 or 0 below, so both sides pick the same form on the same device.
     */
    public HtmlAdResponse(Parcel in) {
        super(in);
        htmlUrl = in.readString();
        cachedFilePath = in.readString();
        assetUrls = in.createStringArray();
        cachedRemoteUrl = in.readString();
        cachedHtmlPath = in.readString();
        mraidPath = in.readString();
        htmlContent = in.readString();
        fileUrl = in.readString();
        playingHtml = in.readString();
        if (Build.VERSION.SDK_INT >= 29) {
            fileCacheDisabled = in.readBoolean();
        } else {
            fileCacheDisabled = in.readInt() == 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean hasCachedFiles() {
        if (isMraid()) {
            return filesExist(mraidPath);
        }
        return filesExist(cachedVideoPath);
    }

    @Override
    public final boolean isMraid() {
        return !TextUtils.isEmpty(htmlContent) && URLUtil.isValidUrl(htmlContent) && super.isMraid();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(htmlUrl);
        dest.writeString(cachedFilePath);
        dest.writeStringArray(assetUrls);
        dest.writeString(cachedRemoteUrl);
        dest.writeString(cachedHtmlPath);
        dest.writeString(mraidPath);
        dest.writeString(htmlContent);
        dest.writeString(fileUrl);
        dest.writeString(playingHtml);
        if (Build.VERSION.SDK_INT >= 29) {
            dest.writeBoolean(fileCacheDisabled);
        } else {
            dest.writeInt(fileCacheDisabled ? 1 : 0);
        }
    }
}
