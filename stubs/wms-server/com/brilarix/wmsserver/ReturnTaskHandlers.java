/*
 * Part of the WMS server stand-in: container return receiving (容器退货收货), by the codes
 * as ApiType names them: the user's open container return sheet (20040), owners (20041), carriers
 * (20042), the scan of a return sheet's code, i.e. its inbound code or tracking number (20045),
 * the scan of an item barcode (20043), the scan of the target location (20046) and submitting the
 * sheet (20044). Every answer is a ReturnTaskInitBean.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReturnTaskHandlers {

    /** The return type whose goods are put away at once to a location (20046). */
    private static final String RECEIVE_AND_PUT = "疑难件收上一体";

    private final Store store;

    public ReturnTaskHandlers(Store store) {
        this.store = store;
    }

    /** 20040, no entity → the user's open sheet, or an empty bean when there is none. */
    public Reply openSheet(Request request) {
        Store.Session session = store.session(request);
        Store.ContainerReturn sheet = null;
        for (Store.ContainerReturn candidate : store.containerReturns) {
            if (!candidate.submitted && candidate.warehouseId.equals(session.warehouseId)
                    && candidate.userid.equals(session.account.userid)) {
                sheet = candidate;
            }
        }
        return Reply.ok(sheet == null ? new JsonObject() : bean(sheet));
    }

    /** 20041, no entity → the owners as ItemIdNameInfo. */
    public Reply owners(Request request) {
        store.session(request);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Owner owner : store.owners) {
            rows.add(idName(String.valueOf(owner.companyId), owner.companyName));
        }
        return Reply.okList(rows);
    }

    /** 20042, no entity → the carriers as ItemIdNameInfo. */
    public Reply carriers(Request request) {
        store.session(request);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Carrier carrier : store.carriers) {
            rows.add(idName(carrier.id, carrier.name));
        }
        return Reply.okList(rows);
    }

    /**
     * 20045 {code = inbound code or tracking number, containerReturnId, returnType, carrierId,
     * carrierName, companyId, companyName} → the bean with the return sheet's asnId.
     */
    public Reply scanCode(Request request) {
        Store.Session session = store.session(request);
        String code = request.field("code");
        Store.ReturnOrder order = null;
        for (Store.ReturnOrder candidate : store.returnOrders) {
            if (candidate.warehouseId.equals(session.warehouseId) && (candidate.asnCode.equals(code) || code != null && code.equals(candidate.trackingNo))) {
                order = candidate;
            }
        }
        if (order == null) {
            throw new WmsException("退货单不存在：" + code);
        }
        Store.ContainerReturn sheet = sheetOrNull(session, request.field("containerReturnId"));
        JsonObject bean = sheet == null ? new JsonObject() : bean(sheet);
        bean.addProperty("asnId", String.valueOf(order.asnId));
        return Reply.ok(bean);
    }

    /**
     * 20043 {containerReturnId, code, returnType, asnId, itemBarcode, carrier/company} → one piece
     * received onto the user's sheet (created on the first piece); for 疑难件收上一体 nothing is
     * received yet and the bean carries itemId, locationId and the suggested locationCode.
     * A barcode that is not on the return sheet answers 40403.
     */
    public Reply scanItem(Request request) {
        Store.Session session = store.session(request);
        Store.ReturnLine line = line(session, request);
        if (RECEIVE_AND_PUT.equals(request.field("returnType"))) {
            Store.Location location = store.findLocation(line.locationCode);
            Store.ContainerReturn sheet = sheetOrNull(session, request.field("containerReturnId"));
            JsonObject bean = sheet == null ? new JsonObject() : bean(sheet);
            bean.addProperty("itemId", String.valueOf(line.itemId));
            bean.addProperty("locationId", String.valueOf(location.locationId));
            bean.addProperty("locationCode", location.locationCode);
            return Reply.ok(bean);
        }
        Store.ContainerReturn sheet = sheet(session, request);
        line.receivedQuantity++;
        sheet.returnNumber++;
        return Reply.ok(bean(sheet), "收货成功");
    }

    /**
     * 20046 {.. as 20043, itemId, locationId, actualLocationCode} → one piece received and put to
     * the scanned location; an unknown location answers 40403.
     */
    public Reply scanLocation(Request request) {
        Store.Session session = store.session(request);
        Store.ReturnLine line = line(session, request);
        String locationCode = request.field("actualLocationCode");
        if (store.findLocation(locationCode) == null) {
            throw new WmsException(40403, "库位不存在：" + locationCode);
        }
        Store.ContainerReturn sheet = sheet(session, request);
        line.receivedQuantity++;
        sheet.returnNumber++;
        sheet.putLocations.add(locationCode);
        return Reply.ok(bean(sheet), "收货成功");
    }

    /** 20044 {containerReturnId}: the sheet is submitted; the answer is an empty bean of the same return type. */
    public Reply submit(Request request) {
        Store.Session session = store.session(request);
        Store.ContainerReturn sheet = sheetOrNull(session, request.field("containerReturnId"));
        if (sheet == null) {
            throw new WmsException("容器退货单不存在或已提交：" + request.field("containerReturnId"));
        }
        sheet.submitted = true;
        JsonObject bean = new JsonObject();
        bean.addProperty("returnType", sheet.returnType);
        bean.addProperty("returnNumber", 0);
        return Reply.ok(bean, "提交成功");
    }

    /** The return sheet's line for the scanned barcode, still expecting goods. */
    private Store.ReturnLine line(Store.Session session, Request request) {
        Integer asnId = request.intField("asnId");
        Store.ReturnOrder order = null;
        for (Store.ReturnOrder candidate : store.returnOrders) {
            if (asnId != null && candidate.asnId == asnId && candidate.warehouseId.equals(session.warehouseId)) {
                order = candidate;
            }
        }
        if (order == null) {
            throw new WmsException("请先扫描退货单号");
        }
        String barcode = request.field("itemBarcode");
        Store.Item item = store.findItemByBarcode(barcode);
        if (item == null) {
            throw new WmsException("商品条码不存在：" + barcode);
        }
        for (Store.ReturnLine line : order.lines) {
            if (line.itemId == item.itemId) {
                if (line.receivedQuantity >= line.expectedQuantity) {
                    throw new WmsException("商品" + item.itemName + "已全部退回");
                }
                return line;
            }
        }
        throw new WmsException(40403, "退货单" + order.asnCode + "中没有该商品：" + barcode);
    }

    private Store.ContainerReturn sheetOrNull(Store.Session session, String containerReturnId) {
        for (Store.ContainerReturn sheet : store.containerReturns) {
            if (sheet.containerReturnId.equals(containerReturnId) && !sheet.submitted
                    && sheet.warehouseId.equals(session.warehouseId)) {
                return sheet;
            }
        }
        return null;
    }

    /** The request's open sheet, or a new one with its return type, carrier and owner. */
    private Store.ContainerReturn sheet(Store.Session session, Request request) {
        Store.ContainerReturn sheet = sheetOrNull(session, request.field("containerReturnId"));
        if (sheet != null) {
            return sheet;
        }
        if (ReceivingHandlers.isEmpty(request.field("carrierId"))) {
            throw new WmsException("请选择承运商");
        }
        int id = store.nextId();
        sheet = new Store.ContainerReturn();
        sheet.containerReturnId = String.valueOf(id);
        sheet.containerReturnCode = "RQTH" + id;
        sheet.warehouseId = session.warehouseId;
        sheet.userid = session.account.userid;
        sheet.returnType = request.field("returnType");
        sheet.carrierId = request.field("carrierId");
        sheet.carrierName = request.field("carrierName");
        sheet.companyId = request.field("companyId");
        sheet.companyName = request.field("companyName");
        store.containerReturns.add(sheet);
        return sheet;
    }

    private static JsonObject bean(Store.ContainerReturn sheet) {
        JsonObject bean = new JsonObject();
        bean.addProperty("containerReturnId", sheet.containerReturnId);
        bean.addProperty("containerReturnCode", sheet.containerReturnCode);
        bean.addProperty("returnNumber", sheet.returnNumber);
        bean.addProperty("returnType", sheet.returnType);
        bean.add("carrierEntity", idName(sheet.carrierId, sheet.carrierName));
        if (sheet.companyId != null) {
            bean.add("companyEntity", idName(sheet.companyId, sheet.companyName));
        }
        return bean;
    }

    private static JsonObject idName(String id, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        return row;
    }
}
