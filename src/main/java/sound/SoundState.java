/*
 * Holds four sound setting codes, of which only the user's decides whether sound is muted.
 */
package sound;

/** The sound settings: app, user (2 muted, 3 unmuted), system and device. */
public final class SoundState {
    public final int appSetting;
    public final int userSetting;
    public final int systemSetting;
    public final int deviceSetting;

    public SoundState(int appSetting, int userSetting, int systemSetting, int deviceSetting) {
        this.appSetting = appSetting;
        this.userSetting = userSetting;
        this.systemSetting = systemSetting;
        this.deviceSetting = deviceSetting;
    }

    /**
     * Any userSetting other than 2, whether 3, 0 or another code, counts as not muted; the other
     * three settings play no part.
     */
    public boolean isMuted() {
        return userSetting == 2;
    }
}
