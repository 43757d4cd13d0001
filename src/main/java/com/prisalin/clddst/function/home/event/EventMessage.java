package com.prisalin.clddst.function.home.event;

/**
 * Event posted on the bus: a title naming what changed, a content value and a count, as CardItem.
 */
public class EventMessage<T> extends CardItem<T> {

    public EventMessage(String title, T content) {
        super(title, content);
    }
}
