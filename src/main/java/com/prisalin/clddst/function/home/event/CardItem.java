/*
 * A generic holder that pairs a card title with content of any type and a count; the constructor
 * leaves the count at 0 until setCount is called.
 */
package com.prisalin.clddst.function.home.event;

/**
 * @description 首页card Item
 */
public class CardItem<T> {

    String title;
    int count;
    T content;

    public CardItem(String title, T content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
