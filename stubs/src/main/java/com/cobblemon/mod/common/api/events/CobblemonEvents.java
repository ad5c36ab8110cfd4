// Stand-in for Cobblemon's events: the initialised event, emitted by the host.
package com.cobblemon.mod.common.api.events;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CobblemonEvents {
    public static final Observable<Unit> COBBLEMON_INITIALISED = new Observable<>();

    public static final class Observable<T> {
        private final List<Function1<T, Unit>> subscribers = new ArrayList<>();

        public void subscribe(Function1<T, Unit> handler) {
            subscribers.add(handler);
        }

        public void emit(T event) {
            for (Function1<T, Unit> handler : List.copyOf(subscribers)) {
                handler.invoke(event);
            }
        }
    }
}
