// Stand-in for Sceneform's PlaneRenderer (reached by reflection from the AR viewer): only its
// on/off switch for drawing detected planes.
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
