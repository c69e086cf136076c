package iconshoulder;

/** The one instance that the receipt DTOs' Producer hands out (written from Producer). */
public final class IconShoulderDefault {
    public static final IconShoulderDefault INSTANCE = new IconShoulderDefault();

    private IconShoulderDefault() {
    }
}
