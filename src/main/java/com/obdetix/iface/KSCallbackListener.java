package com.obdetix.iface;

/**
 * Listener a game passes with each command. The SDK reports its results through the event
 * listener set on GameAccount, so this type carries no methods of its own.
 */
public interface KSCallbackListener<T> {
}
