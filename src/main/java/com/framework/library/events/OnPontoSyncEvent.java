/*
 * Event with no data, where the class alone carries the signal.
 */
package com.framework.library.events;

public class OnPontoSyncEvent extends BaseEvent {
}
