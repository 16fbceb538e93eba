// Part of the stand-in for the app's server (the real one cannot be had): the command registry.
package com.seldelix.android.stubs.server;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/** Command number to handler. Each area registers its own numbers; a number taken twice fails. */
public final class Commands {
    private final Map<Integer, Command> handlers = new ConcurrentHashMap<>();

    public void register(int cmd, Command handler) {
        if (handlers.putIfAbsent(cmd, handler) != null) {
            throw new IllegalStateException("command " + cmd + " is registered twice");
        }
    }

    /** The handler, or null when the number is unknown. */
    public Command get(int cmd) {
        return handlers.get(cmd);
    }

    /** Removes a handler (for a test's temporary handler); returns it, or null. */
    public Command remove(int cmd) {
        return handlers.remove(cmd);
    }

    public Set<Integer> numbers() {
        return new TreeSet<>(handlers.keySet());
    }
}
