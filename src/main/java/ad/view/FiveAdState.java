/*
 * The states an ad unit reports through getState.
 */
package ad.view;

public enum FiveAdState {
    NOT_LOADED,
    LOADING,
    LOADED,
    SHOWING,
    CLOSED,
    ERROR,
}
