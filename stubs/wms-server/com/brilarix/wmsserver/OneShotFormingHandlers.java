/*
 * Part of the WMS server stand-in: one-shot forming (一拣成型), as the app's
 * OneShotFormingModel and OneShotFormingUnreviewDataModel send it: the user's open bill (40001),
 * a pick order (40002), an item of it (40003), reviewing a quantity into the bill (40004),
 * submitting the bill (40005) and deleting an unfinished review line (40006).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

public class OneShotFormingHandlers {

    /** Flags of a 40006 delete: the whole line, or one piece of it. */
    public static final String DELETE_LINE = "1";
    public static final String DELETE_ONE = "2";

    private final Store store;

    public OneShotFormingHandlers(Store store) {
        this.store = store;
    }

    /** 40001, no entity → BolInfo of the user's open bill, or no data when there is none. */
    public Reply openBill(Request request) {
        Store.Session session = store.session(request);
        Store.OneShotBill bill = openBill(session);
        return Reply.ok(bill == null ? null : bolInfo(bill));
    }

    /** 40002 {mvCode, bolCode?}: the pick order must be open and in no other user's bill. */
    public Reply checkPickOrder(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = pickOrder(session, request.field("mvCode"));
        Store.OneShotBill bill = billOf(doc.code);
        if (bill != null && !bill.userid.equals(session.account.userid)) {
            throw new WmsException("拣货单" + doc.code + "已在装车单" + bill.bolCode + "中");
        }
        return Reply.ok(null, "拣货单" + doc.code);
    }

    /** 40003 {mvCode, barCode, bolCode?} → BarCodeInfo: the item and how much of it is unreviewed. */
    public Reply item(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = pickOrder(session, request.field("mvCode"));
        Store.PickLine line = line(doc, request.field("barCode"));
        Store.OneShotBill bill = openBill(session);
        JsonObject info = new JsonObject();
        info.addProperty("bolId", bill == null ? "" : String.valueOf(bill.bolId));
        info.addProperty("bolCode", bill == null ? "" : bill.bolCode);
        info.addProperty("packId", String.valueOf(line.workDocId));
        info.addProperty("packCode", doc.code);
        info.addProperty("itemName", store.findItem(line.itemId).itemName);
        info.addProperty("unreViewQuantity", line.quantity - line.reviewed);
        return Reply.ok(info);
    }

    /**
     * 40004 {mvCode, barCode, reViewQuantity, bolCode?}: reviews the quantity into the user's open
     * bill, which is made on the first review → BolInfo with the bill's reviewed count.
     */
    public Reply review(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = pickOrder(session, request.field("mvCode"));
        Store.PickLine line = line(doc, request.field("barCode"));
        int quantity;
        try {
            quantity = new BigDecimal(request.field("reViewQuantity")).intValueExact();
        } catch (RuntimeException e) {
            throw new WmsException("请输入正确的复核数量");
        }
        if (quantity <= 0 || quantity > line.quantity - line.reviewed) {
            throw new WmsException("复核数量不能大于未复核数量" + (line.quantity - line.reviewed));
        }
        Store.OneShotBill bill = openBill(session);
        if (bill == null) {
            bill = new Store.OneShotBill();
            bill.bolId = store.nextId();
            bill.bolCode = "ZC" + bill.bolId;
            bill.warehouseId = session.warehouseId;
            bill.userid = session.account.userid;
            store.oneShotBills.add(bill);
        }
        if (!bill.mvCodes.contains(doc.code)) {
            bill.mvCodes.add(doc.code);
        }
        line.reviewed += quantity;
        return Reply.ok(bolInfo(bill), "复核成功");
    }

    /**
     * 40005 {bolCode} → SubmitBolInfo: flag Y with the reviewed lines of pick orders that are not
     * wholly reviewed; otherwise the bill is submitted (flag N) and its pick orders are done.
     */
    public Reply submit(Request request) {
        Store.Session session = store.session(request);
        Store.OneShotBill bill = openBill(session);
        if (bill == null || !bill.bolCode.equals(request.field("bolCode"))) {
            throw new WmsException("装车单不存在或已提交：" + request.field("bolCode"));
        }
        if (bill.mvCodes.isEmpty()) {
            throw new WmsException("装车单" + bill.bolCode + "没有复核数据");
        }
        JsonArray unfinished = new JsonArray();
        for (String mvCode : bill.mvCodes) {
            Store.PickDoc doc = pickOrder(session, mvCode);
            boolean complete = true;
            for (Store.PickLine line : doc.lines) {
                complete &= line.reviewed >= line.quantity;
            }
            if (!complete) {
                for (Store.PickLine line : doc.lines) {
                    if (line.reviewed > 0) {
                        unfinished.add(reviewData(doc, line));
                    }
                }
            }
        }
        JsonObject result = new JsonObject();
        if (unfinished.size() > 0) {
            result.addProperty("flag", "Y");
            result.add("oneShotShowReviewData", unfinished);
            return Reply.ok(result);
        }
        for (String mvCode : bill.mvCodes) {
            for (Store.PickLine line : pickOrder(session, mvCode).lines) {
                line.moved = line.quantity;
            }
        }
        bill.submitted = true;
        result.addProperty("flag", "N");
        return Reply.ok(result, "装车单" + bill.bolCode + "提交成功");
    }

    /**
     * 40006 {flag, detailId, billCode, itemBarcode, reViewQuantity}: takes the review of the line
     * out of the bill (flag 1) or one piece of it (flag 2) → DeleteUnreviewInfo {reviewNum left}.
     */
    public Reply delete(Request request) {
        Store.Session session = store.session(request);
        Store.OneShotBill bill = openBill(session);
        Store.PickDoc doc = pickOrder(session, request.field("billCode"));
        if (bill == null || !bill.mvCodes.contains(doc.code)) {
            throw new WmsException("拣货单" + doc.code + "不在装车单中");
        }
        Store.PickLine line = null;
        for (Store.PickLine candidate : doc.lines) {
            if (String.valueOf(candidate.workDocId).equals(request.field("detailId"))) {
                line = candidate;
            }
        }
        if (line == null || line.reviewed == 0 || !store.findItem(line.itemId).barcode.equals(request.field("itemBarcode"))) {
            throw new WmsException("复核明细不存在：" + request.field("detailId"));
        }
        String flag = request.field("flag");
        if (DELETE_LINE.equals(flag)) {
            line.reviewed = 0;
        } else if (DELETE_ONE.equals(flag)) {
            line.reviewed--;
        } else {
            throw new WmsException("删除方式错误：" + flag);
        }
        boolean anyReviewed = false;
        for (Store.PickLine other : doc.lines) {
            anyReviewed |= other.reviewed > 0;
        }
        if (!anyReviewed) {
            bill.mvCodes.remove(doc.code);
        }
        JsonObject info = new JsonObject();
        info.addProperty("reviewNum", line.reviewed);
        return Reply.ok(info, "删除成功");
    }

    private Store.OneShotBill openBill(Store.Session session) {
        for (Store.OneShotBill bill : store.oneShotBills) {
            if (!bill.submitted && bill.userid.equals(session.account.userid) && bill.warehouseId.equals(session.warehouseId)) {
                return bill;
            }
        }
        return null;
    }

    private Store.OneShotBill billOf(String mvCode) {
        for (Store.OneShotBill bill : store.oneShotBills) {
            if (!bill.submitted && bill.mvCodes.contains(mvCode)) {
                return bill;
            }
        }
        return null;
    }

    private Store.PickDoc pickOrder(Store.Session session, String mvCode) {
        for (Store.PickDoc doc : store.pickDocs) {
            if (doc.kind.equals("oneShot") && doc.code.equals(mvCode) && doc.warehouseId.equals(session.warehouseId)
                    && !doc.isFinished()) {
                return doc;
            }
        }
        throw new WmsException("拣货单不存在或已完成：" + mvCode);
    }

    private Store.PickLine line(Store.PickDoc doc, String barcode) {
        for (Store.PickLine line : doc.lines) {
            if (store.findItem(line.itemId).barcode.equals(barcode)) {
                return line;
            }
        }
        throw new WmsException("商品" + barcode + "不在拣货单" + doc.code + "中");
    }

    private JsonObject bolInfo(Store.OneShotBill bill) {
        int count = 0;
        for (Store.PickDoc doc : store.pickDocs) {
            if (bill.mvCodes.contains(doc.code)) {
                for (Store.PickLine line : doc.lines) {
                    count += line.reviewed;
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("bolId", String.valueOf(bill.bolId));
        info.addProperty("bolCode", bill.bolCode);
        info.addProperty("count", count);
        return info;
    }

    /** OneShotShowReviewData. */
    private JsonObject reviewData(Store.PickDoc doc, Store.PickLine line) {
        Store.Item item = store.findItem(line.itemId);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(line.workDocId));
        data.addProperty("itemName", item.itemName);
        data.addProperty("code", doc.code);
        data.addProperty("itemBarcode", item.barcode);
        data.addProperty("reViewQuantity", line.reviewed);
        return data;
    }
}
