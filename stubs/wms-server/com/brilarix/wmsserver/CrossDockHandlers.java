/*
 * Part of the WMS server stand-in: cross-dock receiving, as the app's
 * ReceivingListFromCrossModel, ReceivingFromCrossDetailsModel, ReceivingFromCrossDetailsConfirmModel
 * and CrossDetailsSearchSupplierModel send it: the order list (20101), the scan of an item
 * (20102), the allocation preview (20103), the confirmation that receives (20104) and the
 * supplier search (20105).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CrossDockHandlers {

    private final Store store;

    public CrossDockHandlers(Store store) {
        this.store = store;
    }

    /**
     * 20101 entity = search text, a part of the order code; paged → CrossListInfo {list of
     * CrossListItemInfo}. Finished orders are left out; a search that finds nothing is refused.
     */
    public Reply orderList(Request request) {
        Store.Session session = store.session(request);
        String search = request.text();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.CrossDockOrder order : store.crossDockOrders) {
            if (order.warehouseId.equals(session.warehouseId) && !order.isFinished()
                    && (ReceivingHandlers.isEmpty(search) || order.code.contains(search))) {
                int expected = 0;
                int received = 0;
                for (Store.CrossDockLine line : order.lines) {
                    expected += line.expectedQuantity;
                    received += line.receivedQuantity;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(order.id));
                row.addProperty("code", order.code);
                row.addProperty("companyName", store.findOwner(order.companyId).companyName);
                row.addProperty("expectNum", String.valueOf(expected));
                row.addProperty("receiveNum", String.valueOf(received));
                row.addProperty("sender", order.sender);
                rows.add(row);
            }
        }
        if (rows.isEmpty() && !ReceivingHandlers.isEmpty(search)) {
            throw new WmsException("越库单不存在：" + search);
        }
        return Reply.okList(request.page(rows));
    }

    /** 20102 {id, code, itemBarcode} → CrossDetailsInfo of the order's line for the item. */
    public Reply details(Request request) {
        Store.Session session = store.session(request);
        Store.CrossDockOrder order = order(session, request.intField("id"));
        String barcode = request.field("itemBarcode");
        Store.CrossDockLine found = null;
        for (Store.CrossDockLine line : order.lines) {
            if (store.findItem(line.itemId).barcode.equals(barcode)) {
                found = line;
            }
        }
        if (found == null) {
            throw new WmsException("越库单" + order.code + "中没有该商品：" + barcode);
        }
        Store.Item item = store.findItem(found.itemId);
        if (found.receivedQuantity >= found.expectedQuantity) {
            throw new WmsException("商品" + item.itemName + "已收货完成");
        }
        JsonObject details = new JsonObject();
        details.addProperty("asnCode", order.code);
        details.addProperty("asnDetailId", String.valueOf(found.asnDetailId));
        details.addProperty("asnId", String.valueOf(order.id));
        details.addProperty("expectedQuantityBU", found.expectedQuantity);
        details.addProperty("itemCode", item.itemCode);
        details.addProperty("itemName", item.itemName);
        details.addProperty("lotInfo", found.lotInfo);
        details.addProperty("lotType", found.lotType);
        details.addProperty("packageUnitName", store.findPackageUnit(item.packageUnitId).name);
        details.addProperty("recivedQty", found.receivedQuantity);
        JsonArray statuses = new JsonArray();
        for (Store.IdName status : store.statusesOf(item)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(status.id));
            row.addProperty("name", status.name);
            statuses.add(row);
        }
        details.add("statusList", statuses);
        return Reply.ok(details);
    }

    /**
     * 20103 {asnDetailId, asnId, itemStateId, receiveNum, lotType, lotMessage = production date
     * yyyyMMdd or the supplier's orgId} → PostCrossData: the request plus crossDockList, how the
     * quantity would go to the waiting picks. Nothing is received yet.
     */
    public Reply preview(Request request) {
        Store.Session session = store.session(request);
        Store.CrossDockOrder order = order(session, request.intField("asnId"));
        Store.CrossDockLine line = line(order, request.intField("asnDetailId"));
        int quantity = check(request, line);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"asnDetailId", "asnId", "itemStateId", "receiveNum", "lotType", "lotMessage"}) {
            data.addProperty(key, request.field(key));
        }
        data.add("crossDockList", allocate(request, line, quantity, false));
        return Reply.ok(data);
    }

    /** 20104, the same keys as 20103: receives and hands the goods to the picks → ConfirmCrossData {flag = order finished}. */
    public Reply confirm(Request request) {
        Store.Session session = store.session(request);
        Store.CrossDockOrder order = order(session, request.intField("asnId"));
        Store.CrossDockLine line = line(order, request.intField("asnDetailId"));
        int quantity = check(request, line);
        allocate(request, line, quantity, true);
        line.receivedQuantity += quantity;
        JsonObject data = new JsonObject();
        data.addProperty("flag", order.isFinished());
        return Reply.ok(data, "收货成功");
    }

    /** 20105 {supplierName = part of a name or code, "" for all} → {list of {orgId, supplierName, supplierCode}}. */
    public Reply searchSupplier(Request request) {
        store.session(request);
        String name = request.field("supplierName");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Supplier supplier : store.suppliers) {
            if (ReceivingHandlers.isEmpty(name) || supplier.supplierName.contains(name) || supplier.supplierCode.contains(name)) {
                JsonObject row = new JsonObject();
                row.addProperty("orgId", supplier.orgId);
                row.addProperty("supplierName", supplier.supplierName);
                row.addProperty("supplierCode", supplier.supplierCode);
                rows.add(row);
            }
        }
        return Reply.okList(rows);
    }

    private Store.CrossDockOrder order(Store.Session session, Integer id) {
        for (Store.CrossDockOrder order : store.crossDockOrders) {
            if (id != null && order.id == id && order.warehouseId.equals(session.warehouseId)) {
                return order;
            }
        }
        throw new WmsException("越库单不存在：" + id);
    }

    private static Store.CrossDockLine line(Store.CrossDockOrder order, Integer asnDetailId) {
        for (Store.CrossDockLine line : order.lines) {
            if (asnDetailId != null && line.asnDetailId == asnDetailId) {
                return line;
            }
        }
        throw new WmsException("越库明细不存在：" + asnDetailId);
    }

    /** Quantity, status and lot of a submission; returns the quantity. */
    private int check(Request request, Store.CrossDockLine line) {
        Integer quantity = request.intField("receiveNum");
        if (quantity == null || quantity <= 0) {
            throw new WmsException("收货数量不正确：" + request.field("receiveNum"));
        }
        if (quantity > line.expectedQuantity - line.receivedQuantity) {
            throw new WmsException("实收数量超过应收数量");
        }
        Integer statusId = request.intField("itemStateId");
        if (statusId == null || !store.statusesOf(store.findItem(line.itemId)).contains(store.findStatus(statusId))) {
            throw new WmsException("请选择商品状态");
        }
        String lotMessage = request.field("lotMessage");
        if ("produceDate".equals(line.lotType) && ReceivingHandlers.isEmpty(lotMessage)) {
            throw new WmsException("请选择生产日期");
        }
        if ("supplier".equals(line.lotType) && supplierByOrgId(lotMessage) == null) {
            throw new WmsException("请选择供应商");
        }
        return quantity;
    }

    /**
     * PostCrossDataItem rows: the quantity goes to the picks in order, up to what each still
     * waits for; what is left stays in the cross-dock area. With apply the picks are updated.
     */
    private JsonArray allocate(Request request, Store.CrossDockLine line, int quantity, boolean apply) {
        Store.Supplier supplier = "supplier".equals(line.lotType) ? supplierByOrgId(request.field("lotMessage")) : null;
        String supplierName = supplier == null ? "" : supplier.supplierName;
        JsonArray rows = new JsonArray();
        int left = quantity;
        for (Store.CrossDockDemand demand : line.demands) {
            int open = demand.planQty - demand.movedQty;
            if (open <= 0 || left == 0) {
                continue;
            }
            int move = Math.min(open, left);
            left -= move;
            rows.add(allocation(demand.pickId, demand.location, demand.grade, open, move, move == open, line, supplierName));
            if (apply) {
                demand.movedQty += move;
            }
        }
        if (left > 0) {
            rows.add(allocation("", "越库暂存区", "", 0, left, true, line, supplierName));
        }
        return rows;
    }

    private static JsonObject allocation(String pickId, String location, String grade, int planQty, int moveQty,
                                         boolean complete, Store.CrossDockLine line, String supplier) {
        JsonObject row = new JsonObject();
        row.addProperty("flag", complete ? "1" : "0");
        row.addProperty("grade", grade);
        row.addProperty("location", location);
        row.addProperty("moveDetailID", line.asnDetailId + (pickId.isEmpty() ? "" : "-" + pickId));
        row.addProperty("moveQty", String.valueOf(moveQty));
        row.addProperty("pickID", pickId);
        row.addProperty("planQty", String.valueOf(planQty));
        row.addProperty("supplier", supplier);
        return row;
    }

    private Store.Supplier supplierByOrgId(String orgId) {
        for (Store.Supplier supplier : store.suppliers) {
            if (supplier.orgId.equals(orgId)) {
                return supplier;
            }
        }
        return null;
    }
}
