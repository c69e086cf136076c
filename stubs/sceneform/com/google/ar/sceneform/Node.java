// Stand-in for Sceneform's Node (reached by reflection from the AR viewer): a renderable with a
// world position, scale and rotation.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node {
    private Renderable renderable;
    private Vector3 worldPosition = new Vector3();
    private Vector3 worldScale = Vector3.one();
    private Quaternion worldRotation = new Quaternion();

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Vector3 getWorldPosition() {
        return worldPosition;
    }

    public void setWorldPosition(Vector3 position) {
        worldPosition = position;
    }

    public Vector3 getWorldScale() {
        return worldScale;
    }

    public void setWorldScale(Vector3 scale) {
        worldScale = scale;
    }

    public Quaternion getWorldRotation() {
        return worldRotation;
    }

    public void setWorldRotation(Quaternion rotation) {
        worldRotation = rotation;
    }

    /** The node's forward direction: -z turned by its world rotation. */
    public Vector3 getForward() {
        return worldRotation.rotate(new Vector3(0f, 0f, -1f));
    }
}
