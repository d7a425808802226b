/*
 * Pairs an item batch with a move detail ID.
 */
package com.brilarix.pdascan.module.review.model.bean

import java.io.Serializable

data class BatchCodeDetail(val itemBatch: String,
                           val moveDocDetailId: String): Serializable {

    /**
     * Yields only the batch text.
     */
    override fun toString(): String {
        return itemBatch
    }
}
