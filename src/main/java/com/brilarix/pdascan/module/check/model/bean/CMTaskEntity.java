/*
 * Serializable holder for one list of CMTaskListEntity rows. Each row carries a numeric id and the
 * code, status, company name and type strings. All fields are private with getters only, so they
 * are filled by whatever builds these objects from a response.
 */
package com.brilarix.pdascan.module.check.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of stock count tasks.
 */
public class CMTaskEntity implements Serializable {

    /**
     * Read only through getList; nothing shown assigns it, so it stays null unless the object is
     * filled from outside, and callers must handle a null list.
     */
    private List<CMTaskListEntity> list;

    public List<CMTaskListEntity> getList() {
        return list;
    }

    public static class CMTaskListEntity implements Serializable {

        private long id;
        private String code;
        private String status;
        private String companyName;
        private String type;

        public long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getType() {
            return type;
        }
    }
}
