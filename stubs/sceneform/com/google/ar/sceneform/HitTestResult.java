// Stand-in for Sceneform's HitTestResult, the first argument of Scene.OnPeekTouchListener.onPeekTouch.
package com.google.ar.sceneform;

public class HitTestResult {
}
