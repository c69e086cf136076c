// Stand-in for ARCore's Frame (reached by reflection from the AR viewer): one camera frame.
package com.google.ar.core;

public class Frame {
    private final Camera camera = new Camera();

    public Camera getCamera() {
        return camera;
    }
}
