package ad.view;

/** Ordinals 1 (NO_AD) and 7 (NO_FILL_FOR_SLOT) are the no-fill codes the adapters map. */
public enum FiveAdErrorCode {
    NETWORK_ERROR,
    NO_AD,
    BAD_APP_ID,
    STORAGE_ERROR,
    INTERNAL_ERROR,
    INVALID_STATE,
    BAD_SLOT_ID,
    NO_FILL_FOR_SLOT,
    PLAYER_ERROR,
}
