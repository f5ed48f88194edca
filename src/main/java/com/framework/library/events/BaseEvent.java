package com.framework.library.events;

/**
 * Common parent of the events posted on the bus. It carries no data; subscribers tell events
 * apart by their type.
 */
public abstract class BaseEvent {
}
