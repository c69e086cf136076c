// Stand-in for Sceneform's Camera (reached by reflection from the AR viewer): the scene's camera
// node, at the world origin looking along -z.
package com.google.ar.sceneform;

public class Camera extends Node {
}
