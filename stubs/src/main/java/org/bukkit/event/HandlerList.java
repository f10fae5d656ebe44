// Stand-in for the Minecraft server's Bukkit API, written from the plugin's calls.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class HandlerList {

    /** Every registered handler method, keyed by the class of its one parameter. */
    private static final List<HandlerList> HANDLERS = new CopyOnWriteArrayList<>();

    private final Plugin plugin;
    private final Listener listener;
    private final Method method;

    private HandlerList(Plugin plugin, Listener listener, Method method) {
        this.plugin = plugin;
        this.listener = listener;
        this.method = method;
    }

    /** Registers each method of the listener marked @EventHandler, private and static ones too. */
    public static void register(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                HANDLERS.add(new HandlerList(plugin, listener, method));
            }
        }
    }

    /** Hands the event to the handlers of exactly its class; a handler that throws is reported. */
    public static void call(Event event) {
        // Handlers run in registration order; Bukkit sorts them by EventPriority instead.
        for (HandlerList handler : HANDLERS) {
            // Only an exact class match is called.
            if (handler.method.getParameterTypes()[0] == event.getClass()) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    System.out.println("Could not pass " + event.getClass().getSimpleName() + " to "
                            + handler.plugin.getDescription().getName() + ": " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        HANDLERS.removeIf(handler -> handler.plugin == plugin);
    }
}
