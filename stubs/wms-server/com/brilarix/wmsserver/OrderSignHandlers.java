/*
 * Part of the WMS server stand-in: order sign for the "仓管家" role (the CPS codes 90001-90006)
 * as OrderSignListModel, OrderSignDetailsModel and OrderSignDetailsListModel send them. A signed
 * order leaves the task list.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OrderSignHandlers {

    private final Store store;

    public OrderSignHandlers(Store store) {
        this.store = store;
    }

    /** 90001 {orderCode} paged → the open orders of the warehouse, matched by 门店单号, 运单号 or order number. */
    public Reply taskList(Request request) {
        Store.Session session = store.session(request);
        String code = request.field("orderCode");
        List<JsonObject> list = new ArrayList<>();
        for (Store.SignOrder order : store.signOrders) {
            if (!order.warehouseId.equals(session.warehouseId) || !"open".equals(order.status)) {
                continue;
            }
            if (code == null || code.isEmpty() || code.equals(order.channelCode)
                    || code.equals(order.expressCode) || code.equals(order.orderNo)) {
                list.add(taskInfo(order));
            }
        }
        return Reply.okList(request.page(list));
    }

    /** 90003 {orderId, barCode, sanQuantitybu} → the order line of the scanned barcode, nothing signed yet. */
    public Reply lookup(Request request) {
        Store.SignOrder order = openOrder(request);
        Store.SignLine line = line(order, request.field("barCode"));
        return Reply.ok(details(order, line, false));
    }

    /** 90004 {orderId, barCode, sanQuantitybu} → signs the quantity on the line; isFinish once every line is signed. */
    public Reply signLine(Request request) {
        Store.SignOrder order = openOrder(request);
        Store.SignLine line = line(order, request.field("barCode"));
        Integer quantity = request.intField("sanQuantitybu");
        if (quantity == null || quantity <= 0) {
            throw new WmsException("请输入正确的签收数量");
        }
        if (line.signedQuantity + quantity > line.quantity) {
            throw new WmsException("签收数量超出计划数量，还可签收" + (line.quantity - line.signedQuantity));
        }
        line.signedQuantity += quantity;
        if (order.isSigned()) {
            order.status = "signed";
        }
        return Reply.ok(details(order, line, true), "签收成功");
    }

    /** 90005 {orderId} → signs the whole order as planned. */
    public Reply signOrder(Request request) {
        Store.SignOrder order = openOrder(request);
        for (Store.SignLine line : order.lines) {
            line.signedQuantity = line.quantity;
        }
        order.status = "signed";
        return Reply.ok(finished(), "整单签收成功");
    }

    /** 90006 {orderId} → closes the order as signed with exceptions, whatever was signed so far. */
    public Reply signAbnormal(Request request) {
        Store.SignOrder order = openOrder(request);
        order.status = "abnormal";
        return Reply.ok(finished(), "异常签收成功");
    }

    /** 90002 {orderId, barCode} paged → the lines of the order, filtered by barcode, goods code or name. */
    public Reply lineList(Request request) {
        Store.SignOrder order = order(request);
        String filter = request.field("barCode");
        List<JsonObject> list = new ArrayList<>();
        for (Store.SignLine line : order.lines) {
            if (filter == null || filter.isEmpty() || line.barCode.equals(filter)
                    || line.goodsCode.equals(filter) || line.goodsName.contains(filter)) {
                list.add(entity(order, line));
            }
        }
        return Reply.okList(request.page(list));
    }

    private Store.SignOrder order(Request request) {
        Store.Session session = store.session(request);
        String id = request.field("orderId");
        for (Store.SignOrder order : store.signOrders) {
            if (order.id.equals(id) && order.warehouseId.equals(session.warehouseId)) {
                return order;
            }
        }
        throw new WmsException("签收单不存在：" + id);
    }

    private Store.SignOrder openOrder(Request request) {
        Store.SignOrder order = order(request);
        if (!"open".equals(order.status)) {
            throw new WmsException("该订单已签收：" + order.channelCode);
        }
        return order;
    }

    private static Store.SignLine line(Store.SignOrder order, String barCode) {
        Store.SignLine line = barCode == null ? null : order.findLine(barCode);
        if (line == null) {
            throw new WmsException("该订单没有此商品：" + barCode);
        }
        return line;
    }

    private static JsonObject taskInfo(Store.SignOrder order) {
        int signed = 0;
        for (Store.SignLine line : order.lines) {
            if (line.signedQuantity >= line.quantity) {
                signed++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", order.id);
        info.addProperty("channelCode", order.channelCode);
        info.addProperty("channelName", order.channelName);
        info.addProperty("companyCode", order.companyCode);
        info.addProperty("companyName", order.companyName);
        info.addProperty("createTime", order.createTime);
        info.addProperty("expressCode", order.expressCode);
        info.addProperty("orderNo", order.orderNo);
        info.addProperty("skuNum", String.valueOf(order.lines.size()));
        info.addProperty("signNum", String.valueOf(signed));
        info.addProperty("supplier", order.supplier);
        return info;
    }

    private static JsonObject entity(Store.SignOrder order, Store.SignLine line) {
        JsonObject entity = new JsonObject();
        entity.addProperty("id", line.id);
        entity.addProperty("orderId", order.id);
        entity.addProperty("barCode", line.barCode);
        entity.addProperty("goodsCode", line.goodsCode);
        entity.addProperty("goodsName", line.goodsName);
        entity.addProperty("quantitybu", String.valueOf(line.quantity));
        entity.addProperty("alreadyScanQuantitybu", String.valueOf(line.signedQuantity));
        return entity;
    }

    private static JsonObject details(Store.SignOrder order, Store.SignLine line, boolean success) {
        JsonObject data = new JsonObject();
        data.addProperty("isSuccess", success);
        data.addProperty("isFinish", !"open".equals(order.status));
        data.add("detailEntity", entity(order, line));
        return data;
    }

    private static JsonObject finished() {
        JsonObject data = new JsonObject();
        data.addProperty("isFinish", true);
        return data;
    }
}
