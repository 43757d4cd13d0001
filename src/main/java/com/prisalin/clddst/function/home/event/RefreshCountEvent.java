package com.prisalin.clddst.function.home.event;

/**
 * Event that carries a new count for the list named by its title.
 */
public class RefreshCountEvent extends CardItem<Integer> {

    public RefreshCountEvent(String title, int count) {
        super(title, count);
        setCount(count);
    }
}
