/*
 * Part of the WMS server stand-in: review by detail. A user's loading bill (Bol) collects the
 * packages (ReviewPack) reviewed line by line: the bill (50010), a package by its pack code
 * (50011), an item of it (50012), its location (50013), a reviewed quantity or SN (50014) and the
 * bill's submit (50015), which names the lines still unreviewed; such a line's package can be taken
 * off the bill (50006). A warehouse's reviewType picks the loading mode: automatic (0), where the
 * user scans each item, its location and quantity, or manual (1), where 50011 names the package's
 * next unreviewed line and its usable quantity is sent as it stands.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DetailReviewHandlers {

    private final Store store;

    public DetailReviewHandlers(Store store) {
        this.store = store;
    }

    /** 50010 (no entity) → the user's open bill, or an empty BolInfoBean. */
    public Reply openBill(Request request) {
        Store.Bol bol = openBol(store.session(request));
        return Reply.ok(bol == null ? new JsonObject() : bolInfo(bol, null));
    }

    /**
     * 50011 {packCode, bolId, itemBarCode}: puts the package on the open bill (opened if none) →
     * BolInfoBean {reviewType}; in manual loading also the itemBarCode of the package's next
     * unreviewed line after the line of that item (a discarded line passed over), else of its first
     * unreviewed line.
     */
    public Reply scanPack(Request request) {
        Store.Session session = store.session(request);
        Store.ReviewPack pack = null;
        for (Store.ReviewPack candidate : store.reviewPacks) {
            if (candidate.packCode.equals(request.field("packCode")) && candidate.warehouseId.equals(session.warehouseId)) {
                pack = candidate;
            }
        }
        if (pack == null) {
            throw new WmsException("包裹不存在：" + request.field("packCode"));
        }
        if (pack.isReviewed()) {
            throw new WmsException(ReviewHandlers.MISMATCH, "包裹已复核：" + pack.packCode);
        }
        Store.Bol bol = openBol(session);
        if (bol == null) {
            bol = new Store.Bol();
            bol.bolId = store.nextId();
            bol.bolCode = "ZC" + bol.bolId;
            bol.warehouseId = session.warehouseId;
            bol.userid = session.account.userid;
            store.bols.add(bol);
        }
        if (!bol.packIds.contains(pack.packId)) {
            bol.packIds.add(pack.packId);
        }
        JsonObject info = bolInfo(bol, pack);
        boolean manual = manual(session);
        info.addProperty("reviewType", manual ? 1 : 0);
        if (manual) {
            info.addProperty("itemBarCode", store.findItem(nextLine(pack, request.field("itemBarCode")).itemId).barcode);
        }
        return Reply.ok(info);
    }

    /**
     * 50012 {packId, barCode, reviewType} → BarCodeInfoBean of the package line of that item (or of
     * the item an SN names); manual loading reviews by quantity alone, without location or SN.
     */
    public Reply scanItem(Request request) {
        Store.Session session = store.session(request);
        boolean manual = manual(session);
        Store.ReviewPack pack = pack(session, request.intField("packId"));
        String barcode = request.field("barCode");
        for (Store.ReviewPackLine line : pack.lines) {
            Store.Item item = store.findItem(line.itemId);
            if (item.barcode.equals(barcode) || item.serials.contains(barcode)) {
                if (line.reviewQuantity >= line.planQuantity) {
                    throw new WmsException(ReviewHandlers.MISMATCH, "该商品已复核完成：" + barcode);
                }
                JsonObject info = new JsonObject();
                info.addProperty("packId", String.valueOf(pack.packId));
                info.addProperty("packDetailId", String.valueOf(line.packDetailId));
                info.addProperty("itemId", String.valueOf(item.itemId));
                info.addProperty("itemName", item.itemName);
                info.addProperty("packDetailCount", pack.lines.size());
                info.addProperty("planQuantity", line.planQuantity);
                info.addProperty("moveQuantity", line.reviewQuantity);
                info.addProperty("isUnique", item.beSnCode() && !manual);
                info.addProperty("isLocation", !manual);
                info.addProperty("commendLocationCode", line.locationCode);
                info.addProperty("usableQuantity", String.valueOf(line.planQuantity - line.reviewQuantity));
                info.addProperty("snCode", item.serials.contains(barcode) ? barcode : null);
                info.addProperty("autoFlag", false);
                info.addProperty("isItemSubmit", false);
                info.addProperty("finishType", 0);
                return Reply.ok(info);
            }
        }
        throw new WmsException(ReviewHandlers.MISMATCH, "包裹中没有该商品：" + barcode);
    }

    /** 50013 {locationCode, itemId, packDetailId, packId, bolCode}: the location must exist → BolInfoBean {locationId}. */
    public Reply scanLocation(Request request) {
        store.session(request);
        Store.Location location = store.findLocation(request.field("locationCode"));
        if (location == null) {
            throw new WmsException(ReviewHandlers.MISMATCH, "库位不存在：" + request.field("locationCode"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("locationId", String.valueOf(location.locationId));
        return Reply.ok(info);
    }

    /**
     * 50014 {bolId, packId, packDetailId, quantity, snCode, locationId, reviewType}: reviews the line
     * → BolInfoBean {moveQuantity}; in manual loading the bill instead, with the package while it
     * has lines left, so that the screen fetches the next one.
     */
    public Reply submitLine(Request request) {
        Store.Session session = store.session(request);
        Store.ReviewPack pack = pack(session, request.intField("packId"));
        Integer lineId = request.intField("packDetailId");
        Store.ReviewPackLine line = null;
        for (Store.ReviewPackLine candidate : pack.lines) {
            if (lineId != null && candidate.packDetailId == lineId) {
                line = candidate;
            }
        }
        if (line == null) {
            throw new WmsException("包裹明细不存在：" + request.field("packDetailId"));
        }
        String sn = request.field("snCode");
        Integer quantity = request.intField("quantity");
        if (!ReceivingHandlers.isEmpty(sn)) {
            if (!store.findItem(line.itemId).serials.contains(sn) || line.snCodes.contains(sn)) {
                throw new WmsException(ReviewHandlers.MISMATCH, "SN码不正确或已复核：" + sn);
            }
            line.snCodes.add(sn);
            quantity = 1;
        } else if (quantity == null || quantity <= 0) {
            throw new WmsException("请输入正确的复核数量");
        }
        if (line.reviewQuantity + quantity > line.planQuantity) {
            throw new WmsException("复核数量超过应拣数量");
        }
        Store.Bol bol = manual(session) ? bol(session, request.intField("bolId")) : null;
        line.reviewQuantity += quantity;
        if (bol != null) {
            return Reply.ok(bolInfo(bol, pack.isReviewed() ? null : pack));
        }
        JsonObject info = new JsonObject();
        info.addProperty("moveQuantity", line.reviewQuantity);
        return Reply.ok(info);
    }

    /**
     * 50015 {bolId}: the lines of the bill's packages still unreviewed (OneShotShowReviewData
     * {id = packDetailId, itemName, code = pack code, itemBarcode, reViewQuantity = pieces left});
     * without any the bill is submitted.
     */
    public Reply submitBill(Request request) {
        Store.Bol bol = bol(store.session(request), request.intField("bolId"));
        JsonArray unreviewed = unreviewed(bol);
        JsonObject data = new JsonObject();
        data.add("result", unreviewed);
        if (unreviewed.size() > 0) {
            return Reply.ok(data, "存在未复核完成的包裹");
        }
        bol.submitted = true;
        return Reply.ok(data, "装车单提交成功：" + bol.bolCode);
    }

    /** 50006 {flag, id = packDetailId, itemBarcode}: takes that line's package off the open bill → DeleteUnreviewInfo {reviewNum 0: nothing of the line is left on it}. */
    public Reply deleteUnreviewed(Request request) {
        Store.Session session = store.session(request);
        Store.Bol bol = openBol(session);
        Integer lineId = request.intField("id");
        if (bol != null && lineId != null) {
            for (Integer packId : bol.packIds) {
                for (Store.ReviewPackLine line : pack(session, packId).lines) {
                    if (line.packDetailId == lineId) {
                        bol.packIds.remove(packId);
                        JsonObject data = new JsonObject();
                        data.addProperty("reviewNum", 0);
                        return Reply.ok(data, "删除成功");
                    }
                }
            }
        }
        throw new WmsException("未复核记录不存在：" + request.field("id"));
    }

    private JsonArray unreviewed(Store.Bol bol) {
        JsonArray list = new JsonArray();
        for (Integer packId : bol.packIds) {
            for (Store.ReviewPack pack : store.reviewPacks) {
                if (pack.packId != packId) {
                    continue;
                }
                for (Store.ReviewPackLine line : pack.lines) {
                    if (line.reviewQuantity < line.planQuantity) {
                        Store.Item item = store.findItem(line.itemId);
                        JsonObject row = new JsonObject();
                        row.addProperty("id", String.valueOf(line.packDetailId));
                        row.addProperty("itemName", item.itemName);
                        row.addProperty("code", pack.packCode);
                        row.addProperty("itemBarcode", item.barcode);
                        row.addProperty("reViewQuantity", line.planQuantity - line.reviewQuantity);
                        list.add(row);
                    }
                }
            }
        }
        return list;
    }

    /**
     * The first unreviewed line after the unreviewed line of the item with that barcode, in line
     * order and going round to the start (that line itself when it is the only one left); without
     * such a line, the first unreviewed line.
     */
    private Store.ReviewPackLine nextLine(Store.ReviewPack pack, String barcode) {
        int start = 0;
        for (int i = 0; i < pack.lines.size(); i++) {
            Store.ReviewPackLine line = pack.lines.get(i);
            if (line.reviewQuantity < line.planQuantity && store.findItem(line.itemId).barcode.equals(barcode)) {
                start = i + 1;
                break;
            }
        }
        for (int i = 0; i < pack.lines.size(); i++) {
            Store.ReviewPackLine line = pack.lines.get((start + i) % pack.lines.size());
            if (line.reviewQuantity < line.planQuantity) {
                return line;
            }
        }
        return null;
    }

    private boolean manual(Store.Session session) {
        Store.Warehouse warehouse = store.findWarehouseById(session.warehouseId);
        return warehouse != null && warehouse.reviewType == 1;
    }

    private JsonObject bolInfo(Store.Bol bol, Store.ReviewPack pack) {
        JsonObject info = new JsonObject();
        info.addProperty("bolId", String.valueOf(bol.bolId));
        info.addProperty("bolCode", bol.bolCode);
        info.addProperty("bolCount", bol.packIds.size());
        if (pack != null) {
            info.addProperty("packId", String.valueOf(pack.packId));
            info.addProperty("packCode", pack.packCode);
        }
        return info;
    }

    private Store.Bol openBol(Store.Session session) {
        for (Store.Bol bol : store.bols) {
            if (!bol.submitted && bol.warehouseId.equals(session.warehouseId) && bol.userid.equals(session.account.userid)) {
                return bol;
            }
        }
        return null;
    }

    private Store.Bol bol(Store.Session session, Integer bolId) {
        Store.Bol bol = openBol(session);
        if (bol == null || bolId == null || bol.bolId != bolId) {
            throw new WmsException("装车单不存在：" + bolId);
        }
        return bol;
    }

    private Store.ReviewPack pack(Store.Session session, Integer packId) {
        for (Store.ReviewPack pack : store.reviewPacks) {
            if (packId != null && pack.packId == packId && pack.warehouseId.equals(session.warehouseId)) {
                return pack;
            }
        }
        throw new WmsException("包裹不存在：" + packId);
    }
}
