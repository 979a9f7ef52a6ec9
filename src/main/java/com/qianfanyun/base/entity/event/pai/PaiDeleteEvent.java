package com.qianfanyun.base.entity.event.pai;

/** The post id was deleted. */
public class PaiDeleteEvent {
    /**
     * Set once at creation; the event cannot change after it is posted.
     */
    private final int id;

    public PaiDeleteEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
