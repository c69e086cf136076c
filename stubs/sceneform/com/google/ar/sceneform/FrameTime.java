// Stand-in for Sceneform's FrameTime, the argument of Scene.OnUpdateListener.onUpdate (the viewer
// reads nothing of it).
package com.google.ar.sceneform;

public class FrameTime {
}
