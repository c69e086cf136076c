package image

import network.NetworkModule

/** The address of an image the server keeps, from its path. */
fun resolveImageUrl(imagePath: String): String = "${NetworkModule.serverUrl}static/$imagePath"
