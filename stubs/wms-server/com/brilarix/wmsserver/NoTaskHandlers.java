/*
 * Part of the WMS server stand-in: no-task collection (无任务采集), as the app's
 * ReceivingFromNoTaskModel and ReceivingFromNoTaskDetailsModel send it: the user's open
 * collection (61301), an item barcode (61302), an SN (61303), submitting the collection (61304)
 * and its scanned rows (61305).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NoTaskHandlers {

    private final Store store;

    public NoTaskHandlers(Store store) {
        this.store = store;
    }

    /**
     * 61301, no entity → NotFinishRecordInfo: the user's open collection with its owner, or, when
     * there is none, no planScanId and every owner to choose from.
     */
    public Reply openRecord(Request request) {
        Store.Session session = store.session(request);
        JsonObject data = new JsonObject();
        JsonArray companies = new JsonArray();
        Store.NoTaskPlan plan = openPlan(session);
        if (plan != null) {
            data.addProperty("planScanId", plan.planScanId);
            data.addProperty("sourceReturn", plan.sourceReturn);
            data.addProperty("address", plan.address);
            companies.add(company(store.findOwner(plan.companyId)));
        } else {
            data.addProperty("address", "");
            for (Store.Owner owner : store.owners) {
                companies.add(company(owner));
            }
        }
        data.add("companyList", companies);
        return Reply.ok(data);
    }

    /**
     * 61302 {planScanId ("" starts a collection), itemBarCode, sourceReturn, address, companyId} →
     * NoTaskScanReturnBean; an item without SN is counted at once (type 0), an SN item waits for
     * its SN (type 1, no scanQuantity).
     */
    public Reply scanBarcode(Request request) {
        Store.Session session = store.session(request);
        String barcode = request.field("itemBarCode");
        Store.Item item = store.findItemByBarcode(barcode);
        if (item == null) {
            throw new WmsException("商品条码不存在：" + barcode);
        }
        Store.NoTaskPlan plan = planOrNew(session, request, item);
        if (item.beSnCode()) {
            return Reply.ok(bean(plan, item, null));
        }
        Store.NoTaskRow row = row(plan, item);
        row.scanQuantity++;
        return Reply.ok(bean(plan, item, row));
    }

    /** 61303 {planScanId, itemId, sourceReturn, address, snCode, companyId} → NoTaskScanReturnBean with the new count. */
    public Reply scanSn(Request request) {
        Store.Session session = store.session(request);
        Integer itemId = request.intField("itemId");
        Store.Item item = itemId == null ? null : store.findItem(itemId);
        if (item == null) {
            throw new WmsException("请先扫描商品条码");
        }
        Store.NoTaskPlan plan = planOrNew(session, request, item);
        String sn = request.field("snCode");
        if (ReceivingHandlers.isEmpty(sn)) {
            throw new WmsException("请扫描SN码");
        }
        for (Store.NoTaskRow row : plan.rows) {
            if (row.snCodes.contains(sn)) {
                throw new WmsException("SN码已采集：" + sn);
            }
        }
        Store.NoTaskRow row = row(plan, item);
        row.snCodes.add(sn);
        row.scanQuantity++;
        return Reply.ok(bean(plan, item, row));
    }

    /** 61304 {planScanId}: the collection is submitted and closed. */
    public Reply submit(Request request) {
        Store.Session session = store.session(request);
        Store.NoTaskPlan plan = plan(session, request.field("planScanId"));
        if (plan.rows.isEmpty()) {
            throw new WmsException("采集单" + plan.planScanId + "没有已扫描的货品");
        }
        plan.finished = true;
        return Reply.ok(null, "提交成功");
    }

    /** 61305 {planScanId}; paged → TaskList {list of NoTaskScanReturnBean}, one row per item. */
    public Reply rows(Request request) {
        Store.Session session = store.session(request);
        Store.NoTaskPlan plan = plan(session, request.field("planScanId"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.NoTaskRow row : plan.rows) {
            rows.add(bean(plan, store.findItem(row.itemId), row));
        }
        return Reply.okList(request.page(rows));
    }

    private Store.NoTaskPlan openPlan(Store.Session session) {
        for (Store.NoTaskPlan plan : store.noTaskPlans) {
            if (!plan.finished && plan.warehouseId.equals(session.warehouseId) && plan.userid.equals(session.account.userid)) {
                return plan;
            }
        }
        return null;
    }

    /** The user's open collection of this id. */
    private Store.NoTaskPlan plan(Store.Session session, String planScanId) {
        for (Store.NoTaskPlan plan : store.noTaskPlans) {
            if (plan.planScanId.equals(planScanId) && !plan.finished && plan.warehouseId.equals(session.warehouseId)) {
                return plan;
            }
        }
        throw new WmsException("采集单不存在或已提交：" + planScanId);
    }

    /**
     * The request's collection, or a new one for its owner, source and address when planScanId is
     * empty; the item must belong to the collection's owner.
     */
    private Store.NoTaskPlan planOrNew(Store.Session session, Request request, Store.Item item) {
        String planScanId = request.field("planScanId");
        Store.NoTaskPlan plan = ReceivingHandlers.isEmpty(planScanId) ? null : plan(session, planScanId);
        Integer companyId = plan != null ? Integer.valueOf(plan.companyId) : request.intField("companyId");
        if (companyId == null || store.findOwner(companyId) == null) {
            throw new WmsException("请选择货主");
        }
        if (item.companyId != companyId) {
            throw new WmsException("商品" + item.itemName + "不属于货主" + store.findOwner(companyId).companyName);
        }
        if (plan != null) {
            return plan;
        }
        if (ReceivingHandlers.isEmpty(request.field("sourceReturn")) || ReceivingHandlers.isEmpty(request.field("address"))) {
            throw new WmsException("请选择退货来源和省市");
        }
        plan = new Store.NoTaskPlan();
        plan.planScanId = "WRW" + store.nextId();
        plan.warehouseId = session.warehouseId;
        plan.userid = session.account.userid;
        plan.companyId = companyId;
        plan.sourceReturn = request.field("sourceReturn");
        plan.address = request.field("address");
        store.noTaskPlans.add(plan);
        return plan;
    }

    private static Store.NoTaskRow row(Store.NoTaskPlan plan, Store.Item item) {
        for (Store.NoTaskRow row : plan.rows) {
            if (row.itemId == item.itemId) {
                return row;
            }
        }
        Store.NoTaskRow row = new Store.NoTaskRow();
        row.itemId = item.itemId;
        plan.rows.add(row);
        return row;
    }

    /** NoTaskScanReturnBean; without a row the item is not counted yet. */
    private JsonObject bean(Store.NoTaskPlan plan, Store.Item item, Store.NoTaskRow row) {
        JsonObject bean = new JsonObject();
        bean.addProperty("planScanId", plan.planScanId);
        bean.addProperty("itemId", String.valueOf(item.itemId));
        bean.addProperty("itemName", item.itemName);
        bean.addProperty("itemBarCode", item.barcode);
        bean.addProperty("unit", store.findPackageUnit(item.packageUnitId).name);
        bean.addProperty("type", item.beSnCode() ? 1 : 0);
        JsonArray snCodes = new JsonArray();
        if (row != null) {
            bean.addProperty("scanQuantity", String.valueOf(row.scanQuantity));
            for (String sn : row.snCodes) {
                snCodes.add(sn);
            }
            if (!row.snCodes.isEmpty()) {
                bean.addProperty("snCode", row.snCodes.get(row.snCodes.size() - 1));
            }
        }
        bean.add("snCodeList", snCodes);
        return bean;
    }

    private static JsonObject company(Store.Owner owner) {
        JsonObject company = new JsonObject();
        company.addProperty("companyId", String.valueOf(owner.companyId));
        company.addProperty("companyName", owner.companyName);
        return company;
    }
}
