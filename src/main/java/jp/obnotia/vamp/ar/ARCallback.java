package jp.obnotia.vamp.ar;

/**
 * Callback of the AR viewer held by ARActivity.
 */
public interface ARCallback {
}
