// Stand-in for Architectury's Event: keeps listeners; invoker() calls each of them in turn.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);

    void unregister(T listener);
}
