/*
 * Part of the WMS server stand-in: picking by wave and by order (wave picking, wave
 * picking new, order picking), as the app's WavePicking*, MyWavePickerList*, OrderPicking and
 * OPDetail models send it: task lists, claiming and cancelling a claim, the open line at a
 * position, the server's barcode check, the pick-send split and confirming a picked quantity.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class WavePickingHandlers {

    /** The app asks before claiming a task that someone else works on. */
    public static final int ALREADY_CLAIMED = 40417;
    /** A scanned location other than the line's (the app plays its mismatch sound). */
    public static final int MISMATCH = 40403;

    private final Store store;

    public WavePickingHandlers(Store store) {
        this.store = store;
    }

    /**
     * 10040 (wave), 10030 (order): entity = search text, paged → OrderPickingEntity {list}: the
     * unfinished documents of that kind whose code contains the text.
     */
    public Reply docList(Request request, String kind) {
        Store.Session session = store.session(request);
        String key = request.text() == null ? "" : request.text().trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.PickDoc doc : docs(session, kind)) {
            if (doc.code.contains(key)) {
                rows.add(listEntity(doc));
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 10045: paged → OrderPickingEntity {list}: the wave tasks the user has claimed. */
    public Reply myDocList(Request request, String kind) {
        Store.Session session = store.session(request);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.PickDoc doc : docs(session, kind)) {
            if (session.account.userid.equals(doc.claimedBy)) {
                rows.add("wave".equals(kind) ? listEntity(doc) : waveEntity(doc, null, 0, false));
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 10050: entity = search text, paged → TaskList {list of WavePickingListItemEntity}. */
    public Reply waveList(Request request) {
        Store.Session session = store.session(request);
        String key = request.text() == null ? "" : request.text().trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.PickDoc doc : docs(session, "waveNew")) {
            if (doc.code.contains(key)) {
                rows.add(waveEntity(doc, null, 0, false));
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 10053: paged → TaskList {list}: the new-style waves the user has claimed. */
    public Reply myWaveList(Request request) {
        return myDocList(request, "waveNew");
    }

    /**
     * 10047 {movedocId, isConfirm}, 10051 {waveDocId, isConfirm}: claims the task; one claimed by
     * someone else is refused with 40417 unless isConfirm.
     */
    public Reply claim(Request request, String kind, String idField) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, kind, request.field(idField));
        String userid = session.account.userid;
        boolean confirm = "true".equals(request.field("isConfirm"));
        if (doc.claimedBy != null && !doc.claimedBy.equals(userid) && !confirm) {
            throw new WmsException(ALREADY_CLAIMED, "该任务已在作业中，是否确认领取？");
        }
        doc.claimedBy = userid;
        return Reply.ok(null, "认领成功：" + doc.code);
    }

    /** 10046, 10052: entity = the task id: the user's claim is cancelled. */
    public Reply cancelClaim(Request request, String kind) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, kind, request.text());
        if (!session.account.userid.equals(doc.claimedBy)) {
            throw new WmsException("任务" + doc.code + "不是您认领的任务");
        }
        doc.claimedBy = null;
        return Reply.ok(null, "已取消认领：" + doc.code);
    }

    /**
     * 10042 {moveDocId, moveDocCode, nextNumber} (wave), 10032 {moveDocId, movedocCode,
     * nextNumber} (order) → OPDetailEntity: the open line at that position (counted round); isLast
     * tells that no other open line is left to skip to. Opening a line works on the task.
     */
    public Reply line(Request request, String kind) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, kind, request.field("moveDocId"));
        List<Store.PickLine> open = doc.openLines();
        if (open.isEmpty()) {
            throw new WmsException("任务" + doc.code + "已拣货完成");
        }
        if (doc.claimedBy == null) {
            doc.claimedBy = session.account.userid;
        }
        int number = position(request.intField("nextNumber"), open.size());
        return Reply.ok(opDetail(doc, open.get(number), number, open.size() == 1));
    }

    /** 10031 {barcode, itemBarCode, movedocId}: the scanned barcode must be the line's → data = it. */
    public Reply checkBarcode(Request request, String kind) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, kind, request.field("movedocId"));
        String barcode = request.field("barcode");
        if (barcode == null || !barcode.equals(request.field("itemBarCode")) || !hasItem(doc, barcode)) {
            throw new WmsException(MISMATCH, "扫描货品条码与订单信息不一致");
        }
        return Reply.ok(barcode);
    }

    /**
     * 10131 {itemBarCode (the line's), barcode (scanned), movedocId} → OrderPickingGoodsDetails
     * {type 0: ask for the quantity, barCode}.
     */
    public Reply orderGoods(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, "order", request.field("movedocId"));
        String barcode = request.field("barcode");
        if (barcode == null || !barcode.equals(request.field("itemBarCode")) || !hasItem(doc, barcode)) {
            throw new WmsException(MISMATCH, "扫描货品条码与订单信息不一致");
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("type", 0);
        goods.addProperty("barCode", barcode);
        return Reply.ok(goods);
    }

    /**
     * 10044 {itemName, itemCode, locationCode, moveQty, workDocId, moveDocId, ..}, 10055 {itemCode,
     * moveQty, waveDocId} → PickSendInfo {itemName, itemCode, list of {turnOverBoxNum, moveQty}}:
     * how the quantity is shared out over the line's turnover boxes. Nothing is picked yet.
     */
    public Reply pickSend(Request request, String kind, String idField) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, kind, request.field(idField));
        Store.PickLine line = request.field("workDocId") != null
                ? line(doc, request.field("workDocId")) : lineOfItem(doc, request.field("itemCode"));
        int quantity = quantity(request.field("moveQty"), line);
        JsonArray list = new JsonArray();
        for (Store.PickShare share : line.shares) {
            if (quantity <= 0) {
                break;
            }
            int part = Math.min(quantity, share.quantity);
            JsonObject row = new JsonObject();
            row.addProperty("turnOverBoxNum", share.code);
            row.addProperty("moveQty", String.valueOf(part));
            list.add(row);
            quantity -= part;
        }
        Store.Item item = store.findItem(line.itemId);
        JsonObject info = new JsonObject();
        info.addProperty("itemName", item.itemName);
        info.addProperty("itemCode", item.barcode);
        info.add("list", list);
        return Reply.ok(info);
    }

    /**
     * 10043 {moveDocId, workDocId, itemCode, locationCode, moveQty, nextNumber}, 10033 {workDocId,
     * moveDocId, moveDocCode, ..}: picks the quantity from the line → OPDetailEntity of the open
     * line to go on with; isLast once the task is finished (it then leaves the lists).
     */
    public Reply confirm(Request request, String kind) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, kind, request.field("moveDocId"));
        Store.PickLine line = line(doc, request.field("workDocId"));
        pick(line, request.field("locationCode"), request.field("itemCode"), request.field("moveQty"));
        return Reply.ok(next(doc, request.intField("nextNumber")), "拣货成功");
    }

    /**
     * 10054 {waveDocId, nextNumber} → WavePickingListItemEntity of the open task at that position
     * (counted round); isLast tells that no other one is left to skip to.
     */
    public Reply waveLine(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, "waveNew", request.field("waveDocId"));
        List<Store.PickLine> open = doc.openLines();
        if (open.isEmpty()) {
            throw new WmsException("波次" + doc.code + "已拣货完成");
        }
        if (doc.claimedBy == null) {
            doc.claimedBy = session.account.userid;
        }
        int number = position(request.intField("nextNumber"), open.size());
        return Reply.ok(waveEntity(doc, open.get(number), number, open.size() == 1));
    }

    /**
     * 10056 {inventoryId (the task), moveQty, locationCode, waveDocId, nextNumber, taskList, ..}:
     * picks the quantity → WavePickingListItemEntity to go on with; isLast once the wave is done.
     */
    public Reply waveConfirm(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = doc(session, "waveNew", request.field("waveDocId"));
        Store.PickLine line = line(doc, request.field("inventoryId"));
        pick(line, request.field("locationCode"), null, request.field("moveQty"));
        List<Store.PickLine> open = doc.openLines();
        if (open.isEmpty()) {
            return Reply.ok(waveEntity(doc, null, 0, true), "拣货成功");
        }
        int number = position(request.intField("nextNumber"), open.size());
        return Reply.ok(waveEntity(doc, open.get(number), number, false), "拣货成功");
    }

    private void pick(Store.PickLine line, String locationCode, String itemCode, String moveQty) {
        if (!line.locationCode.equals(locationCode)) {
            throw new WmsException(MISMATCH, "扫描库位与目标库位不一致");
        }
        Store.Item item = store.findItem(line.itemId);
        if (itemCode != null && !itemCode.isEmpty() && !itemCode.equals(item.barcode)) {
            throw new WmsException(MISMATCH, "扫描货品条码与订单信息不一致");
        }
        line.moved += quantity(moveQty, line);
    }

    /** A picked quantity: a whole number above 0 and at most what is left on the line. */
    private static int quantity(String moveQty, Store.PickLine line) {
        double value;
        try {
            value = Double.parseDouble(moveQty);
        } catch (NumberFormatException | NullPointerException e) {
            throw new WmsException("请输入正确的拣货数量");
        }
        if (value <= 0 || value != Math.floor(value)) {
            throw new WmsException("请输入正确的拣货数量");
        }
        if (value > line.quantity - line.moved) {
            throw new WmsException("拣货数量不能大于待拣数量");
        }
        return (int) value;
    }

    private JsonObject next(Store.PickDoc doc, Integer number) {
        List<Store.PickLine> open = doc.openLines();
        if (open.isEmpty()) {
            JsonObject done = new JsonObject();
            done.addProperty("moveDocId", doc.id);
            done.addProperty("movDocCode", doc.code);
            done.addProperty("isLast", true);
            done.addProperty("nextNumber", 0);
            return done;
        }
        int at = position(number, open.size());
        return opDetail(doc, open.get(at), at, false);
    }

    private static int position(Integer number, int size) {
        int n = number == null ? 0 : number;
        return ((n % size) + size) % size;
    }

    private List<Store.PickDoc> docs(Store.Session session, String kind) {
        List<Store.PickDoc> list = new ArrayList<>();
        for (Store.PickDoc doc : store.pickDocs) {
            if (doc.kind.equals(kind) && doc.warehouseId.equals(session.warehouseId) && !doc.isFinished()) {
                list.add(doc);
            }
        }
        return list;
    }

    /** The unfinished task of this kind and id in the session's warehouse. */
    private Store.PickDoc doc(Store.Session session, String kind, String id) {
        for (Store.PickDoc doc : docs(session, kind)) {
            if (String.valueOf(doc.id).equals(id)) {
                return doc;
            }
        }
        throw new WmsException("任务不存在或已完成：" + id);
    }

    private static Store.PickLine line(Store.PickDoc doc, String workDocId) {
        for (Store.PickLine line : doc.openLines()) {
            if (String.valueOf(line.workDocId).equals(workDocId)) {
                return line;
            }
        }
        throw new WmsException("拣货明细不存在或已完成：" + workDocId);
    }

    private Store.PickLine lineOfItem(Store.PickDoc doc, String barcode) {
        for (Store.PickLine line : doc.openLines()) {
            if (store.findItem(line.itemId).barcode.equals(barcode)) {
                return line;
            }
        }
        throw new WmsException(MISMATCH, "扫描货品条码与订单信息不一致");
    }

    private boolean hasItem(Store.PickDoc doc, String barcode) {
        for (Store.PickLine line : doc.openLines()) {
            if (store.findItem(line.itemId).barcode.equals(barcode)) {
                return true;
            }
        }
        return false;
    }

    /** OrderPickingEntity.OPListEntity. */
    private JsonObject listEntity(Store.PickDoc doc) {
        JsonObject row = new JsonObject();
        row.addProperty("movedocId", doc.id);
        row.addProperty("movedocCode", doc.code);
        row.addProperty("companyNamel", store.findOwner(doc.companyId).companyName);
        row.addProperty("movedQuantityBU", String.valueOf(doc.moved()));
        row.addProperty("allocatedQuantityBU", String.valueOf(doc.quantity()));
        row.addProperty("carrierName", doc.carrierName);
        row.addProperty("shipToName", doc.shipToName);
        return row;
    }

    private JsonObject opDetail(Store.PickDoc doc, Store.PickLine line, int number, boolean last) {
        Store.Item item = store.findItem(line.itemId);
        JsonObject detail = new JsonObject();
        detail.addProperty("moveDocId", doc.id);
        detail.addProperty("workDocId", line.workDocId);
        detail.addProperty("taskId", String.valueOf(line.workDocId));
        detail.addProperty("movDocCode", doc.code);
        detail.addProperty("companyName", store.findOwner(doc.companyId).companyName);
        detail.addProperty("fromLocationCode", line.locationCode);
        detail.addProperty("barCode", item.barcode);
        detail.addProperty("itemName", item.itemName);
        detail.addProperty("unit", store.findPackageUnit(item.packageUnitId).name);
        detail.addProperty("unFinishQuantity", String.valueOf(line.quantity - line.moved));
        detail.addProperty("unPick", String.valueOf(doc.openLines().size()));
        detail.addProperty("outProduceDate", line.produceDate);
        detail.addProperty("supplier", line.supplier);
        detail.addProperty("pickSend", line.pickSend);
        detail.addProperty("waveDocId", String.valueOf(doc.id));
        detail.addProperty("isLast", last);
        detail.addProperty("nextNumber", number);
        return detail;
    }

    /** WavePickingListItemEntity: the wave, and its task when there is one. */
    private JsonObject waveEntity(Store.PickDoc doc, Store.PickLine line, int number, boolean last) {
        JsonObject row = new JsonObject();
        row.addProperty("waveDocId", String.valueOf(doc.id));
        row.addProperty("waveDocCode", doc.code);
        row.addProperty("companyName", store.findOwner(doc.companyId).companyName);
        row.addProperty("allocatedQuantityBU", String.valueOf(doc.quantity()));
        row.addProperty("movedQuantityBU", String.valueOf(doc.moved()));
        row.addProperty("carrierName", doc.carrierName);
        row.addProperty("unPick", String.valueOf(doc.openLines().size()));
        row.addProperty("isLast", last);
        row.addProperty("nextNumber", number);
        JsonArray tasks = new JsonArray();
        if (line != null) {
            Store.Item item = store.findItem(line.itemId);
            Store.Location location = store.findLocation(line.locationCode);
            row.addProperty("fromLocationCode", line.locationCode);
            row.addProperty("fromLocationId", location == null ? "" : String.valueOf(location.locationId));
            row.addProperty("barCode", item.barcode);
            row.addProperty("itemName", item.itemName);
            row.addProperty("unit", store.findPackageUnit(item.packageUnitId).name);
            row.addProperty("unFinishQuantity", String.valueOf(line.quantity - line.moved));
            row.addProperty("unFinishQuantityBu", String.valueOf(line.quantity - line.moved));
            row.addProperty("outProduceDate", line.produceDate);
            row.addProperty("supplier", line.supplier);
            row.addProperty("pickSend", line.pickSend);
            row.addProperty("inventoryId", String.valueOf(line.workDocId));
            row.addProperty("lot", line.lot);
            tasks.add(line.workDocId);
        }
        row.add("taskList", tasks);
        return row;
    }
}
