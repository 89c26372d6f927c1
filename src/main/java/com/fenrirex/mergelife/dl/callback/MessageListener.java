package com.fenrirex.mergelife.dl.callback;

/**
 * Told of each chat message IMClientApp dispatches, as the map its message cache stored.
 */
public abstract interface MessageListener {
public abstract void handle(Object message);
}
