package image.dispatch

import imagecallback.ImageCallback

/**
 * This interface defines the component for receiving the results.
 */
internal interface ImageTarget: ImageCallback
