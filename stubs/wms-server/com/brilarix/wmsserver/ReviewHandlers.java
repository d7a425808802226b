/*
 * Part of the WMS server stand-in: review and packing. Shipment review (60101-60104), SN
 * review (61101/61102) and fast review (62101/62102) check the lines of outbound move documents;
 * scan and pack (63101/63102), not-reviewed packages (610001/610002), shipping management
 * (63001/63002), SN rescan (60401), large-item review (50016-50018), collection areas
 * (50020/50021) and label review (62105/62106) each keep their own records in the store.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each handler resolves the session first, finds its records in the shared Store's lists within
 * the session's warehouse, changes their fields in place, and answers with Gson rows wrapped in a
 * Reply. Refusals are thrown as WmsException, with MISMATCH (40403) where a scan does not match. A
 * move document's review progress is the sum of its lines' reviewQuantity against the sum of
 * planQuantityBu. 63002 ships only a document whose review is complete. Taking an SN back with
 * 60401 lowers reviewQuantity, so a complete document becomes incomplete again. Once the last box
 * is packed, the order is marked packed, and 63101 and 63102 then refuse it.
 */
public class ReviewHandlers {

    /** The app plays its mismatch sound for this code. */
    static final int MISMATCH = 40403;

    private final Store store;

    public ReviewHandlers(Store store) {
        this.store = store;
    }

    // ---- move documents under review ----

    /** 60101 / 62101 {code = part of the document code}, paged → TaskListInfo of the unfinished documents of that kind. */
    public Reply docList(Request request, String kind) {
        Store.Session session = store.session(request);
        String search = request.field("code");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.ReviewDoc review : store.reviewDocs) {
            Store.MoveDoc doc = moveDoc(review.moveDocCode);
            if (review.kind.equals(kind) && review.warehouseId.equals(session.warehouseId) && !isFinished(doc)
                    && (ReceivingHandlers.isEmpty(search) || doc.moveDocCode.contains(search))) {
                rows.add(docRow(review, doc));
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 60102 {code, itemBarCode, isSingle} → TaskListInfoDetails of the document line of that item. */
    public Reply shipLine(Request request) {
        Store.ReviewDoc review = reviewDoc(store.session(request), request.field("code"));
        Store.MoveDoc doc = moveDoc(review.moveDocCode);
        Store.MoveDocLine line = lineOf(doc, request.field("itemBarCode"));
        if (line.reviewQuantity >= line.planQuantityBu) {
            throw new WmsException(MISMATCH, "该商品已复核完成：" + request.field("itemBarCode"));
        }
        Store.Item item = store.findItem(line.itemId);
        JsonObject details = new JsonObject();
        details.addProperty("moveDocDetailId", String.valueOf(line.moveDocDetailId));
        details.addProperty("code", doc.moveDocCode);
        details.addProperty("itemBarCode", item.barcode);
        details.addProperty("itemName", item.itemName);
        Store.IdName unit = store.findPackageUnit(item.packageUnitId);
        details.addProperty("unit", unit == null ? "" : unit.name);
        details.addProperty("pickingQuantity", line.planQuantityBu);
        details.addProperty("scanType", item.beSnCode() ? 1 : 0);
        details.addProperty("whetherTheEnd", false);
        details.addProperty("whetherReviewTrackingNo", review.reviewTrackingNo);
        details.addProperty("alreadyReviewQuantity", line.reviewQuantity);
        details.addProperty("convertFigure", "1");
        details.add("detailList", new com.google.gson.JsonArray());
        details.addProperty("itemStatusId", "");
        details.addProperty("supplierId", "");
        details.addProperty("scanQuantity", "1");
        details.addProperty("snCode", "");
        details.addProperty("totalReviewQuantity", String.valueOf(reviewed(doc)));
        return Reply.ok(details);
    }

    /**
     * 60103 {moveDocDetailId, code, itemBarCode, reviewQuantity, snCode, ...}: an SN reviews one
     * piece, else the quantity; → ReviewTaskInfo with the line's and the document's state.
     */
    public Reply shipReview(Request request) {
        Store.ReviewDoc review = reviewDoc(store.session(request), request.field("code"));
        Store.MoveDoc doc = moveDoc(review.moveDocCode);
        Store.MoveDocLine line = line(doc, request.intField("moveDocDetailId"));
        String sn = request.field("snCode");
        if (!ReceivingHandlers.isEmpty(sn)) {
            reviewSn(line, sn);
        } else {
            Integer quantity = request.intField("reviewQuantity");
            if (quantity == null || quantity <= 0) {
                throw new WmsException("请输入正确的复核数量");
            }
            if (line.reviewQuantity + quantity > line.planQuantityBu) {
                throw new WmsException("复核数量超过拣货数量");
            }
            line.reviewQuantity += quantity;
        }
        review.lastOperator = store.session(request).account.userName;
        JsonObject info = new JsonObject();
        info.addProperty("whetherTheEnd", isFinished(doc));
        info.addProperty("whetherReviewTrackingNo", review.reviewTrackingNo);
        info.addProperty("pickingQuantity", line.planQuantityBu);
        info.addProperty("alreadyReviewQuantity", line.reviewQuantity);
        info.addProperty("totalReviewQuantity", String.valueOf(reviewed(doc)));
        return Reply.ok(info);
    }

    /** 60104 {code, trackingNo}: the number must be the document's. */
    public Reply checkTrackingNo(Request request) {
        Store.ReviewDoc review = reviewDoc(store.session(request), request.field("code"));
        if (!review.trackingNo.equals(request.field("trackingNo"))) {
            throw new WmsException(MISMATCH, "快递单号与单据不一致：" + request.field("trackingNo"));
        }
        review.trackingNoChecked = true;
        return Reply.ok(null, "快递单号复核成功");
    }

    /** 61101 {code = document code or tracking number, or part of one}, paged → TaskList of TaskListInfoFromSn. */
    public Reply snDocList(Request request) {
        Store.Session session = store.session(request);
        String search = request.field("code");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.ReviewDoc review : store.reviewDocs) {
            Store.MoveDoc doc = moveDoc(review.moveDocCode);
            if (review.kind.equals("sn") && review.warehouseId.equals(session.warehouseId) && !isFinished(doc)
                    && (ReceivingHandlers.isEmpty(search) || doc.moveDocCode.contains(search) || review.trackingNo.contains(search))) {
                JsonObject row = new JsonObject();
                row.addProperty("code", doc.moveDocCode);
                row.addProperty("id", review.id);
                row.addProperty("operator", review.lastOperator);
                row.addProperty("movedQuantity", planned(doc));
                row.addProperty("planQuantity", planned(doc));
                row.addProperty("reviewQuantity", reviewed(doc));
                row.addProperty("trackingNo", review.trackingNo);
                rows.add(row);
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 61102 {id, snCode} → PostDataFromSn {reviewQuantity, flag = the document is finished}. */
    public Reply snReview(Request request) {
        Store.Session session = store.session(request);
        Integer id = request.intField("id");
        Store.ReviewDoc review = null;
        for (Store.ReviewDoc candidate : store.reviewDocs) {
            if (id != null && candidate.id == id && candidate.warehouseId.equals(session.warehouseId)) {
                review = candidate;
            }
        }
        if (review == null) {
            throw new WmsException("复核任务不存在：" + request.field("id"));
        }
        Store.MoveDoc doc = moveDoc(review.moveDocCode);
        reviewSn(lineOfSn(doc, request.field("snCode")), request.field("snCode"));
        review.lastOperator = session.account.userName;
        JsonObject data = new JsonObject();
        data.addProperty("reviewQuantity", reviewed(doc));
        data.addProperty("flag", isFinished(doc));
        return Reply.ok(data);
    }

    /**
     * 62102 {code, itemBarCode = an SN}: reviews the piece → TaskListInfoBean; once the document
     * is finished the bean comes without a code.
     */
    public Reply fastReview(Request request) {
        Store.ReviewDoc review = reviewDoc(store.session(request), request.field("code"));
        Store.MoveDoc doc = moveDoc(review.moveDocCode);
        reviewSn(lineOfSn(doc, request.field("itemBarCode")), request.field("itemBarCode"));
        review.lastOperator = store.session(request).account.userName;
        JsonObject row = docRow(review, doc);
        if (isFinished(doc)) {
            row.addProperty("code", "");
        }
        return Reply.ok(row, isFinished(doc) ? "复核完成" : "成功");
    }

    /** 63001 (no entity) → NoTaskScanReturnBean whose scanQuantity is the documents shipped in the warehouse. */
    public Reply shippedCount(Request request) {
        return Reply.ok(shipCount(store.session(request)));
    }

    /** 63002 {code}: ships a reviewed document → the new count. */
    public Reply ship(Request request) {
        Store.Session session = store.session(request);
        Store.ReviewDoc review = reviewDoc(session, request.field("code"));
        if (review.shipped) {
            throw new WmsException(MISMATCH, "单据已发运：" + review.moveDocCode);
        }
        if (!isFinished(moveDoc(review.moveDocCode))) {
            throw new WmsException(MISMATCH, "单据未复核完成：" + review.moveDocCode);
        }
        review.shipped = true;
        return Reply.ok(shipCount(session), "发运成功");
    }

    /**
     * 60401 {type "0", code = document code or tracking number}: the document must hold reviewed
     * SNs; {type "1", code, snCode}: takes the SN back off it → SnRescanBean, nextType 0 once no
     * reviewed SN is left, else 1.
     */
    public Reply snRescan(Request request) {
        Store.ReviewDoc review = reviewDoc(store.session(request), request.field("code"));
        Store.MoveDoc doc = moveDoc(review.moveDocCode);
        if ("1".equals(request.field("type"))) {
            String sn = request.field("snCode");
            Store.MoveDocLine found = null;
            for (Store.MoveDocLine line : doc.lines) {
                if (line.snCodes.contains(sn)) {
                    found = line;
                }
            }
            if (found == null) {
                throw new WmsException(MISMATCH, "SN码不属于该单据：" + sn);
            }
            found.snCodes.remove(sn);
            found.reviewQuantity--;
        } else if (reviewedSns(doc) == 0) {
            throw new WmsException("该单据没有已复核的SN码：" + doc.moveDocCode);
        }
        JsonObject data = new JsonObject();
        data.addProperty("nextType", reviewedSns(doc) == 0 ? 0 : 1);
        return Reply.ok(data);
    }

    // ---- scan and pack ----

    /** 63101 {orderCode} → ScanPackageResultBean {orderCode, moveDocId, totalNum}. */
    public Reply packOrder(Request request) {
        Store.PackOrder order = packOrder(store.session(request), request.field("orderCode"));
        JsonObject data = new JsonObject();
        data.addProperty("orderCode", order.orderCode);
        data.addProperty("moveDocId", order.moveDocId);
        data.addProperty("totalNum", String.valueOf(order.boxBarcodes.size()));
        data.addProperty("boxBarcode", "");
        return Reply.ok(data);
    }

    /** 63102 {orderCode, moveDocId, totalNum, boxBarcode}: packs one box; the last packs the order. */
    public Reply packBox(Request request) {
        Store.PackOrder order = packOrder(store.session(request), request.field("orderCode"));
        String box = request.field("boxBarcode");
        if (!order.boxBarcodes.contains(box)) {
            throw new WmsException(MISMATCH, "箱条码不属于该订单：" + box);
        }
        if (order.packedBoxes.contains(box)) {
            throw new WmsException(MISMATCH, "该箱已打包：" + box);
        }
        order.packedBoxes.add(box);
        if (order.packedBoxes.size() == order.boxBarcodes.size()) {
            order.status = "packed";
        }
        JsonObject data = new JsonObject();
        data.addProperty("packedNum", order.packedBoxes.size());
        return Reply.ok(data, "打包成功");
    }

    // ---- not-reviewed packages ----

    /** 610001 {route = part of a route}, paged → one NotReviewBean for each package not fully reviewed. */
    public Reply notReviewList(Request request) {
        Store.Session session = store.session(request);
        String route = request.field("route");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.ReviewPack pack : store.reviewPacks) {
            if (pack.warehouseId.equals(session.warehouseId) && !pack.isReviewed()
                    && (ReceivingHandlers.isEmpty(route) || pack.route.contains(route))) {
                rows.add(notReviewRow(pack, pack.lines.get(0)));
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 610002 {packId} → the lines of the package. */
    public Reply notReviewPack(Request request) {
        Store.Session session = store.session(request);
        Integer packId = request.intField("packId");
        for (Store.ReviewPack pack : store.reviewPacks) {
            if (packId != null && pack.packId == packId && pack.warehouseId.equals(session.warehouseId)) {
                List<JsonObject> rows = new ArrayList<>();
                for (Store.ReviewPackLine line : pack.lines) {
                    rows.add(notReviewRow(pack, line));
                }
                return Reply.okList(rows);
            }
        }
        throw new WmsException("包裹不存在：" + request.field("packId"));
    }

    private JsonObject notReviewRow(Store.ReviewPack pack, Store.ReviewPackLine line) {
        Store.Item item = store.findItem(line.itemId);
        JsonObject row = new JsonObject();
        row.addProperty("route", pack.route);
        row.addProperty("itemCode", item.itemCode);
        row.addProperty("itemName", item.itemName);
        row.addProperty("locationCode", line.locationCode);
        row.addProperty("quantity", String.valueOf(line.planQuantity - line.reviewQuantity));
        row.addProperty("packCode", pack.packCode);
        row.addProperty("packId", String.valueOf(pack.packId));
        row.addProperty("detailSize", pack.lines.size());
        return row;
    }

    // ---- large-item review ----

    /** 50016 {route = part of a route or a task code}, paged → the unfinished tasks. */
    public Reply largeList(Request request) {
        Store.Session session = store.session(request);
        String search = request.field("route");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.LargeTask task : store.largeTasks) {
            if (task.warehouseId.equals(session.warehouseId) && task.reviewed() < task.pieces.size()
                    && (ReceivingHandlers.isEmpty(search) || task.route.contains(search) || task.code.contains(search))) {
                rows.add(largeRow(task));
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 50018 {taskId, packCode}: reviews one piece of the task → the task. */
    public Reply largeReview(Request request) {
        Store.LargeTask task = largeTask(store.session(request), request.intField("taskId"));
        String packCode = request.field("packCode");
        for (Store.LargePiece piece : task.pieces) {
            if (piece.packCode.equals(packCode)) {
                if (piece.intercepted) {
                    throw new WmsException(MISMATCH, "订单已拦截，请拦截该包裹：" + packCode);
                }
                if (piece.reviewed) {
                    throw new WmsException(MISMATCH, "该包裹已复核：" + packCode);
                }
                piece.reviewed = true;
                return Reply.ok(largeRow(task));
            }
        }
        throw new WmsException(MISMATCH, "包裹不属于该任务：" + packCode);
    }

    /** 50017 {taskId, warehouseName}, paged → the pieces not yet reviewed. */
    public Reply largePieces(Request request) {
        Store.LargeTask task = largeTask(store.session(request), request.intField("taskId"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.LargePiece piece : task.pieces) {
            if (!piece.reviewed) {
                Store.Item item = store.findItem(piece.itemId);
                JsonObject row = new JsonObject();
                row.addProperty("detailId", String.valueOf(piece.detailId));
                row.addProperty("packCode", piece.packCode);
                row.addProperty("status", piece.intercepted ? "已拦截" : "未复核");
                row.addProperty("locationCode", piece.locationCode);
                row.addProperty("itemName", item.itemName);
                row.addProperty("itemBarcode", item.barcode);
                row.addProperty("warehouseName", request.field("warehouseName"));
                rows.add(row);
            }
        }
        return Reply.okList(request.page(rows));
    }

    private JsonObject largeRow(Store.LargeTask task) {
        JsonObject row = new JsonObject();
        row.addProperty("taskId", String.valueOf(task.taskId));
        row.addProperty("code", task.code);
        row.addProperty("route", task.route);
        row.addProperty("planNum", String.valueOf(task.pieces.size()));
        row.addProperty("reviewNum", String.valueOf(task.reviewed()));
        return row;
    }

    private Store.LargeTask largeTask(Store.Session session, Integer taskId) {
        for (Store.LargeTask task : store.largeTasks) {
            if (taskId != null && task.taskId == taskId && task.warehouseId.equals(session.warehouseId)) {
                return task;
            }
        }
        throw new WmsException("大件复核任务不存在：" + taskId);
    }

    // ---- collection areas ----

    /** 50020, paged → the areas not yet collected. */
    public Reply storeList(Request request) {
        Store.Session session = store.session(request);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.StoreArea area : store.storeAreas) {
            if (area.warehouseId.equals(session.warehouseId) && !area.collected) {
                JsonObject row = new JsonObject();
                row.addProperty("areaCode", area.areaCode);
                row.addProperty("lot", area.lot);
                row.addProperty("route", area.route);
                row.addProperty("containerCount", area.containerCount);
                rows.add(row);
            }
        }
        return Reply.okList(request.page(rows));
    }

    /** 50021 {areaCode, lot, route, containerCount}: collects the area. */
    public Reply collect(Request request) {
        Store.Session session = store.session(request);
        for (Store.StoreArea area : store.storeAreas) {
            if (area.warehouseId.equals(session.warehouseId) && area.areaCode.equals(request.field("areaCode"))
                    && area.lot.equals(request.field("lot")) && area.route.equals(request.field("route"))) {
                if (area.collected) {
                    throw new WmsException("该集货区已集货：" + area.areaCode);
                }
                area.collected = true;
                JsonObject data = new JsonObject();
                data.addProperty("areaCode", area.areaCode);
                return Reply.ok(data, "集货成功");
            }
        }
        throw new WmsException("集货区不存在：" + request.field("areaCode"));
    }

    // ---- label review ----

    /** 62105 {code = a label code} → LabelTagResultBean. */
    public Reply label(Request request) {
        Store.ReviewLabel label = label(store.session(request), request.field("code"), null);
        Store.Item item = store.findItem(label.itemId);
        JsonObject data = new JsonObject();
        data.addProperty("itemBarCode", item.barcode);
        data.addProperty("lableReviewQuantity", String.valueOf(label.quantity));
        data.addProperty("moveDocDetailId", String.valueOf(label.moveDocDetailId));
        data.addProperty("lableInfoId", String.valueOf(label.lableInfoId));
        data.addProperty("itemName", item.itemName);
        data.addProperty("locationCode", label.locationCode);
        data.addProperty("whetherNumWindow", label.numWindow);
        return Reply.ok(data);
    }

    /**
     * 62106 {itemBarCode, moveDocDetailId, lableInfoId[, reviewQuantity]}: the item must be the
     * label's and a typed quantity the label's quantity → ReviewTaskInfo, finished.
     */
    public Reply labelReview(Request request) {
        Store.ReviewLabel label = label(store.session(request), null, request.intField("lableInfoId"));
        Store.Item item = store.findItem(label.itemId);
        if (!item.barcode.equals(request.field("itemBarCode"))) {
            throw new WmsException(MISMATCH, "商品条码与标签不一致：" + request.field("itemBarCode"));
        }
        if (label.numWindow && !Integer.valueOf(label.quantity).equals(request.intField("reviewQuantity"))) {
            throw new WmsException(MISMATCH, "复核数量与标签数量不一致");
        }
        label.reviewed = true;
        JsonObject info = new JsonObject();
        info.addProperty("whetherTheEnd", true);
        info.addProperty("whetherReviewTrackingNo", false);
        info.addProperty("pickingQuantity", label.quantity);
        info.addProperty("alreadyReviewQuantity", label.quantity);
        info.addProperty("totalReviewQuantity", String.valueOf(label.quantity));
        return Reply.ok(info, "复核成功");
    }

    private Store.ReviewLabel label(Store.Session session, String code, Integer id) {
        for (Store.ReviewLabel label : store.reviewLabels) {
            if (label.warehouseId.equals(session.warehouseId)
                    && (code != null ? label.code.equals(code) : id != null && label.lableInfoId == id)) {
                if (label.reviewed) {
                    throw new WmsException(MISMATCH, "标签已复核：" + label.code);
                }
                return label;
            }
        }
        throw new WmsException("标签不存在：" + (code != null ? code : id));
    }

    // ---- helpers ----

    private JsonObject docRow(Store.ReviewDoc review, Store.MoveDoc doc) {
        JsonObject row = new JsonObject();
        row.addProperty("code", doc.moveDocCode);
        row.addProperty("reviewQuantity", reviewed(doc));
        row.addProperty("pickingQuantity", planned(doc));
        row.addProperty("lastOperator", review.lastOperator);
        row.addProperty("reviewNum", reviewed(doc) + "/" + planned(doc));
        return row;
    }

    /** The review record of a document of the session's warehouse, by its code or tracking number. */
    Store.ReviewDoc reviewDoc(Store.Session session, String code) {
        for (Store.ReviewDoc review : store.reviewDocs) {
            if (review.warehouseId.equals(session.warehouseId) && (review.moveDocCode.equals(code) || review.trackingNo.equals(code))) {
                return review;
            }
        }
        throw new WmsException("单据不存在：" + code);
    }

    Store.MoveDoc moveDoc(String moveDocCode) {
        for (Store.MoveDoc doc : store.moveDocs) {
            if (doc.moveDocCode.equals(moveDocCode)) {
                return doc;
            }
        }
        throw new WmsException("单据不存在：" + moveDocCode);
    }

    private Store.MoveDocLine line(Store.MoveDoc doc, Integer moveDocDetailId) {
        for (Store.MoveDocLine line : doc.lines) {
            if (moveDocDetailId != null && line.moveDocDetailId == moveDocDetailId) {
                return line;
            }
        }
        throw new WmsException("单据明细不存在：" + moveDocDetailId);
    }

    /** The line of an item barcode, or of the item an SN label names. */
    private Store.MoveDocLine lineOf(Store.MoveDoc doc, String barcode) {
        for (Store.MoveDocLine line : doc.lines) {
            Store.Item item = store.findItem(line.itemId);
            if (item.barcode.equals(barcode) || item.serials.contains(barcode)) {
                return line;
            }
        }
        throw new WmsException(MISMATCH, "单据中没有该商品：" + barcode);
    }

    private Store.MoveDocLine lineOfSn(Store.MoveDoc doc, String sn) {
        for (Store.MoveDocLine line : doc.lines) {
            if (store.findItem(line.itemId).serials.contains(sn)) {
                return line;
            }
        }
        throw new WmsException(MISMATCH, "SN码不属于该单据：" + sn);
    }

    /** One piece reviewed by its SN: the SN must be the line item's and not reviewed yet. */
    private void reviewSn(Store.MoveDocLine line, String sn) {
        if (!store.findItem(line.itemId).serials.contains(sn)) {
            throw new WmsException(MISMATCH, "SN码与商品不一致：" + sn);
        }
        if (line.snCodes.contains(sn)) {
            throw new WmsException(MISMATCH, "SN码已复核：" + sn);
        }
        if (line.reviewQuantity >= line.planQuantityBu) {
            throw new WmsException(MISMATCH, "该商品已复核完成");
        }
        line.snCodes.add(sn);
        line.reviewQuantity++;
    }

    static boolean isFinished(Store.MoveDoc doc) {
        return reviewed(doc) >= planned(doc);
    }

    static int reviewed(Store.MoveDoc doc) {
        int n = 0;
        for (Store.MoveDocLine line : doc.lines) {
            n += line.reviewQuantity;
        }
        return n;
    }

    static int planned(Store.MoveDoc doc) {
        int n = 0;
        for (Store.MoveDocLine line : doc.lines) {
            n += line.planQuantityBu;
        }
        return n;
    }

    private static int reviewedSns(Store.MoveDoc doc) {
        int n = 0;
        for (Store.MoveDocLine line : doc.lines) {
            n += line.snCodes.size();
        }
        return n;
    }

    private JsonObject shipCount(Store.Session session) {
        int count = 0;
        for (Store.ReviewDoc review : store.reviewDocs) {
            count += review.shipped && review.warehouseId.equals(session.warehouseId) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("scanQuantity", String.valueOf(count));
        return data;
    }

    private Store.PackOrder packOrder(Store.Session session, String orderCode) {
        for (Store.PackOrder order : store.packOrders) {
            if (order.orderCode.equals(orderCode) && order.warehouseId.equals(session.warehouseId)) {
                if ("cancelled".equals(order.status)) {
                    throw new WmsException("订单已取消：" + orderCode);
                }
                if ("packed".equals(order.status)) {
                    throw new WmsException("订单已包装：" + orderCode);
                }
                return order;
            }
        }
        throw new WmsException("订单不存在：" + orderCode);
    }
}
