package com.brilarix.pdascan.module.move.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The owners (companies) that hold stock at a location; sel marks the one picked in the list.
 */
public class CompanyEntity implements Serializable {

    private List<CompanyListEntity> list;

    public List<CompanyListEntity> getList() {
        return list;
    }

    public static class CompanyListEntity implements Serializable {

        /**
         * A long, matching the companyId that loadGoodsInfo expects.
         */
        private long id;
        private String name;
        /**
         * Screen state rather than server data. It is kept in the entity and travels with it when
         * serialized.
         */
        private boolean sel;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
