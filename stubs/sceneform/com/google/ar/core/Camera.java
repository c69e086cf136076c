// Stand-in for ARCore's Camera (reached by reflection from the AR viewer): the device camera, which
// reports tracking.
package com.google.ar.core;

public class Camera {
    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }
}
