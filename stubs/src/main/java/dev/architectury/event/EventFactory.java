// Stand-in for Architectury's EventFactory: makes an Event whose invoker is a proxy looping over listeners.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> createLoop(Class<T> type) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // toString, hashCode and equals go to the listener list here; Architectury's proxy
                // answers them without the listeners.
                return method.invoke(listeners, args);
            }
            for (T listener : listeners) {
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return null;
        }));
        return new Event<>() {
            public T invoker() { return invoker; }
            public void register(T listener) { listeners.add(listener); }
            public void unregister(T listener) { listeners.remove(listener); }
        };
    }
}
