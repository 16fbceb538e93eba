// Part of the stand-in for the app's server (the real one cannot be had): one command handler.
package com.seldelix.android.stubs.server;

/**
 * Handles one command number. Returns the envelope's "result" (Maps, Lists or beans Jackson can
 * write; null leaves "result" out) or throws CommandException for a non-100 code. Runs while
 * holding the Store's lock, so it may read and change the store freely.
 */
public interface Command {
    Object handle(Req req) throws CommandException;
}
