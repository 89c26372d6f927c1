package com.fenrirex.mergelife.dl.callback;

/**
 * Callback that receives one object. Its type depends on the caller.
 */
public abstract interface PacketListener {
public abstract void handle(Object message);
}
