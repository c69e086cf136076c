/*
 * Reward variant of the HTML response. After the base parse it reads the reward currency name and
 * amount, and carries them as the last two parcel fields.
 */
package net.nend.android.fullscreen;

import android.os.Parcel;

import error.AdRequestException;
import error.AdResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdResponse extends HtmlAdResponse {

    public static final Creator<RewardAdResponse> CREATOR =
        new Creator<RewardAdResponse>() {
            @Override
            public RewardAdResponse createFromParcel(Parcel source) {
                return new RewardAdResponse(source);
            }

            @Override
            public RewardAdResponse[] newArray(int size) {
                return new RewardAdResponse[size];
            }
        };

    public final String rewardName;

    public final int rewardAmount;

    public RewardAdResponse(JSONObject jsonObject) throws JSONException, AdResponseException, AdRequestException {
        super(jsonObject);
        // A missing reward object or key is turned into AdRequestException 605. Errors from the
        // base parse still propagate with their own types.
        try {
            JSONObject rewardObj = jsonObject.getJSONObject("reward");
            rewardName = rewardObj.getString("currName");
            rewardAmount = rewardObj.getInt("currAmount");
        } catch (JSONException e) {
            throw new AdRequestException(605, "Invalid Request.");
        }
    }

    /**
     * Reads the name and then the amount, after all base fields, matching writeToParcel.
     */
    public RewardAdResponse(Parcel in) {
        super(in);
        rewardName = in.readString();
        rewardAmount = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rewardName);
        dest.writeInt(rewardAmount);
    }
}
