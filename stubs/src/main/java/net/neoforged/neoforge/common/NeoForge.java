package net.neoforged.neoforge.common;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.common.NeoForge. Plain shape for compiling and running the mod outside the game.
public class NeoForge {
    public NeoForge() {}
    public static final IEventBus EVENT_BUS = new IEventBus() {
        // keeps the listeners added with their event class and hands posted events to them, in order
        private final java.util.List<java.util.Map.Entry<Class<?>, java.util.function.Consumer<Object>>> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
        @SuppressWarnings("unchecked")
        private <T extends Event> void keep(Class<T> type, java.util.function.Consumer<T> listener) { listeners.add(java.util.Map.entry(type, (java.util.function.Consumer<Object>) listener)); }
        public void register(Object target) {}
        public <T extends Event> void addListener(java.util.function.Consumer<T> listener) {}
        public <T extends Event> void addListener(Class<T> type, java.util.function.Consumer<T> listener) { keep(type, listener); }
        public <T extends Event> void addListener(EventPriority priority, java.util.function.Consumer<T> listener) {}
        public <T extends Event> void addListener(EventPriority priority, Class<T> type, java.util.function.Consumer<T> listener) { keep(type, listener); }
        public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, java.util.function.Consumer<T> listener) {}
        public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, java.util.function.Consumer<T> listener) { keep(type, listener); }
        public <T extends Event> void addListener(boolean receiveCanceled, java.util.function.Consumer<T> listener) {}
        public <T extends Event> void addListener(boolean receiveCanceled, Class<T> type, java.util.function.Consumer<T> listener) { keep(type, listener); }
        public void unregister(Object target) {}
        public <T extends Event> T post(T event) { for (java.util.Map.Entry<Class<?>, java.util.function.Consumer<Object>> e : listeners) if (e.getKey().isInstance(event)) e.getValue().accept(event); return event; }
        public <T extends Event> T post(EventPriority phase, T event) { return post(event); }
        public void start() {}
    };
}
