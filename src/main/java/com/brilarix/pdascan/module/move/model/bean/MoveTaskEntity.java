/*
 * One page of move tasks: a wrapper around a list of entries, each holding a planned move number
 * and a quantity.
 */
package com.brilarix.pdascan.module.move.model.bean;

import java.io.Serializable;
import java.util.List;

public class MoveTaskEntity implements Serializable {

    /**
     * May be null if never set; getList returns this same reference.
     */
    private List<MoveTaskListEntity> list;

    public List<MoveTaskListEntity> getList() {
        return list;
    }

    public void setList(List<MoveTaskListEntity> list) {
        this.list = list;
    }

    public static class MoveTaskListEntity implements Serializable{

        private String plannedMoveNumber;
        /**
         * Boxed Double, so it can be null; unboxing it then would throw NullPointerException.
         */
        private Double quantity;

        /**
         * The only constructor needs both values; the class has no no-argument constructor.
         */
        public MoveTaskListEntity(String plannedMoveNumber, Double quantity) {
            this.plannedMoveNumber = plannedMoveNumber;
            this.quantity = quantity;
        }

        public String getPlannedMoveNumber() {
            return plannedMoveNumber;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setPlannedMoveNumber(String plannedMoveNumber) {
            this.plannedMoveNumber = plannedMoveNumber;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        /**
         * The number is printed in quotes and the quantity raw, so an absent quantity prints as
         * null.
         */
        @Override
        public String toString() {
            return "MoveTaskListEntity{" +
                    "plannedMoveNumber='" + plannedMoveNumber + '\'' +
                    ", quantity=" + quantity +
                    '}';
        }
    }
}
