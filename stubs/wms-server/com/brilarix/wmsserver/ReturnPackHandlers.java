/*
 * Part of the WMS server stand-in: package return-pick (包裹退拣), by the codes as ApiType
 * names them: the scan of a pack code (30025), the scan of an item barcode in the pack (30026),
 * submitting the piece to its actual location (30027) and the list of returned packs (30028).
 * Answers are ReturnPackageDetailsBean, the list rows ReturnPackageDetailsListItem.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReturnPackHandlers {

    private final Store store;

    public ReturnPackHandlers(Store store) {
        this.store = store;
    }

    /** 30025 {packCode} → the pack's ids; an unknown or finished pack is refused. */
    public Reply scanPackCode(Request request) {
        Store.Session session = store.session(request);
        String packCode = request.field("packCode");
        Store.PackReturn pack = null;
        for (Store.PackReturn candidate : store.packReturns) {
            if (candidate.packCode.equals(packCode) && candidate.warehouseId.equals(session.warehouseId)) {
                pack = candidate;
            }
        }
        if (pack == null) {
            throw new WmsException("包裹不存在：" + packCode);
        }
        if (pack.finished()) {
            throw new WmsException("包裹" + packCode + "已退拣完成");
        }
        return Reply.ok(bean(pack, null));
    }

    /**
     * 30026 {packReturnId, packCode, itemBarCode} → the item's line: name, planned and returned
     * pieces, target location and the actual location once a piece went back.
     */
    public Reply scanBarCode(Request request) {
        Store.PackReturn pack = pack(store.session(request), request);
        return Reply.ok(bean(pack, line(pack, request)));
    }

    /**
     * 30027 {packReturnId, packCode, packReturnDetailId, itemBarCode, toLoc, actLoc}: one piece
     * put back at actLoc. The answer carries the pack's ids while it still has pieces to return,
     * and empty ids once it is finished.
     */
    public Reply commit(Request request) {
        Store.PackReturn pack = pack(store.session(request), request);
        Store.PackReturnLine line = line(pack, request);
        if (!line.packReturnDetailId.equals(request.field("packReturnDetailId"))) {
            throw new WmsException("退拣明细与商品不一致，请重新扫描商品条码");
        }
        String actLoc = request.field("actLoc");
        if (store.findLocation(actLoc) == null) {
            throw new WmsException("库位不存在：" + actLoc);
        }
        if (line.actLoc != null && !line.actLoc.equals(actLoc)) {
            throw new WmsException("该商品已退至库位" + line.actLoc);
        }
        line.actLoc = actLoc;
        line.actReturnNum++;
        return Reply.ok(pack.finished() ? bean(null, null) : bean(pack, null), "提交成功");
    }

    /** 30028 {route} pg → the packs of the warehouse with returned pieces, by route. */
    public Reply list(Request request) {
        Store.Session session = store.session(request);
        String route = request.field("route");
        Store.Warehouse warehouse = store.findWarehouseById(session.warehouseId);
        String warehouseName = warehouse == null ? "" : warehouse.warehouseName;
        List<JsonObject> rows = new ArrayList<>();
        for (Store.PackReturn pack : store.packReturns) {
            int plan = 0;
            int returned = 0;
            for (Store.PackReturnLine line : pack.lines) {
                plan += line.planReturnNum;
                returned += line.actReturnNum;
            }
            if (returned == 0 || !pack.warehouseId.equals(session.warehouseId)
                    || route != null && !route.isEmpty() && !pack.route.contains(route)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("route", pack.route);
            row.addProperty("packCode", pack.packCode);
            row.addProperty("warehouseArea", pack.warehouseArea);
            row.addProperty("planReturnNum", String.valueOf(plan));
            row.addProperty("actReturnNum", String.valueOf(returned));
            row.addProperty("warehouseName", warehouseName);
            rows.add(row);
        }
        return Reply.okList(request.page(rows));
    }

    /** The request's pack by id and code, in the user's warehouse. */
    private Store.PackReturn pack(Store.Session session, Request request) {
        for (Store.PackReturn pack : store.packReturns) {
            if (pack.packReturnId.equals(request.field("packReturnId")) && pack.packCode.equals(request.field("packCode"))
                    && pack.warehouseId.equals(session.warehouseId)) {
                return pack;
            }
        }
        throw new WmsException("请先扫描包裹编码");
    }

    /** The pack's line of the scanned item that still has pieces to return. */
    private Store.PackReturnLine line(Store.PackReturn pack, Request request) {
        String barcode = request.field("itemBarCode");
        Store.Item item = barcode == null ? null : store.findItemByBarcode(barcode);
        if (item == null) {
            throw new WmsException("商品条码不存在：" + barcode);
        }
        for (Store.PackReturnLine line : pack.lines) {
            if (line.itemId == item.itemId) {
                if (line.actReturnNum >= line.planReturnNum) {
                    throw new WmsException("商品" + item.itemName + "已全部退拣");
                }
                return line;
            }
        }
        throw new WmsException("包裹" + pack.packCode + "中没有该商品：" + barcode);
    }

    /** A ReturnPackageDetailsBean; every field is a string, empty where there is no pack or line. */
    private JsonObject bean(Store.PackReturn pack, Store.PackReturnLine line) {
        JsonObject bean = new JsonObject();
        bean.addProperty("packReturnId", pack == null ? "" : pack.packReturnId);
        bean.addProperty("packCode", pack == null ? "" : pack.packCode);
        Store.Item item = line == null ? null : store.findItem(line.itemId);
        bean.addProperty("packReturnDetailId", line == null ? "" : line.packReturnDetailId);
        bean.addProperty("itemName", item == null ? "" : item.itemName);
        bean.addProperty("planReturnNum", line == null ? "" : String.valueOf(line.planReturnNum));
        bean.addProperty("toLoc", line == null ? "" : line.toLoc);
        bean.addProperty("actReturnNum", line == null ? "" : String.valueOf(line.actReturnNum));
        bean.addProperty("actLoc", line == null || line.actLoc == null ? "" : line.actLoc);
        return bean;
    }
}
