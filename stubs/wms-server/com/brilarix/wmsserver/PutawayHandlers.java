/*
 * Part of the WMS server stand-in: putaway (上架), as the putaway models send them:
 * the order list (30003), by order (30009 batches of an item, 30004 the item's task, 30006 location
 * check, 30005 put), by container (30001 container, 30002 put), by goods (30007 task at an index,
 * 30008 put and the next task) and the return container (30021 scan, 30022 put).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PutawayHandlers {

    private final Store store;

    public PutawayHandlers(Store store) {
        this.store = store;
    }

    /**
     * 30003 (entity = search text, paged) → PAAsnEntity {count, list}: the orders of the warehouse
     * with goods still to put away whose code contains the text.
     */
    public Reply asnList(Request request) {
        Store.Session session = store.session(request);
        String text = request.text();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.PutawayAsn asn : store.putawayAsns) {
            if (asn.warehouseId.equals(session.warehouseId) && !asn.openTasks().isEmpty()
                    && (ReceivingHandlers.isEmpty(text) || asn.asnCode.contains(text.trim()))) {
                rows.add(asnRow(asn));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject row : request.page(rows)) {
            list.add(row);
        }
        data.add("list", list);
        return Reply.ok(data);
    }

    /** 30009 {asnCode, barCode} → TaskList<String>: the lots of the item still to put away. */
    public Reply batchList(Request request) {
        Store.PutawayAsn asn = asn(store.session(request), request.field("asnCode"));
        Store.Item item = item(request.field("barCode"));
        List<String> lots = new ArrayList<>();
        for (Store.PutawayTask task : openTasksOf(asn, item)) {
            if (!ReceivingHandlers.isEmpty(task.lot) && !lots.contains(task.lot)) {
                lots.add(task.lot);
            }
        }
        return Reply.okList(lots);
    }

    /** 30004 {asnCode, barCode, lot, moveDocId} → PAOrderDetailEntity of the item's next task. */
    public Reply orderDetail(Request request) {
        Store.PutawayAsn asn = asn(store.session(request), request.field("asnCode"));
        String moveDocId = request.field("moveDocId");
        if (!ReceivingHandlers.isEmpty(moveDocId) && !moveDocId.equals(asn.moveDocId)) {
            throw new WmsException("移位单" + moveDocId + "不属于收货单" + asn.asnCode);
        }
        String lot = request.field("lot");
        for (Store.PutawayTask task : openTasksOf(asn, item(request.field("barCode")))) {
            if (ReceivingHandlers.isEmpty(lot) || lot.equals(task.lot)) {
                return Reply.ok(detail(asn, task, 0));
            }
        }
        throw new WmsException("批次" + lot + "没有可上架的货品");
    }

    /** 30006 {locationCode}: the location must exist. */
    public Reply checkLocation(Request request) {
        store.session(request);
        location(request.field("locationCode"));
        return Reply.ok(null);
    }

    /** 30005 {asnCode, taskId, locationCode, quantity} → PAODetailEntity {countDetail = open tasks left}. */
    public Reply putOrder(Request request) {
        Store.PutawayAsn asn = asn(store.session(request), request.field("asnCode"));
        put(asn, request);
        JsonObject data = new JsonObject();
        data.addProperty("countDetail", asn.openTasks().size());
        return Reply.ok(data);
    }

    /**
     * 30007 {asnCode, taskIndex} → PAOrderDetailEntity of the open task at that index; its
     * taskIndex is -1 when it is the last open task.
     */
    public Reply goodsDetail(Request request) {
        Store.PutawayAsn asn = asn(store.session(request), request.field("asnCode"));
        List<Store.PutawayTask> open = asn.openTasks();
        if (open.isEmpty()) {
            throw new WmsException("收货单" + asn.asnCode + "没有可上架的货品");
        }
        Integer taskIndex = request.intField("taskIndex");
        int index = Math.max(0, Math.min(taskIndex == null ? 0 : taskIndex, open.size() - 1));
        return Reply.ok(detail(asn, open.get(index), index == open.size() - 1 ? -1 : index));
    }

    /**
     * 30008 {asnCode, taskId, taskIndex, locationCode, quantity} → the next open task, in the put
     * task's place (the first after the last), or {taskIndex: -2} when none is left.
     */
    public Reply putGoods(Request request) {
        Store.PutawayAsn asn = asn(store.session(request), request.field("asnCode"));
        List<Store.PutawayTask> before = asn.openTasks();
        int position = before.indexOf(put(asn, request));
        List<Store.PutawayTask> open = asn.openTasks();
        if (open.isEmpty()) {
            JsonObject done = new JsonObject();
            done.addProperty("asnCode", asn.asnCode);
            done.addProperty("taskIndex", -2);
            return Reply.ok(done);
        }
        int index = position < open.size() ? position : 0;
        return Reply.ok(detail(asn, open.get(index), index == open.size() - 1 ? -1 : index));
    }

    /** 30001 {containerCode} → PAContainerEntity of the container's waiting putaway. */
    public Reply container(Request request) {
        Store.Session session = store.session(request);
        String code = request.field("containerCode");
        if (code == null || store.findContainer(code) == null) {
            throw new WmsException("容器不存在：" + code);
        }
        for (Store.PutawayContainer waiting : store.putawayContainers) {
            if (waiting.containerCode.equals(code) && waiting.warehouseId.equals(session.warehouseId)
                    && waiting.putLocation == null) {
                Store.Item item = store.findItem(waiting.itemId);
                JsonObject data = new JsonObject();
                data.addProperty("barCode", item.barcode);
                data.addProperty("itemName", item.itemName);
                data.addProperty("locationCode", waiting.locationCode);
                data.addProperty("moveID", waiting.moveId);
                data.addProperty("planQuantity", waiting.planQuantity);
                data.addProperty("productDate", waiting.productDate);
                data.addProperty("supplierName", supplierName(waiting.supplierId));
                return Reply.ok(data);
            }
        }
        throw new WmsException("容器" + code + "没有待上架的货品");
    }

    /** 30002 {locationCode, moveID}: puts the container of the move to the location. */
    public Reply putContainer(Request request) {
        Store.Session session = store.session(request);
        String moveId = request.field("moveID");
        for (Store.PutawayContainer waiting : store.putawayContainers) {
            if (String.valueOf(waiting.moveId).equals(moveId) && waiting.warehouseId.equals(session.warehouseId)) {
                if (waiting.putLocation != null) {
                    throw new WmsException("容器" + waiting.containerCode + "已上架");
                }
                waiting.putLocation = location(request.field("locationCode")).locationCode;
                return Reply.ok(null, "上架成功");
            }
        }
        throw new WmsException("上架任务不存在：" + moveId);
    }

    /**
     * 30021 {code = the return putaway code or the container return code} →
     * PutawayContainerFromReturnBean with the shops' batches still to put away.
     */
    public Reply returnContainer(Request request) {
        Store.ReturnPutaway sheet = returnSheet(store.session(request), request.field("code"));
        JsonArray details = new JsonArray();
        for (Store.ReturnPutawayLine line : sheet.lines) {
            if (line.putLocation == null) {
                JsonObject row = new JsonObject();
                row.addProperty("shopNick", line.shopNick);
                row.addProperty("returnNumber", line.returnNumber);
                row.addProperty("returnQuantityBU", String.valueOf(line.returnQuantityBU));
                row.addProperty("toLoc", line.toLoc);
                row.addProperty("toLocId", line.toLocId);
                row.addProperty("actLocCode", line.actLocCode);
                JsonArray ids = new JsonArray();
                line.moveDocIdList.forEach(ids::add);
                row.add("moveDocIdList", ids);
                JsonArray codes = new JsonArray();
                line.moveDocCodeList.forEach(codes::add);
                row.add("moveDocCodeList", codes);
                details.add(row);
            }
        }
        if (details.size() == 0) {
            throw new WmsException("容器退货单" + sheet.code + "已上架完成");
        }
        JsonObject data = new JsonObject();
        data.addProperty("containerReturnCode", sheet.containerReturnCode);
        data.addProperty("containerReturnId", sheet.containerReturnId);
        data.addProperty("carrierName", sheet.carrierName == null ? "" : sheet.carrierName);
        data.add("putawayDetail", details);
        return Reply.ok(data);
    }

    /**
     * 30022 {code, containerReturnCode, carrierName, shopNick, returnNumber, returnQuantityBU,
     * toLoc, actLocCode, moveDocIdList, moveDocCodeList}: puts the shop's batch to the location.
     */
    public Reply putReturn(Request request) {
        Store.ReturnPutaway sheet = returnSheet(store.session(request), request.field("code"));
        Store.ReturnPutawayLine line = null;
        for (Store.ReturnPutawayLine candidate : sheet.lines) {
            if (candidate.shopNick.equals(request.field("shopNick"))
                    && candidate.returnNumber.equals(request.field("returnNumber"))) {
                line = candidate;
            }
        }
        if (line == null || line.putLocation != null) {
            throw new WmsException("回仓批次已上架或不存在：" + request.field("returnNumber"));
        }
        String carrierName = request.field("carrierName");
        if (ReceivingHandlers.isEmpty(carrierName)) {
            throw new WmsException("请输入承运商");
        }
        if (findCarrier(carrierName) == null) {
            throw new WmsException("承运商不存在：" + carrierName);
        }
        double quantity = quantity(request.field("returnQuantityBU"));
        if (quantity != line.returnQuantityBU) {
            throw new WmsException("回仓数量与退货数量不符");
        }
        line.putLocation = location(request.field("actLocCode")).locationCode;
        line.carrierName = carrierName;
        JsonObject data = new JsonObject();
        data.addProperty("code", sheet.code);
        data.addProperty("returnNumber", line.returnNumber);
        data.addProperty("locationCode", line.putLocation);
        return Reply.ok(data, "上架成功");
    }

    // ---- lookups and checks ----

    private Store.PutawayAsn asn(Store.Session session, String asnCode) {
        for (Store.PutawayAsn asn : store.putawayAsns) {
            if (asn.asnCode.equals(asnCode) && asn.warehouseId.equals(session.warehouseId)) {
                return asn;
            }
        }
        throw new WmsException("收货单不存在：" + asnCode);
    }

    private Store.Item item(String barCode) {
        Store.Item item = barCode == null ? null : store.findItemByBarcode(barCode);
        if (item == null) {
            throw new WmsException("商品条码不存在：" + barCode);
        }
        return item;
    }

    /** The item's open tasks of the order; refused when the order has none for it. */
    private List<Store.PutawayTask> openTasksOf(Store.PutawayAsn asn, Store.Item item) {
        List<Store.PutawayTask> open = new ArrayList<>();
        boolean onOrder = false;
        for (Store.PutawayTask task : asn.tasks) {
            if (task.itemId == item.itemId) {
                onOrder = true;
                if (task.remaining() > 0) {
                    open.add(task);
                }
            }
        }
        if (!onOrder) {
            throw new WmsException("商品" + item.barcode + "不在收货单" + asn.asnCode + "中");
        }
        if (open.isEmpty()) {
            throw new WmsException("商品" + item.barcode + "已上架完成");
        }
        return open;
    }

    private Store.Location location(String code) {
        Store.Location location = code == null ? null : store.findLocation(code);
        if (location == null) {
            throw new WmsException("库位不存在：" + code);
        }
        return location;
    }

    private Store.Carrier findCarrier(String name) {
        for (Store.Carrier carrier : store.carriers) {
            if (carrier.name.equals(name)) {
                return carrier;
            }
        }
        return null;
    }

    private Store.ReturnPutaway returnSheet(Store.Session session, String code) {
        for (Store.ReturnPutaway sheet : store.returnPutaways) {
            if (sheet.warehouseId.equals(session.warehouseId)
                    && (sheet.code.equals(code) || sheet.containerReturnCode.equals(code))) {
                return sheet;
            }
        }
        throw new WmsException("单号不存在：" + code);
    }

    /** A positive whole quantity; anything else is refused. */
    private static double quantity(String text) {
        double quantity;
        try {
            quantity = Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            throw new WmsException("数量不正确：" + text);
        }
        if (quantity <= 0 || quantity != Math.floor(quantity)) {
            throw new WmsException("数量不正确：" + text);
        }
        return quantity;
    }

    /**
     * Applies {taskId, locationCode, quantity} to the order's task: the location must exist and
     * the quantity may not exceed what is left of the task.
     */
    private Store.PutawayTask put(Store.PutawayAsn asn, Request request) {
        String taskId = request.field("taskId");
        Store.PutawayTask task = null;
        for (Store.PutawayTask candidate : asn.tasks) {
            if (String.valueOf(candidate.taskId).equals(taskId)) {
                task = candidate;
            }
        }
        if (task == null) {
            throw new WmsException("上架任务不存在：" + taskId);
        }
        if (task.remaining() <= 0) {
            throw new WmsException("该任务已上架完成");
        }
        String locationCode = location(request.field("locationCode")).locationCode;
        double quantity = quantity(request.field("quantity"));
        if (quantity > task.remaining()) {
            throw new WmsException("实上数量不能大于应上数量");
        }
        task.movedQuantity += (int) quantity;
        task.putLocations.add(locationCode);
        return task;
    }

    private JsonObject asnRow(Store.PutawayAsn asn) {
        int planned = 0;
        int moved = 0;
        for (Store.PutawayTask task : asn.tasks) {
            planned += task.planQuantity;
            moved += task.movedQuantity;
        }
        Store.Owner owner = store.findOwner(asn.companyId);
        JsonObject row = new JsonObject();
        row.addProperty("asnID", asn.asnId);
        row.addProperty("asnCode", asn.asnCode);
        row.addProperty("billtypeName", asn.billtypeName);
        row.addProperty("companyCode", owner == null ? null : owner.companyCode);
        row.addProperty("companyName", owner == null ? null : owner.companyName);
        row.addProperty("moveDocId", asn.moveDocId);
        row.addProperty("expectedQuantityBU", planned);
        row.addProperty("movedQuantityBU", moved);
        row.addProperty("receivedQuantityBU", planned);
        return row;
    }

    private JsonObject detail(Store.PutawayAsn asn, Store.PutawayTask task, int taskIndex) {
        Store.Item item = store.findItem(task.itemId);
        JsonObject data = new JsonObject();
        data.addProperty("asnCode", asn.asnCode);
        data.addProperty("barCode", item.barcode);
        data.addProperty("itemName", item.itemName);
        data.addProperty("locationCode", task.locationCode);
        data.addProperty("planQuantityBU", String.valueOf(task.remaining()));
        data.addProperty("productDate", task.productDate);
        data.addProperty("supplierName", supplierName(task.supplierId));
        data.addProperty("taskID", task.taskId);
        data.addProperty("taskIndex", taskIndex);
        data.addProperty("lot", task.lot);
        return data;
    }

    private String supplierName(Integer supplierId) {
        Store.Supplier supplier = supplierId == null ? null : store.findSupplier(supplierId);
        return supplier == null ? null : supplier.supplierName;
    }
}
