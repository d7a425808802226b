/*
 * Part of the WMS server stand-in: the shared goods list and SN screens (CommonGoodsListModel,
 * ManageSnModel): the goods of an outbound move document (60105), the SNs of an inbound order line
 * or of a move document line (61201) and removing SNs from it (61202).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GoodsListHandlers {

    private final Store store;

    public GoodsListHandlers(Store store) {
        this.store = store;
    }

    /**
     * 60105 {moveDocCode, itemCodeOrName = part of an item code, barcode or name}; paged →
     * ResponseListBase of CommonGoodsListItem.
     */
    public Reply goodsList(Request request) {
        Store.Session session = store.session(request);
        Store.MoveDoc doc = moveDoc(session, request.field("moveDocCode"));
        String search = request.field("itemCodeOrName");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.MoveDocLine line : doc.lines) {
            Store.Item item = store.findItem(line.itemId);
            if (ReceivingHandlers.isEmpty(search) || item.itemCode.contains(search) || item.barcode.contains(search) || item.itemName.contains(search)) {
                JsonObject row = new JsonObject();
                row.addProperty("moveDocCode", doc.moveDocCode);
                row.addProperty("itemBarCode", item.barcode);
                row.addProperty("itemName", item.itemName);
                row.addProperty("reviewQuantity", String.valueOf(line.reviewQuantity));
                row.addProperty("planQuantityBu", String.valueOf(line.planQuantityBu));
                row.addProperty("moveDocDetailId", String.valueOf(line.moveDocDetailId));
                rows.add(row);
            }
        }
        return Reply.okList(request.page(rows));
    }

    /**
     * 61201 {asnCode, asnDetailId} (receiving) or {moveDocCode, itemBarCode, moveDocDetailId}
     * (review), snCode = part of an SN to filter by → SnListInfo.
     */
    public Reply snList(Request request) {
        Store.Session session = store.session(request);
        String search = request.field("snCode");
        JsonObject info = new JsonObject();
        List<String> snCodes;
        Store.Item item;
        if (request.field("asnCode") != null) {
            Store.OrderLine line = orderLine(session, request);
            info.addProperty("asnCode", request.field("asnCode"));
            item = store.findItem(line.itemId);
            snCodes = line.snCodes;
        } else {
            Store.MoveDocLine line = moveDocLine(session, request);
            info.addProperty("moveDocCode", request.field("moveDocCode"));
            item = store.findItem(line.itemId);
            snCodes = line.snCodes;
        }
        info.addProperty("itemName", item.itemName);
        info.addProperty("itemBarCode", item.barcode);
        info.addProperty("itemCode", item.itemCode);
        JsonArray list = new JsonArray();
        for (String sn : snCodes) {
            if (ReceivingHandlers.isEmpty(search) || sn.contains(search)) {
                list.add(sn);
            }
        }
        info.add("snCodeList", list);
        return Reply.ok(info);
    }

    /**
     * 61202 {the keys of 61201, snCodeList = a JSON array written as a string}: the SNs are taken
     * off the line, and each takes one piece off its received (or reviewed) quantity.
     */
    public Reply deleteSn(Request request) {
        Store.Session session = store.session(request);
        if (ReceivingHandlers.isEmpty(request.field("snCodeList"))) {
            throw new WmsException("请选择要删除的SN码");
        }
        JsonArray requested = JsonParser.parseString(request.field("snCodeList")).getAsJsonArray();
        List<String> snCodes;
        if (request.field("asnCode") != null) {
            Store.OrderLine line = orderLine(session, request);
            snCodes = line.snCodes;
            line.receivedQuantity -= remove(snCodes, requested);
        } else {
            Store.MoveDocLine line = moveDocLine(session, request);
            snCodes = line.snCodes;
            line.reviewQuantity -= remove(snCodes, requested);
        }
        return Reply.ok(null, "删除成功");
    }

    /** Removes the requested SNs, all or none; returns how many. */
    private static int remove(List<String> snCodes, JsonArray requested) {
        for (int i = 0; i < requested.size(); i++) {
            if (!snCodes.contains(requested.get(i).getAsString())) {
                throw new WmsException("SN码不存在：" + requested.get(i).getAsString());
            }
        }
        for (int i = 0; i < requested.size(); i++) {
            snCodes.remove(requested.get(i).getAsString());
        }
        return requested.size();
    }

    private Store.OrderLine orderLine(Store.Session session, Request request) {
        Store.Order order = store.findOrder(session.warehouseId, request.field("asnCode"));
        Integer lineId = request.intField("asnDetailId");
        Store.OrderLine line = order == null || lineId == null ? null : order.findLine(lineId);
        if (line == null) {
            throw new WmsException("收货明细不存在：" + request.field("asnCode") + "/" + request.field("asnDetailId"));
        }
        return line;
    }

    private Store.MoveDoc moveDoc(Store.Session session, String moveDocCode) {
        for (Store.MoveDoc doc : store.moveDocs) {
            if (doc.moveDocCode.equals(moveDocCode) && doc.warehouseId.equals(session.warehouseId)) {
                return doc;
            }
        }
        throw new WmsException("单据不存在：" + moveDocCode);
    }

    private Store.MoveDocLine moveDocLine(Store.Session session, Request request) {
        Store.MoveDoc doc = moveDoc(session, request.field("moveDocCode"));
        Integer lineId = request.intField("moveDocDetailId");
        for (Store.MoveDocLine line : doc.lines) {
            if (lineId != null && line.moveDocDetailId == lineId) {
                return line;
            }
        }
        throw new WmsException("单据明细不存在：" + request.field("moveDocDetailId"));
    }
}
