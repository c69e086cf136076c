package app.image

object ImageDefaults {
    /**
     * Refers to ImageProvider itself; nothing new is created here.
     */
    val INSTANCE = ImageResources
}
