/*
 * Marks the listener given to MediationNetwork.setEventListener; it has no methods.
 */
package com.bribetra.sdk.manager.event;

public interface EventListener {
}
