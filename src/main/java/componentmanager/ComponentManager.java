package componentmanager;

/** Something that holds a component and hands it out. */
public interface ComponentManager {
    Object component();
}
