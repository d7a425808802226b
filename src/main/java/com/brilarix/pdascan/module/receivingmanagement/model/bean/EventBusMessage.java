/*
 * Carries one flag, whether receiving has completed, as a serializable message object.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean;

import java.io.Serializable;

public class EventBusMessage implements Serializable{

    public boolean isCompletedReceiving;

    public EventBusMessage(boolean isCompletedReceiving) {
        this.isCompletedReceiving = isCompletedReceiving;
    }
}
