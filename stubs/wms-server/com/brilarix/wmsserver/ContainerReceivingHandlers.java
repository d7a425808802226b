/*
 * Part of the WMS server stand-in: receiving into containers with an order
 * (20021 container check, 20011 scan, 20024 SN scan, 20013 submit) and without one (20019
 * container check, 20015 scan, 20017 submit), as ReceivingFromContainerModel and
 * ReceivingDetailsModel send them.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContainerReceivingHandlers {

    /** Editions whose container screens read 20013's answer as StandardDetailsElectric; the others read a Boolean. */
    private static final List<String> ELECTRIC_EDITIONS = Arrays.asList("综合版本", "鲲鹏版本", "家具版本");

    private final Store store;
    private final ReceivingHandlers receiving;

    public ContainerReceivingHandlers(Store store, ReceivingHandlers receiving) {
        this.store = store;
        this.receiving = receiving;
    }

    /**
     * 20021 {instoreId = the order code (furniture screen) or "", containerCode, companyCode} →
     * ContainerBean {containerId, bePickBillCode, message}; message asks before mixing goods of
     * another order into the container.
     */
    public Reply orderContainer(Request request) {
        store.session(request);
        Store.Container container = container(request.field("containerCode"));
        String instoreId = request.field("instoreId");
        JsonObject data = containerInfo(container);
        if (container.inUseBy != null && !ReceivingHandlers.isEmpty(instoreId) && !container.inUseBy.equals(instoreId)) {
            data.addProperty("message", "容器" + container.containerCode + "已存放" + container.inUseBy + "的货品，是否继续？");
        }
        return Reply.ok(data);
    }

    /** 20019 {containerCode} → {containerId, bePickBillCode}. */
    public Reply noOrderContainer(Request request) {
        store.session(request);
        return Reply.ok(containerInfo(container(request.field("containerCode"))));
    }

    /** 20011 {containerCode, asnId, barCode = item barcode or SN label} → StandardDetails of the line. */
    public Reply orderDetails(Request request) {
        Store.Session session = store.session(request);
        if (!ReceivingHandlers.isEmpty(request.field("containerCode"))) {
            container(request.field("containerCode"));
        }
        Store.Order order = receiving.order(session, request.intField("asnId"));
        String barCode = request.field("barCode");
        Store.OrderLine line = receiving.scannedLine(order, barCode);
        return Reply.ok(receiving.scanDetails(order, line, store.findItem(line.itemId), barCode));
    }

    /**
     * 20024 {containerCode, asnDetailId, snCode, barCode} → StandardDetailsElectric; the SN is
     * held for the line until the next 20013.
     */
    public Reply scanSn(Request request) {
        Store.Session session = store.session(request);
        Store.Order order = receiving.orderOfLine(session, request.intField("asnDetailId"));
        Store.OrderLine line = order.findLine(request.intField("asnDetailId"));
        Store.Item item = store.findItem(line.itemId);
        String sn = request.field("snCode");
        if (ReceivingHandlers.isEmpty(sn)) {
            throw new WmsException("请扫描SN码");
        }
        if (line.pendingSnCodes.contains(sn)) {
            throw new WmsException("SN码已扫描：" + sn);
        }
        receiving.checkSnCodes(Arrays.asList(sn), item, 1);
        if (line.pendingSnCodes.size() >= line.remaining()) {
            throw new WmsException("实收数量超过应收数量");
        }
        line.pendingSnCodes.add(sn);
        return Reply.ok(receiving.electric(order, line, item));
    }

    /**
     * 20013 {asnDetailId, containerId, receivedQuantity, itemStatusId, packageUnitId, productDate,
     * supplierId, pickBillCode, snCode = comma list or "" for the SNs held by 20024, lot} →
     * StandardDetailsElectric, or for the other editions a Boolean: the order is finished.
     */
    public Reply submitOrder(Request request) {
        Store.Session session = store.session(request);
        Store.Order order = receiving.orderOfLine(session, request.intField("asnDetailId"));
        Store.OrderLine line = order.findLine(request.intField("asnDetailId"));
        Store.Item item = store.findItem(line.itemId);
        Store.Container container = container(request.intField("containerId"));
        int quantity = receiving.quantity(request, line);
        receiving.checkRules(request, item);
        if (container.bePickBillCode && ReceivingHandlers.isEmpty(request.field("pickBillCode"))) {
            throw new WmsException("容器" + container.containerCode + "需要录入拣货单号");
        }
        List<String> snCodes = ReceivingHandlers.split(request.field("snCode"));
        if (snCodes.isEmpty()) {
            snCodes = new ArrayList<>(line.pendingSnCodes);
        }
        receiving.checkSnCodes(snCodes, item, quantity);
        receiving.receive(line, quantity, snCodes);
        line.pendingSnCodes.clear();
        container.inUseBy = order.code;
        if (ELECTRIC_EDITIONS.contains(session.version)) {
            return Reply.ok(receiving.electric(order, line, item), "收货成功");
        }
        return Reply.ok(order.isFinished(), "收货成功");
    }

    /** 20015 {barCode, containerCode} → StandardDetails of the item alone, with today's replenishment figures. */
    public Reply noOrderDetails(Request request) {
        store.session(request);
        container(request.field("containerCode"));
        String barCode = request.field("barCode");
        Store.Item item = store.findItemByBarcode(barCode);
        if (item == null) {
            throw new WmsException("商品条码不存在：" + barCode);
        }
        JsonObject details = receiving.details(null, null, item);
        details.addProperty("snCode", "");
        details.addProperty("isAutoCommit", false);
        return Reply.ok(details);
    }

    /**
     * 20017 {containerId, itemId, receivedQuantity, itemStatusId, packageUnitId, productDate,
     * supplierId, lot} → no data; the message says what came in today.
     */
    public Reply submitNoOrder(Request request) {
        store.session(request);
        Store.Container container = container(request.intField("containerId"));
        Integer itemId = request.intField("itemId");
        Store.Item item = itemId == null ? null : store.findItem(itemId);
        if (item == null) {
            throw new WmsException("商品不存在：" + request.field("itemId"));
        }
        int quantity = receiving.quantity(request, null);
        receiving.checkRules(request, item);
        item.todayReceivedQuantity += quantity;
        container.inUseBy = "无单收货";
        return Reply.ok(null, "收货成功，" + item.itemName + "今日已收" + item.todayReceivedQuantity + "件");
    }

    private Store.Container container(String containerCode) {
        Store.Container container = containerCode == null ? null : store.findContainer(containerCode);
        if (container == null) {
            throw new WmsException("容器不存在：" + containerCode);
        }
        return container;
    }

    private Store.Container container(Integer containerId) {
        Store.Container container = containerId == null ? null : store.findContainer(containerId);
        if (container == null) {
            throw new WmsException("容器不存在：" + containerId);
        }
        return container;
    }

    private static JsonObject containerInfo(Store.Container container) {
        JsonObject data = new JsonObject();
        data.addProperty("containerId", container.containerId);
        data.addProperty("bePickBillCode", container.bePickBillCode);
        return data;
    }
}
