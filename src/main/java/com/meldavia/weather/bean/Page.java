package com.meldavia.weather.bean;

/**
 * Paging of the history request and reply. Times are epoch seconds.
 */
public class Page {
    private int size;
    private int number;
    private long startTime;
    private long endTime;
    private String sortDirection;
    // Rows still to come after this page; the service adds it to the rows stored so far.
    private long totalElements;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
