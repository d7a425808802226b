package com.brilarix.pdascan.module.replenishmentmanagement.model.bean;

/**
 * Posted on the EventBus when a replenishment line at this list position has been handled.
 */
public class ReplenishmentMessageEvent {

    /**
     * Index into the list that posted the event. It only holds while that list is unchanged.
     */
    private final int position;

    public ReplenishmentMessageEvent(int position) {
        this.position = position;
    }
}
