package com.framework.library.events;

/**
 * Subscribers tell it apart only by its type.
 */
public class OnTarefaEvent extends BaseEvent {
    /*
     * This is an empty event.
     * Create a new class that extends this event if you
     * need use event with data.
     * */
}
