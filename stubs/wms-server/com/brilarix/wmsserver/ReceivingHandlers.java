/*
 * Part of the WMS server stand-in: standard receiving of an inbound order, as the app's
 * StandardReceivingModel and ElectricReceivingDetailsModel send it: the order list (20001, and
 * 20009 for container orders), the line list (20007), the scan of an item or SN (20003), the
 * status list (20023), the submission (20005) and the putaway order (20025). The lookups and
 * checks shared with container receiving (ContainerReceivingHandlers) live here too.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReceivingHandlers {

    private final Store store;

    public ReceivingHandlers(Store store) {
        this.store = store;
    }

    /**
     * 20001 (mode "standard") / 20009 (mode "container"): entity = search text, a part of the
     * order code; paged. Finished orders are left out; a search that finds nothing is refused.
     */
    public Reply orderList(Request request, String mode) {
        Store.Session session = store.session(request);
        String search = request.text();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (order.warehouseId.equals(session.warehouseId) && mode.equals(order.receivingMode)
                    && !order.isFinished() && (isEmpty(search) || order.code.contains(search))) {
                rows.add(row(order.id, order.code, order.companyId, store.findOwner(order.companyId).companyName,
                        order.received(), order.expected()));
            }
        }
        if (rows.isEmpty() && !isEmpty(search)) {
            Store.Order order = store.findOrder(session.warehouseId, search);
            throw new WmsException(order != null && order.isFinished() ? "收货单已收货完成：" + search : "收货单不存在：" + search);
        }
        return Reply.okList(request.page(rows));
    }

    /**
     * 20007 {asnDetailId = the order's id, itemCode = search text over item code, barcode and
     * name}; paged → the order's lines as StandardReceiving rows.
     */
    public Reply lineList(Request request) {
        Store.Session session = store.session(request);
        Store.Order order = order(session, request.intField("asnDetailId"));
        String search = request.field("itemCode");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.OrderLine line : order.lines) {
            Store.Item item = store.findItem(line.itemId);
            if (isEmpty(search) || item.itemCode.contains(search) || item.barcode.contains(search) || item.itemName.contains(search)) {
                rows.add(row(line.id, item.itemCode, order.companyId, item.itemName, line.receivedQuantity, line.expectedQuantity));
            }
        }
        return Reply.okList(request.page(rows));
    }

    /**
     * 20003 {barCode = item barcode or SN label, containerCode, asnId, lastBarcode} → the line's
     * StandardDetails. An item of scan type 4 is received by the scan itself; recordFlag then says
     * whether the order is finished.
     */
    public Reply standardDetails(Request request) {
        Store.Session session = store.session(request);
        Store.Order order = order(session, request.intField("asnId"));
        String barCode = request.field("barCode");
        Store.OrderLine line = scannedLine(order, barCode);
        Store.Item item = store.findItem(line.itemId);
        JsonObject details = scanDetails(order, line, item, barCode);
        String lastBarcode = request.field("lastBarcode");
        details.addProperty("lastBarcode", lastBarcode);
        details.addProperty("beLastSame", isEmpty(lastBarcode) || item.barcode.equals(lastBarcode) || item.serials.contains(lastBarcode));
        if (item.scanType == 4) {
            int quantity = Integer.parseInt(item.scanQuantity);
            if (quantity > line.remaining()) {
                throw new WmsException("实收数量超过应收数量");
            }
            receive(line, quantity, new ArrayList<>());
            details.addProperty("receivedQuantity", line.receivedQuantity);
        }
        details.addProperty("recordFlag", item.scanType == 4 && order.isFinished());
        return Reply.ok(details);
    }

    /**
     * 20023 {asnId, asnDetailId} → the statuses the line's item may be received in, or
     * {companyId} → every status of the owner; as ItemIdNameInfo / ItemListBean rows.
     */
    public Reply statusList(Request request) {
        Store.Session session = store.session(request);
        Integer lineId = request.intField("asnDetailId");
        List<Store.IdName> statuses;
        if (lineId != null) {
            Store.Order order = store.findOrderOfLine(session.warehouseId, lineId);
            if (order == null) {
                throw new WmsException("收货明细不存在：" + lineId);
            }
            statuses = store.statusesOf(store.findItem(order.findLine(lineId).itemId));
        } else {
            Integer companyId = request.intField("companyId");
            if (companyId == null || store.findOwner(companyId) == null) {
                throw new WmsException("货主不存在：" + request.field("companyId"));
            }
            statuses = store.itemStatuses;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.IdName status : statuses) {
            rows.add(idName(status.id, status.name));
        }
        return Reply.okList(rows);
    }

    /**
     * 20005 {asnDetailId, receivedQuantity, itemStatusId, packageUnitId, productDate, expireDate,
     * supplierId, lot, snCode, macCode} → StandardDetailsElectric {recordFlag = order finished,
     * receivedQuantity of the line, lastBarcode}. A MAC problem answers 1001, the code the app
     * moves the focus to the MAC field for.
     */
    public Reply submitStandard(Request request) {
        Store.Session session = store.session(request);
        Store.Order order = orderOfLine(session, request.intField("asnDetailId"));
        Store.OrderLine line = order.findLine(request.intField("asnDetailId"));
        Store.Item item = store.findItem(line.itemId);
        int quantity = quantity(request, line);
        checkRules(request, item);
        if (item.batchMgmt && isEmpty(request.field("lot"))) {
            throw new WmsException("请输入批次号");
        }
        if (item.traceExpireDate && isEmpty(request.field("expireDate"))) {
            throw new WmsException("请选择过期日期");
        }
        List<String> snCodes = checkSnCodes(split(request.field("snCode")), item, quantity);
        String macCode = request.field("macCode");
        if (item.beMacCode && isEmpty(macCode)) {
            throw new WmsException(1001, "请扫描MAC地址");
        }
        if (item.beMacCode && store.isUsedMac(macCode)) {
            throw new WmsException(1001, "MAC地址已收货：" + macCode);
        }
        receive(line, quantity, snCodes);
        if (item.beMacCode) {
            line.macCodes.add(macCode);
        }
        return Reply.ok(electric(order, line, item), "收货成功");
    }

    /**
     * 20025 {asnId} → a putaway order for what the order received since the last one.
     */
    public Reply createPutawayOrder(Request request) {
        Store.Session session = store.session(request);
        Store.Order order = order(session, request.intField("asnId"));
        int quantity = order.received() - order.putawayQuantity;
        if (quantity <= 0) {
            throw new WmsException("收货单" + order.code + "没有可上架的货品");
        }
        Store.PutawayOrder putaway = new Store.PutawayOrder();
        putaway.code = "SJ" + store.nextId();
        putaway.asnId = order.id;
        putaway.quantity = quantity;
        store.putawayOrders.add(putaway);
        order.putawayQuantity += quantity;
        return Reply.ok(null, "创建上架单成功：" + putaway.code);
    }

    // ---- shared with container receiving ----

    Store.Order order(Store.Session session, Integer id) {
        Store.Order order = id == null ? null : store.findOrder(session.warehouseId, id);
        if (order == null) {
            throw new WmsException("收货单不存在：" + id);
        }
        return order;
    }

    Store.Order orderOfLine(Store.Session session, Integer lineId) {
        Store.Order order = lineId == null ? null : store.findOrderOfLine(session.warehouseId, lineId);
        if (order == null) {
            throw new WmsException("收货明细不存在：" + lineId);
        }
        return order;
    }

    /** The line a scanned item barcode or SN label belongs to, preferring lines still open. */
    Store.OrderLine scannedLine(Store.Order order, String code) {
        Store.OrderLine found = null;
        for (Store.OrderLine line : order.lines) {
            Store.Item item = store.findItem(line.itemId);
            if (item.barcode.equals(code) || item.serials.contains(code)) {
                if (found == null || found.remaining() <= 0) {
                    found = line;
                }
            }
        }
        if (found == null) {
            throw new WmsException("收货单" + order.code + "中没有该商品：" + code);
        }
        return found;
    }

    /**
     * The details of a scanned line; snCode is the scanned SN label ("" for an item barcode) and
     * isAutoCommit says the scan was such a label.
     */
    JsonObject scanDetails(Store.Order order, Store.OrderLine line, Store.Item item, String code) {
        String sn = item.barcode.equals(code) ? "" : code;
        if (!sn.isEmpty() && store.isReceivedSn(sn)) {
            throw new WmsException("SN码已收货：" + sn);
        }
        if (line.remaining() <= 0) {
            throw new WmsException("商品" + item.itemName + "已收货完成");
        }
        JsonObject details = details(order, line, item);
        details.addProperty("snCode", sn);
        details.addProperty("isAutoCommit", !sn.isEmpty());
        return details;
    }

    /**
     * The app's StandardDetails of an order line, or of an item alone (order and line null, no-order
     * receiving). An item without its own statuses gets the single entry id 0, on which the app
     * loads the owner's statuses (20023).
     */
    JsonObject details(Store.Order order, Store.OrderLine line, Store.Item item) {
        JsonObject details = new JsonObject();
        details.addProperty("id", line == null ? 0 : line.id);
        details.addProperty("asnId", order == null ? 0 : order.id);
        details.addProperty("companyId", item.companyId);
        details.addProperty("itemCode", item.itemCode);
        details.addProperty("itemName", item.itemName);
        details.addProperty("itemId", item.itemId);
        details.addProperty("expectedQuantity", line == null ? 0 : line.expectedQuantity);
        details.addProperty("receivedQuantity", line == null ? 0 : line.receivedQuantity);
        JsonArray statuses = new JsonArray();
        if (item.statusIds == null) {
            statuses.add(idName(0, "请选择商品状态"));
        } else {
            for (Store.IdName status : store.statusesOf(item)) {
                statuses.add(idName(status.id, status.name));
            }
        }
        details.add("itemStatusList", statuses);
        JsonArray suppliers = new JsonArray();
        for (Store.Supplier supplier : store.suppliersOf(item)) {
            suppliers.add(idName(supplier.id, supplier.supplierName));
        }
        details.add("supplierList", suppliers);
        details.addProperty("packageUnitId", item.packageUnitId);
        details.addProperty("productDate", line == null || line.productDate == null ? "" : line.productDate);
        details.addProperty("lotRuleCode", item.lotRuleCode);
        details.addProperty("itemStatusId", store.statusesOf(item).get(0).id);
        details.addProperty("supplierId", item.supplierIds.isEmpty() ? 0 : item.supplierIds.get(0));
        details.addProperty("supplyComPany", item.supplyCompany);
        details.addProperty("replenishNum", item.replenishNum);
        details.addProperty("toDayReplenishNum", item.todayReceivedQuantity);
        details.addProperty("beSnCode", item.beSnCode());
        details.addProperty("beMacCode", item.beMacCode);
        details.addProperty("scanQuantity", item.scanQuantity);
        details.addProperty("scanType", item.scanType);
        details.addProperty("isBatchMgmt", item.batchMgmt);
        details.addProperty("validPeriod", item.validPeriod);
        details.addProperty("isTraceExpireDate", item.traceExpireDate);
        if (line != null && !line.lots.isEmpty()) {
            details.addProperty("batchCode", line.lots.get(0).lotCode);
            JsonArray lots = new JsonArray();
            for (Store.Lot lot : line.lots) {
                JsonObject row = new JsonObject();
                row.addProperty("lotCode", lot.lotCode);
                row.addProperty("quantity", lot.quantity);
                lots.add(row);
            }
            details.add("lotList", lots);
        }
        return details;
    }

    /** The app's StandardDetailsElectric after a receipt. */
    JsonObject electric(Store.Order order, Store.OrderLine line, Store.Item item) {
        JsonObject electric = new JsonObject();
        electric.addProperty("recordFlag", order.isFinished());
        electric.addProperty("receivedQuantity", line.receivedQuantity);
        electric.addProperty("lastBarcode", item.barcode);
        return electric;
    }

    /** The request's receivedQuantity: a whole number above 0 and at most what the line still expects. */
    int quantity(Request request, Store.OrderLine line) {
        Integer quantity = request.intField("receivedQuantity");
        if (quantity == null || quantity <= 0) {
            throw new WmsException("收货数量不正确：" + request.field("receivedQuantity"));
        }
        if (line != null && quantity > line.remaining()) {
            throw new WmsException("实收数量超过应收数量");
        }
        return quantity;
    }

    /** Status, production date and supplier as the item's lot rule asks. */
    void checkRules(Request request, Store.Item item) {
        Integer statusId = request.intField("itemStatusId");
        if (statusId == null || !store.statusesOf(item).contains(store.findStatus(statusId))) {
            throw new WmsException("请选择商品状态");
        }
        if (item.lotRuleCode.contains("生产日期") && isEmpty(request.field("productDate"))) {
            throw new WmsException("请选择生产日期");
        }
        Integer supplierId = request.intField("supplierId");
        if (item.lotRuleCode.contains("供应商") && (supplierId == null || !item.supplierIds.contains(supplierId))) {
            throw new WmsException("请选择供应商");
        }
    }

    /** The SNs of a receipt: one a piece for SN items, none received before, none of another item. */
    List<String> checkSnCodes(List<String> snCodes, Store.Item item, int quantity) {
        if (item.beSnCode() && snCodes.size() != quantity) {
            throw new WmsException(snCodes.isEmpty() ? "请扫描SN码" : "SN码数量与收货数量不一致");
        }
        for (String sn : snCodes) {
            if (store.isReceivedSn(sn)) {
                throw new WmsException("SN码已收货：" + sn);
            }
            Store.Item owner = store.findItemBySerial(sn);
            if (owner != null && owner != item) {
                throw new WmsException("SN码与商品不匹配：" + sn);
            }
        }
        return snCodes;
    }

    void receive(Store.OrderLine line, int quantity, List<String> snCodes) {
        line.receivedQuantity += quantity;
        line.snCodes.addAll(snCodes);
    }

    /** A comma-separated list; empty for null or "". */
    static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static JsonObject idName(int id, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        return row;
    }

    /** A StandardReceiving row: an order, or a line of one. */
    private JsonObject row(int id, String code, int companyId, String name, int received, int expected) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("code", code);
        row.addProperty("companyCode", store.findOwner(companyId).companyCode);
        row.addProperty("status", received == 0 ? "未收货" : received < expected ? "部分收货" : "收货完成");
        row.addProperty("name", name);
        row.addProperty("quantity", received + "/" + expected);
        return row;
    }
}
