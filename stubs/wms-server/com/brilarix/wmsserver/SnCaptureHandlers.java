/*
 * Part of the WMS server stand-in: SN capture on an inbound order (SNCInputModel:
 * 60301 check the order, 60302 a goods barcode of it, 60304 an SN) and on an outbound move document
 * (SNCOutputModel: 60201, 60202, 60204). A line wants one SN per planned piece; an SN already
 * captured in the same direction, or (inbound) received on an order, is refused with 60204,
 * which the app shows as "SN exists".
 * endScan in the commit answer: 0 the line wants more, 1 the line is complete, 2 the document is.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonObject;

public class SnCaptureHandlers {

    /** The error code the app reads as "SN already exists". */
    public static final int SN_EXISTS = 60204;

    private final Store store;

    public SnCaptureHandlers(Store store) {
        this.store = store;
    }

    /** 60301 {asnCode}: the order must be of this warehouse and still want SNs. */
    public Reply checkInbound(Request request) {
        inboundOrder(store.session(request), request.field("asnCode"));
        return Reply.ok(null);
    }

    /** 60302 {asnCode, itemBarCode} → SNGoodsInfoEntity of the order's line for that goods. */
    public Reply inboundGoods(Request request) {
        Store.Order order = inboundOrder(store.session(request), request.field("asnCode"));
        String barcode = request.field("itemBarCode");
        for (Store.OrderLine line : order.lines) {
            Store.Item item = store.findItem(line.itemId);
            if (item.barcode.equals(barcode) && captured("in", line.id) < line.expectedQuantity) {
                JsonObject info = goodsInfo(item, line.expectedQuantity, captured("in", line.id));
                info.addProperty("asnDetailId", String.valueOf(line.id));
                return Reply.ok(info);
            }
        }
        throw new WmsException(lineOf(order, barcode) ? "该商品SN已采集完成：" + barcode : "入库单中没有该商品：" + barcode);
    }

    /** 60304 {asnCode, itemBarCode, SNCode, itemId, asnDetailId} → SNCommitEntity. */
    public Reply commitInbound(Request request) {
        Store.Order order = inboundOrder(store.session(request), request.field("asnCode"));
        Integer lineId = request.intField("asnDetailId");
        Store.OrderLine line = lineId == null ? null : order.findLine(lineId);
        if (line == null || !String.valueOf(line.itemId).equals(request.field("itemId"))) {
            throw new WmsException("请先扫描商品条码");
        }
        String sn = request.field("SNCode");
        if (store.isReceivedSn(sn)) {
            throw new WmsException(SN_EXISTS, "该SN码已存在：" + sn);
        }
        add("in", line.id, line.expectedQuantity, sn);
        boolean orderDone = true;
        for (Store.OrderLine each : order.lines) {
            orderDone &= captured("in", each.id) >= each.expectedQuantity;
        }
        return Reply.ok(commitResult(line.expectedQuantity, captured("in", line.id), orderDone));
    }

    /** 60201 {code}: the move document must be of this warehouse and still want SNs. */
    public Reply checkOutbound(Request request) {
        outboundDoc(store.session(request), request.field("code"));
        return Reply.ok(null);
    }

    /** 60202 {code, itemBarCode} → SNGoodsInfoEntity of the document's line for that goods. */
    public Reply outboundGoods(Request request) {
        Store.MoveDoc doc = outboundDoc(store.session(request), request.field("code"));
        String barcode = request.field("itemBarCode");
        boolean onDoc = false;
        for (Store.MoveDocLine line : doc.lines) {
            Store.Item item = store.findItem(line.itemId);
            onDoc |= item.barcode.equals(barcode);
            if (item.barcode.equals(barcode) && captured("out", line.moveDocDetailId) < line.planQuantityBu) {
                JsonObject info = goodsInfo(item, line.planQuantityBu, captured("out", line.moveDocDetailId));
                info.addProperty("moveDocDetailId", String.valueOf(line.moveDocDetailId));
                return Reply.ok(info);
            }
        }
        throw new WmsException(onDoc ? "该商品SN已采集完成：" + barcode : "单据中没有该商品：" + barcode);
    }

    /** 60204 {itemId, moveDocDetailId, snCode} → SNCommitEntity. */
    public Reply commitOutbound(Request request) {
        Store.Session session = store.session(request);
        Integer lineId = request.intField("moveDocDetailId");
        for (Store.MoveDoc doc : store.moveDocs) {
            for (Store.MoveDocLine line : doc.lines) {
                if (doc.warehouseId.equals(session.warehouseId) && lineId != null && line.moveDocDetailId == lineId
                        && String.valueOf(line.itemId).equals(request.field("itemId"))) {
                    add("out", line.moveDocDetailId, line.planQuantityBu, request.field("snCode"));
                    return Reply.ok(commitResult(line.planQuantityBu, captured("out", line.moveDocDetailId), isDone(doc)));
                }
            }
        }
        throw new WmsException("请先扫描商品条码");
    }

    private Store.Order inboundOrder(Store.Session session, String asnCode) {
        Store.Order order = store.findOrder(session.warehouseId, asnCode == null ? "" : asnCode);
        if (order == null) {
            throw new WmsException("入库单不存在：" + asnCode);
        }
        for (Store.OrderLine line : order.lines) {
            if (captured("in", line.id) < line.expectedQuantity) {
                return order;
            }
        }
        throw new WmsException("入库单SN已采集完成：" + asnCode);
    }

    private Store.MoveDoc outboundDoc(Store.Session session, String code) {
        for (Store.MoveDoc doc : store.moveDocs) {
            if (doc.moveDocCode.equals(code) && doc.warehouseId.equals(session.warehouseId)) {
                if (isDone(doc)) {
                    throw new WmsException("单据SN已采集完成：" + code);
                }
                return doc;
            }
        }
        throw new WmsException("单据不存在：" + code);
    }

    private boolean isDone(Store.MoveDoc doc) {
        for (Store.MoveDocLine line : doc.lines) {
            if (captured("out", line.moveDocDetailId) < line.planQuantityBu) {
                return false;
            }
        }
        return true;
    }

    private boolean lineOf(Store.Order order, String barcode) {
        for (Store.OrderLine line : order.lines) {
            if (store.findItem(line.itemId).barcode.equals(barcode)) {
                return true;
            }
        }
        return false;
    }

    /** Adds an SN to a line; refused when the line is complete or the SN is captured in this direction. */
    private void add(String direction, int lineId, int wanted, String sn) {
        if (ReceivingHandlers.isEmpty(sn)) {
            throw new WmsException("请输入或扫描SN码");
        }
        Store.SnCapture capture = null;
        for (Store.SnCapture each : store.snCaptures) {
            if (each.direction.equals(direction) && each.snCodes.contains(sn)) {
                throw new WmsException(SN_EXISTS, "该SN码已存在：" + sn);
            }
            if (each.direction.equals(direction) && each.lineId == lineId) {
                capture = each;
            }
        }
        if (capture == null) {
            capture = new Store.SnCapture();
            capture.direction = direction;
            capture.lineId = lineId;
            store.snCaptures.add(capture);
        }
        if (capture.snCodes.size() >= wanted) {
            throw new WmsException("该商品SN已采集完成");
        }
        capture.snCodes.add(sn);
    }

    private int captured(String direction, int lineId) {
        for (Store.SnCapture capture : store.snCaptures) {
            if (capture.direction.equals(direction) && capture.lineId == lineId) {
                return capture.snCodes.size();
            }
        }
        return 0;
    }

    private static JsonObject goodsInfo(Store.Item item, int wanted, int captured) {
        JsonObject info = new JsonObject();
        info.addProperty("itemId", String.valueOf(item.itemId));
        info.addProperty("itemName", item.itemName);
        info.addProperty("willCollectQuantity", String.valueOf(wanted));
        info.addProperty("collectedQuantity", String.valueOf(captured));
        return info;
    }

    private static JsonObject commitResult(int wanted, int captured, boolean docDone) {
        JsonObject result = new JsonObject();
        result.addProperty("willCollectQuantity", String.valueOf(wanted));
        result.addProperty("collectedQuantity", String.valueOf(captured));
        result.addProperty("endScan", docDone ? 2 : captured >= wanted ? 1 : 0);
        return result;
    }
}
