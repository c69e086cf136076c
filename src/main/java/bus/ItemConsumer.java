/*
 * subscribe and hasSubscriber share the instance lock. post copies the subscriber list under that
 * lock and calls the consumers outside it, so a consumer can subscribe during delivery without
 * concurrent modification, and the new subscriber gets only later events. Events match by their
 * exact runtime class, not by their supertypes.
 */
package bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Process-wide event bus: events are delivered, on the posting thread, to the consumers
 * subscribed to their class.
 */
public final class ItemConsumer {

    private static final ItemConsumer INSTANCE = new ItemConsumer();

    private final Map<Class<?>, List<Consumer<Object>>> subscribers = new HashMap<>();

    public static ItemConsumer getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Class<T> type, Consumer<? super T> consumer) {
        subscribers.computeIfAbsent(type, k -> new ArrayList<>()).add((Consumer<Object>) consumer);
    }

    public synchronized boolean hasSubscriber(Class<?> type) {
        List<Consumer<Object>> list = subscribers.get(type);
        return list != null && !list.isEmpty();
    }

    public void post(Object event) {
        List<Consumer<Object>> list;
        synchronized (this) {
            list = new ArrayList<>(subscribers.getOrDefault(event.getClass(), new ArrayList<>()));
        }
        for (Consumer<Object> consumer : list) {
            consumer.accept(event);
        }
    }
}
