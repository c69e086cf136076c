// Stand-in for Sceneform's Renderable (reached by reflection from the AR viewer): what a Node shows.
package com.google.ar.sceneform.rendering;

public class Renderable {
}
