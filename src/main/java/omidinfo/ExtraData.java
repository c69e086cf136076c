/*
 * Carries an ad's OmidInfo, which may be null.
 */
package omidinfo;

import androidx.annotation.Nullable;

public final class ExtraData {
    @Nullable public final OmidInfo omidInfo;

    public ExtraData(@Nullable OmidInfo omidInfo) {
        this.omidInfo = omidInfo;
    }
}
