package app.download;

import androidx.annotation.Nullable;

import app.ad.BaseAdInfo;
import db.MovieCacheRequest;
import prepare.PreparedAd;

/**
 * A request for an ad's resources at a priority (1 slow, 2 medium, 3 fast), made either for an ad
 * (ad) or for a prepared ad's session (session).
 */
public final class DownloadRequester extends MovieCacheRequest {
    public DownloadRequester(@Nullable BaseAdInfo ad, @Nullable PreparedAd session, int priority) {
        super(session, ad != null ? ad : session.adPreparation, priority);
    }
}
