/*
 * Holds a company id and name. toString returns only the name, so any string conversion shows just
 * that.
 */
package com.brilarix.pdascan.module.receivingmanagement.model.bean

import java.io.Serializable

data class CompanyBean(val companyId: String, val companyName: String) : Serializable {
    override fun toString(): String {
        return companyName
    }
}
