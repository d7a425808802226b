/*
 * Part of the WMS server stand-in: moves, replenishment and stock count. Move tasks (60003 list,
 * 60004 one line, 60005 move it), moves without plan (60006 location, 60007 owners, 60001 goods,
 * 60002 move), replenishment (10006 list, 10007 details, 10008 move) and stock-count tasks (10002
 * list, 10012 location, 10004 goods, 10005 count). Moves change the stock on the locations.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoveHandlers {

    private final Store store;

    public MoveHandlers(Store store) {
        this.store = store;
    }

    // ---- move tasks ----

    /** 60003 {data = part of a plan number}; paged → MoveTaskEntity of the open plans. */
    public Reply moveTasks(Request request) {
        Store.Session session = store.session(request);
        String search = request.field("data");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.MovePlan plan : store.movePlans) {
            List<Store.MoveLine> open = plan.openLines();
            if (plan.warehouseId.equals(session.warehouseId) && !open.isEmpty()
                    && (ReceivingHandlers.isEmpty(search) || plan.plannedMoveNumber.contains(search))) {
                int quantity = 0;
                for (Store.MoveLine line : open) {
                    quantity += line.quantity;
                }
                JsonObject row = new JsonObject();
                row.addProperty("plannedMoveNumber", plan.plannedMoveNumber);
                row.addProperty("quantity", quantity);
                rows.add(row);
            }
        }
        return Reply.okList(request.page(rows));
    }

    /**
     * 60004 {plannedMoveNumber}, start = index of the open line asked for → MoveTaskDetailsBean
     * {start, list}: start is the line's index, or -1 when no open line follows it.
     */
    public Reply moveTaskLine(Request request) {
        Store.Session session = store.session(request);
        Store.MovePlan plan = movePlan(session, request.field("plannedMoveNumber"));
        List<Store.MoveLine> open = plan.openLines();
        if (open.isEmpty()) {
            throw new WmsException("移位任务已完成：" + plan.plannedMoveNumber);
        }
        int index = request.start == null ? 0 : request.start;
        if (index < 0 || index >= open.size()) {
            throw new WmsException("没有更多可移位的库位");
        }
        Store.MoveLine line = open.get(index);
        Store.Item item = store.findItem(line.itemId);
        JsonObject row = new JsonObject();
        row.addProperty("taskId", String.valueOf(line.taskId));
        row.addProperty("originLocationCode", line.originLocationCode);
        row.addProperty("itemBarCode", item.barcode);
        row.addProperty("itemName", item.itemName);
        row.addProperty("objectiveLocationCode", line.objectiveLocationCode);
        row.addProperty("lotCode", line.lotCode);
        row.addProperty("quantity", String.valueOf(line.quantity));
        JsonObject lot = new JsonObject();
        lot.addProperty("lotCode", line.lotCode);
        lot.addProperty("taskId", String.valueOf(line.taskId));
        lot.addProperty("quantity", String.valueOf(line.quantity));
        lot.addProperty("objectiveLocationCode", line.objectiveLocationCode);
        JsonArray lots = new JsonArray();
        lots.add(lot);
        row.add("lotList", lots);
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject bean = new JsonObject();
        bean.addProperty("start", index < open.size() - 1 ? index : -1);
        bean.add("list", list);
        return Reply.ok(bean);
    }

    /**
     * 60005 {taskId, checkOriginLocationCode, checkObjectiveLocationCode, ...}: the scanned origin
     * must be the line's, the scanned target a known location; the stock moves and the line is done.
     */
    public Reply moveTaskSubmit(Request request) {
        Store.Session session = store.session(request);
        Integer taskId = request.intField("taskId");
        Store.MoveLine line = null;
        for (Store.MovePlan plan : store.movePlans) {
            for (Store.MoveLine candidate : plan.lines) {
                if (plan.warehouseId.equals(session.warehouseId) && taskId != null && candidate.taskId == taskId) {
                    line = candidate;
                }
            }
        }
        if (line == null) {
            throw new WmsException("移位任务不存在：" + request.field("taskId"));
        }
        if (line.done) {
            throw new WmsException("该移位任务已完成");
        }
        if (!line.originLocationCode.equals(request.field("checkOriginLocationCode"))) {
            throw new WmsException(40403, "原库位不匹配：" + request.field("checkOriginLocationCode"));
        }
        String target = request.field("checkObjectiveLocationCode");
        location(target);
        moveStock(session.warehouseId, line.originLocationCode, line.itemId, line.companyId, line.lotCode,
                line.quantity, target);
        line.done = true;
        return Reply.ok(null, "移位成功");
    }

    // ---- moves without plan ----

    /** 60006 {locationCode}: the origin must be a known location. */
    public Reply checkLocation(Request request) {
        store.session(request);
        location(request.field("locationCode"));
        return Reply.ok(null);
    }

    /** 60007 {locationCode} → CompanyEntity {list: [{id, name}]}, the owners with stock there. */
    public Reply owners(Request request) {
        Store.Session session = store.session(request);
        String code = request.field("locationCode");
        Map<Integer, Store.Owner> owners = new LinkedHashMap<>();
        for (Store.Stock stock : stockAt(session.warehouseId, code)) {
            owners.put(stock.companyId, store.findOwner(stock.companyId));
        }
        if (owners.isEmpty()) {
            throw new WmsException("该库位没有库存：" + code);
        }
        JsonArray list = new JsonArray();
        for (Store.Owner owner : owners.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", owner.companyId);
            row.addProperty("name", owner.companyName);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * 60001 {originLocationCode, itemBarCode, companyId} → GoodsInfoEntity: what of the item the
     * owner has there; items scanned by a fixed quantity (types 3 and 4) add it up per scan.
     */
    public Reply goodsInfo(Request request) {
        Store.Session session = store.session(request);
        Store.Item item = item(request.field("itemBarCode"));
        Integer companyId = request.intField("companyId");
        List<Store.Stock> found = new ArrayList<>();
        for (Store.Stock stock : stockAt(session.warehouseId, request.field("originLocationCode"))) {
            if (stock.itemId == item.itemId && companyId != null && stock.companyId == companyId) {
                found.add(stock);
            }
        }
        if (found.isEmpty()) {
            throw new WmsException("该库位没有此商品库存：" + item.barcode);
        }
        JsonObject info = new JsonObject();
        info.addProperty("itemName", item.itemName);
        info.addProperty("itemId", String.valueOf(item.itemId));
        info.addProperty("availableQuantity", String.valueOf(found.get(0).quantity));
        info.addProperty("scanType", item.batchMgmt ? 1 : 0);
        boolean perScan = item.scanType == 3 || item.scanType == 4;
        info.addProperty("type", perScan ? 1 : 0);
        info.addProperty("scanQuantity", perScan ? Integer.parseInt(item.scanQuantity) : 0);
        info.addProperty("supplierName", found.get(0).supplierName);
        info.addProperty("invStatus", found.get(0).invStatus);
        if (item.batchMgmt) {
            JsonArray lots = new JsonArray();
            for (Store.Stock stock : found) {
                JsonObject lot = new JsonObject();
                lot.addProperty("lot", stock.lot);
                lot.addProperty("availableQuantity", String.valueOf(stock.quantity));
                lot.addProperty("itemName", item.itemName);
                lot.addProperty("itemId", String.valueOf(item.itemId));
                lot.addProperty("barCode", item.barcode);
                lots.add(lot);
            }
            info.add("lotList", lots);
        }
        return Reply.ok(info);
    }

    /** 60002 {originLocationCode, itemBarCode, quantity, objectiveLocationCode, companyId, lot}. */
    public Reply moveNoPlan(Request request) {
        Store.Session session = store.session(request);
        Store.Item item = item(request.field("itemBarCode"));
        String target = request.field("objectiveLocationCode");
        location(target);
        Integer companyId = request.intField("companyId");
        int quantity = quantity(request.field("quantity"));
        String lot = request.field("lot") == null ? "" : request.field("lot");
        moveStock(session.warehouseId, request.field("originLocationCode"), item.itemId,
                companyId == null ? -1 : companyId, lot, quantity, target);
        return Reply.ok(null, "移位成功");
    }

    // ---- replenishment ----

    /**
     * 10006 entity = search text, or the filter "area:aisle" / "area" / "aisle"; start = page →
     * ResponseListBase of ReplenishmentList, the open lines.
     */
    public Reply replenishmentList(Request request) {
        Store.Session session = store.session(request);
        String text = request.text();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Replenishment line : store.replenishments) {
            if (line.warehouseId.equals(session.warehouseId) && line.remaining() > 0 && matches(line, text)) {
                JsonObject row = new JsonObject();
                row.addProperty("addInventoryId", line.addInventoryId);
                row.addProperty("fromLocation", line.fromLocation);
                row.addProperty("quantiyBu", line.remaining());
                row.addProperty("toLocationCode", line.toLocationCode);
                row.addProperty("toLocationZone", line.toLocationZone);
                row.addProperty("warehouseAreaCode", line.warehouseAreaCode);
                rows.add(row);
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 10007 entity = addInventoryId → ReplenishmentDetails. */
    public Reply replenishmentDetails(Request request) {
        Store.Session session = store.session(request);
        Store.Replenishment line = replenishment(session, request.requestEntity.getAsInt());
        Store.Item item = store.findItem(line.itemId);
        JsonObject details = new JsonObject();
        details.addProperty("addInventoryId", line.addInventoryId);
        details.addProperty("fromLocation", line.fromLocation);
        details.addProperty("toLocation", line.toLocationCode);
        details.addProperty("itemCode", item.itemCode);
        details.addProperty("itemName", item.itemName);
        details.addProperty("quantiyBu", String.valueOf(line.remaining()));
        details.addProperty("needNumBu", String.valueOf(line.remaining()));
        details.addProperty("finishNumBu", String.valueOf(line.movedBu));
        details.addProperty("isAddInventory", line.addInventory);
        details.addProperty("lot", line.lot);
        details.addProperty("productDate", line.productDate);
        details.addProperty("supplierName", line.supplierName);
        return Reply.ok(details);
    }

    /**
     * 10008 {addInventoryId, toLocation, movedQuantityBU}: moves the pieces to the location; more
     * than the plan only for a generated replenishment. A bare id moves what is left to the line's
     * own location.
     */
    public Reply replenish(Request request) {
        Store.Session session = store.session(request);
        Store.Replenishment line;
        String target;
        int quantity;
        if (request.requestEntity != null && request.requestEntity.isJsonPrimitive()) {
            line = replenishment(session, request.requestEntity.getAsInt());
            target = line.toLocationCode;
            quantity = line.remaining();
        } else {
            Integer id = request.intField("addInventoryId");
            line = replenishment(session, id == null ? -1 : id);
            target = request.field("toLocation");
            location(target);
            quantity = quantity(request.field("movedQuantityBU"));
            if (!line.addInventory && quantity > line.remaining()) {
                throw new WmsException("补货数量不能大于应补数量");
            }
        }
        moveStock(session.warehouseId, line.fromLocation, line.itemId, line.companyId, line.lot, quantity, target);
        line.movedBu += quantity;
        return Reply.ok(null, "补货成功");
    }

    // ---- stock count ----

    /** 10002 entity = part of a task code; paged → CMTaskEntity of the open tasks. */
    public Reply checkTasks(Request request) {
        Store.Session session = store.session(request);
        String search = request.text();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.CheckTask task : store.checkTasks) {
            if (task.warehouseId.equals(session.warehouseId) && !openLocations(task).isEmpty()
                    && (ReceivingHandlers.isEmpty(search) || task.code.contains(search))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", task.id);
                row.addProperty("code", task.code);
                row.addProperty("status", task.records.isEmpty() ? "未盘点" : "盘点中");
                row.addProperty("companyName", store.findOwner(task.companyId).companyName);
                row.addProperty("type", task.type);
                rows.add(row);
            }
        }
        return Reply.okList(request.page(rows));
    }

    /**
     * 10012 entity = task id, start = index of the open location asked for → CheckLocEntity
     * {name, start}: start is that index, or -1 when no open location follows it.
     */
    public Reply checkTaskLocation(Request request) {
        Store.Session session = store.session(request);
        Store.CheckTask task = checkTask(session, request.requestEntity.getAsLong());
        List<String> open = openLocations(task);
        int index = request.start == null ? 0 : request.start;
        if (index < 0 || index >= open.size()) {
            throw new WmsException("没有更多可盘点库位");
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", open.get(index));
        data.addProperty("start", index < open.size() - 1 ? index : -1);
        return Reply.ok(data);
    }

    /**
     * 10004 {id, itemCode, lastItemCode, locationCode} → CheckGoodsEntity. Scanning the goods on
     * screen again adds its scan quantity to countQuantityBu.
     */
    public Reply checkGoods(Request request) {
        Store.Session session = store.session(request);
        Integer id = request.intField("id");
        Store.CheckTask task = checkTask(session, id == null ? -1 : id);
        String locationCode = request.field("locationCode");
        if (!task.locations.contains(locationCode)) {
            throw new WmsException("库位不在盘点任务中：" + locationCode);
        }
        Store.Item item = item(request.field("itemCode"));
        int inStock = 0;
        JsonArray lots = new JsonArray();
        for (Store.Stock stock : stockAt(session.warehouseId, locationCode)) {
            if (stock.itemId == item.itemId) {
                inStock += stock.quantity;
                if (!stock.lot.isEmpty()) {
                    lots.add(stock.lot);
                }
            }
        }
        boolean perScan = item.scanType == 3 || item.scanType == 4;
        int scanQuantity = perScan ? Integer.parseInt(item.scanQuantity) : 1;
        String key = locationCode + "/" + item.itemId;
        boolean again = item.barcode.equals(request.field("lastItemCode")) && task.pending.containsKey(key);
        int counted = again ? task.pending.get(key) + scanQuantity : scanQuantity;
        task.pending.put(key, counted);
        Store.CountRecord record = record(task, locationCode, item.itemId);
        JsonObject goods = new JsonObject();
        goods.addProperty("itemName", item.itemName);
        goods.addProperty("status", record == null ? "未盘点" : "已盘点");
        goods.addProperty("quantityBU", "明盘".equals(task.type) ? String.valueOf(inStock) : "");
        goods.addProperty("countRecordId", record == null ? "" : record.countRecordId);
        goods.addProperty("countQuantityBu", String.valueOf(counted));
        goods.addProperty("type", perScan ? 1 : 0);
        goods.addProperty("scanQuantity", String.valueOf(scanQuantity));
        goods.addProperty("isBatchMgmt", item.batchMgmt);
        goods.add("lotList", lots);
        if (item.statusIds != null) {
            goods.add("inventoryStatus", idNames(store.statusesOf(item)));
        }
        if (!item.supplierIds.isEmpty()) {
            JsonArray suppliers = new JsonArray();
            for (Store.Supplier supplier : store.suppliersOf(item)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(supplier.id));
                row.addProperty("name", supplier.supplierName);
                suppliers.add(row);
            }
            goods.add("suppliers", suppliers);
        }
        return Reply.ok(goods);
    }

    /**
     * 10005 {id, itemCode, locationCode, countQuantityBU, countRecordId, inventoryStatusId,
     * supplierId, lot} → CheckFlagEntity {flag: goods of the location are still to count, end:
     * the whole task is counted}.
     */
    public Reply checkCommit(Request request) {
        Store.Session session = store.session(request);
        Integer id = request.intField("id");
        Store.CheckTask task = checkTask(session, id == null ? -1 : id);
        String locationCode = request.field("locationCode");
        if (!task.locations.contains(locationCode)) {
            throw new WmsException("库位不在盘点任务中：" + locationCode);
        }
        Store.Item item = item(request.field("itemCode"));
        String quantity = request.field("countQuantityBU");
        try {
            if (new BigDecimal(quantity).signum() < 0) {
                throw new NumberFormatException();
            }
        } catch (RuntimeException e) {
            throw new WmsException("盘点数量不正确：" + quantity);
        }
        Store.CountRecord record = record(task, locationCode, item.itemId);
        if (record == null) {
            record = new Store.CountRecord();
            record.countRecordId = String.valueOf(store.nextId());
            record.locationCode = locationCode;
            record.itemId = item.itemId;
            task.records.add(record);
        }
        record.quantity = quantity;
        record.lot = request.field("lot");
        record.inventoryStatusId = request.field("inventoryStatusId");
        record.supplierId = request.field("supplierId");
        task.pending.remove(locationCode + "/" + item.itemId);
        JsonObject data = new JsonObject();
        data.addProperty("flag", openLocations(task).contains(locationCode));
        data.addProperty("end", openLocations(task).isEmpty());
        return Reply.ok(data);
    }

    // ---- shared lookups ----

    private Store.MovePlan movePlan(Store.Session session, String number) {
        for (Store.MovePlan plan : store.movePlans) {
            if (plan.plannedMoveNumber.equals(number) && plan.warehouseId.equals(session.warehouseId)) {
                return plan;
            }
        }
        throw new WmsException("移位任务不存在：" + number);
    }

    private Store.Replenishment replenishment(Store.Session session, int id) {
        for (Store.Replenishment line : store.replenishments) {
            if (line.addInventoryId == id && line.warehouseId.equals(session.warehouseId)) {
                if (line.remaining() <= 0) {
                    throw new WmsException("补货任务已完成");
                }
                return line;
            }
        }
        throw new WmsException("补货任务不存在：" + id);
    }

    private Store.CheckTask checkTask(Store.Session session, long id) {
        for (Store.CheckTask task : store.checkTasks) {
            if (task.id == id && task.warehouseId.equals(session.warehouseId)) {
                if (openLocations(task).isEmpty()) {
                    throw new WmsException("盘点任务已完成：" + task.code);
                }
                return task;
            }
        }
        throw new WmsException("盘点任务不存在：" + id);
    }

    /** The task's locations where some goods in stock are not counted yet. */
    private List<String> openLocations(Store.CheckTask task) {
        List<String> open = new ArrayList<>();
        for (String code : task.locations) {
            for (Store.Stock stock : stockAt(task.warehouseId, code)) {
                if (record(task, code, stock.itemId) == null && !open.contains(code)) {
                    open.add(code);
                }
            }
        }
        return open;
    }

    private Store.CountRecord record(Store.CheckTask task, String locationCode, int itemId) {
        for (Store.CountRecord record : task.records) {
            if (record.locationCode.equals(locationCode) && record.itemId == itemId) {
                return record;
            }
        }
        return null;
    }

    private static boolean matches(Store.Replenishment line, String text) {
        if (ReceivingHandlers.isEmpty(text)) {
            return true;
        }
        if (text.contains(":")) {
            String[] parts = text.split(":", 2);
            return parts[0].equals(line.warehouseAreaCode) && parts[1].equals(line.aisle);
        }
        return text.equals(line.warehouseAreaCode) || text.equals(line.aisle)
                || text.equals(line.toLocationCode) || text.equals(line.fromLocation);
    }

    private List<Store.Stock> stockAt(String warehouseId, String locationCode) {
        List<Store.Stock> list = new ArrayList<>();
        for (Store.Stock stock : store.stock) {
            if (stock.warehouseId.equals(warehouseId) && stock.locationCode.equals(locationCode) && stock.quantity > 0) {
                list.add(stock);
            }
        }
        return list;
    }

    /**
     * Takes pieces off the origin's stock (item, owner, lot) and puts them on the target.
     */
    private void moveStock(String warehouseId, String origin, int itemId, int companyId, String lot, int quantity, String target) {
        Store.Stock from = null;
        for (Store.Stock stock : stockAt(warehouseId, origin)) {
            if (stock.itemId == itemId && stock.companyId == companyId && stock.lot.equals(lot)) {
                from = stock;
            }
        }
        if (from == null) {
            throw new WmsException("该库位没有此商品库存：" + origin);
        }
        if (quantity > from.quantity) {
            throw new WmsException("移位数量不能大于可移位数量");
        }
        from.quantity -= quantity;
        Store.Stock to = null;
        for (Store.Stock stock : store.stock) {
            if (stock.warehouseId.equals(warehouseId) && stock.locationCode.equals(target) && stock.itemId == itemId
                    && stock.companyId == companyId && stock.lot.equals(lot)) {
                to = stock;
            }
        }
        if (to == null) {
            to = new Store.Stock();
            to.warehouseId = warehouseId;
            to.locationCode = target;
            to.itemId = itemId;
            to.companyId = companyId;
            to.lot = lot;
            to.invStatus = from.invStatus;
            to.supplierName = from.supplierName;
            store.stock.add(to);
        }
        to.quantity += quantity;
    }

    private Store.Location location(String code) {
        Store.Location location = code == null ? null : store.findLocation(code);
        if (location == null) {
            throw new WmsException(40403, "库位不存在：" + code);
        }
        return location;
    }

    private Store.Item item(String barcode) {
        Store.Item item = barcode == null ? null : store.findItemByBarcode(barcode);
        if (item == null) {
            throw new WmsException(40403, "商品不存在：" + barcode);
        }
        return item;
    }

    private static int quantity(String text) {
        try {
            int quantity = new BigDecimal(text).intValueExact();
            if (quantity > 0) {
                return quantity;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new WmsException("数量不正确：" + text);
    }

    private static JsonArray idNames(List<Store.IdName> list) {
        JsonArray array = new JsonArray();
        for (Store.IdName entry : list) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(entry.id));
            row.addProperty("name", entry.name);
            array.add(row);
        }
        return array;
    }
}
