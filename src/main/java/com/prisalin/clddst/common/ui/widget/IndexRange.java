/*
 * A run of integer indexes given by a first index and a count.
 */
package com.prisalin.clddst.common.ui.widget;

class IndexRange{
    private int first;
    private int count;
    public IndexRange() {
        this(0,0);
    }
    public IndexRange(int first,int count) {
        this.first = first;
        this.count = count;
    }
    public int getFirst() {
        return first;
    }
    /**
     * Inclusive last index; a count of 0 gives first - 1, so contains is false for every index.
     */
    public int getLast() {
        return getFirst() + getCount() - 1;
    }
    public int getCount() {
        return count;
    }
    public boolean contains(int index){
        return index>=getFirst() && index<=getLast();
    }
}
