package adcache;

import androidx.annotation.NonNull;

/** The score of an ad, keyed by its ccId. */
public final class AdScore {
    /**
     * Pairs an ad's CcId with its integer score, and toString prints both.
     */
    @NonNull public final CcId ccId;
    public final int score;

    public AdScore(@NonNull CcId ccId, int score) {
        this.ccId = ccId;
        this.score = score;
    }

    @Override
    public String toString() {
        return "AdScore{" + "ccId=" + ccId + ", score=" + score + '}';
    }
}
