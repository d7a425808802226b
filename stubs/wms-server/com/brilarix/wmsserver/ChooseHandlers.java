/*
 * Part of the WMS server stand-in: the scan-driven picking jobs, as the app's models send them:
 * secondary sorting (10101-10103), detail picking (10201-10203), label picking
 * (62101-62103), container picking (10301-10304) and scan collection (10401-10404).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ChooseHandlers {

    private final Store store;

    public ChooseHandlers(Store store) {
        this.store = store;
    }

    // Secondary sorting

    /** 10101, entity = pick order code → TwoSorting {moveID, moveCode, waveDocId, waveDocCode}. */
    public Reply sortOrder(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = sortDoc(session, request.text());
        JsonObject sorting = new JsonObject();
        sorting.addProperty("moveID", String.valueOf(doc.id));
        sorting.addProperty("moveCode", doc.code);
        sorting.addProperty("waveDocId", doc.waveDocCode);
        sorting.addProperty("waveDocCode", doc.waveDocCode);
        return Reply.ok(sorting);
    }

    /** 10102 {moveCode, moveID, waveDocCode, waveDocId, itemBarcode} → TwoSortingDetails: where the item goes. */
    public Reply sortDetails(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = sortDoc(session, request.field("moveCode"));
        Store.PickLine line = sortLine(doc, request.field("itemBarcode"));
        Store.Item item = store.findItem(line.itemId);
        JsonObject details = new JsonObject();
        details.addProperty("moveID", String.valueOf(doc.id));
        details.addProperty("moveCode", doc.code);
        details.addProperty("waveDocId", doc.waveDocCode);
        details.addProperty("waveDocCode", doc.waveDocCode);
        details.addProperty("itemBarcode", item.barcode);
        details.addProperty("itemName", item.itemName);
        JsonArray list = new JsonArray();
        for (Store.PickShare share : line.shares) {
            JsonObject row = new JsonObject();
            row.addProperty("id", share.code);
            row.addProperty("pickCode", share.code);
            row.addProperty("pickNum", String.valueOf(share.quantity));
            row.addProperty("shipToName", share.shipToName);
            list.add(row);
        }
        details.add("showList", list);
        return Reply.ok(details);
    }

    /**
     * 10103 {itemBarcode, itemName, moveCode, moveID, waveDocCode, waveDocId, showList (a JSON
     * string)}: the item is sorted as listed; the list must be the item's destinations.
     */
    public Reply sortSubmit(Request request) {
        Store.Session session = store.session(request);
        Store.PickDoc doc = sortDoc(session, request.field("moveCode"));
        Store.PickLine line = sortLine(doc, request.field("itemBarcode"));
        String showList = request.field("showList");
        JsonElement rows = showList == null ? null : JsonParser.parseString(showList);
        if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() != line.shares.size()) {
            throw new WmsException("分拣明细与拣货单不一致");
        }
        line.sorted = true;
        line.moved = line.quantity;
        return Reply.ok(new JsonObject(), "分拣成功");
    }

    private Store.PickDoc sortDoc(Store.Session session, String code) {
        for (Store.PickDoc doc : store.pickDocs) {
            if (doc.kind.equals("sort") && doc.code.equals(code) && doc.warehouseId.equals(session.warehouseId)) {
                if (doc.isFinished()) {
                    throw new WmsException("拣货单" + code + "已分拣完成");
                }
                return doc;
            }
        }
        throw new WmsException("拣货单不存在：" + code);
    }

    private Store.PickLine sortLine(Store.PickDoc doc, String barcode) {
        for (Store.PickLine line : doc.lines) {
            if (store.findItem(line.itemId).barcode.equals(barcode)) {
                if (line.sorted) {
                    throw new WmsException("商品" + barcode + "已分拣");
                }
                return line;
            }
        }
        throw new WmsException("商品" + barcode + "不在拣货单" + doc.code + "中");
    }

    // Detail picking

    /** 10201 {packCode} → BolInfoBean {packId, packCode} of an unfinished pack. */
    public Reply packInfo(Request request) {
        Store.Session session = store.session(request);
        Store.PickPack pack = pack(session, request.field("packCode"));
        JsonObject info = new JsonObject();
        info.addProperty("packId", String.valueOf(pack.packId));
        info.addProperty("packCode", pack.packCode);
        return Reply.ok(info);
    }

    /** 10202 {packId, itemCode} → BarCodeInfoBean of the pack line of that item. */
    public Reply packItem(Request request) {
        Store.Session session = store.session(request);
        Store.PickPack pack = null;
        for (Store.PickPack candidate : store.pickPacks) {
            if (String.valueOf(candidate.packId).equals(request.field("packId"))) {
                pack = pack(session, candidate.packCode);
            }
        }
        if (pack == null) {
            throw new WmsException("请先扫描包裹编码");
        }
        Store.PackLine line = packLine(pack, request.field("itemCode"));
        Store.Item item = store.findItem(line.itemId);
        JsonObject info = new JsonObject();
        info.addProperty("packId", String.valueOf(pack.packId));
        info.addProperty("packDetailId", String.valueOf(line.packDetailId));
        info.addProperty("itemId", String.valueOf(item.itemId));
        info.addProperty("itemName", item.itemName);
        info.addProperty("planQuantity", line.plan);
        info.addProperty("moveQuantity", line.moved);
        info.addProperty("packingQuantityPlan", String.valueOf(line.plan));
        info.addProperty("packingQuantityMove", String.valueOf(line.moved));
        info.addProperty("autoFlag", false);
        info.addProperty("isItemSubmit", false);
        info.addProperty("finishType", 1);
        return Reply.ok(info);
    }

    /**
     * 10203 {packCode, packDetailId, pickingQuantity} → SubmitResult {finishType: 0 the pack is
     * done, 1 the item needs more, 2 the item is done; packingQuantityMove}.
     */
    public Reply packSubmit(Request request) {
        Store.Session session = store.session(request);
        Store.PickPack pack = pack(session, request.field("packCode"));
        Store.PackLine line = null;
        for (Store.PackLine candidate : pack.lines) {
            if (String.valueOf(candidate.packDetailId).equals(request.field("packDetailId"))) {
                line = candidate;
            }
        }
        if (line == null) {
            throw new WmsException("请先扫描商品条码");
        }
        Integer quantity = request.intField("pickingQuantity");
        if (quantity == null || quantity <= 0) {
            throw new WmsException("请输入正确的拣货数量");
        }
        if (quantity > line.plan - line.moved) {
            throw new WmsException("拣货数量不能大于待拣数量" + (line.plan - line.moved));
        }
        line.moved += quantity;
        JsonObject result = new JsonObject();
        result.addProperty("finishType", pack.isFinished() ? 0 : line.moved < line.plan ? 1 : 2);
        result.addProperty("packingQuantityMove", String.valueOf(line.moved));
        return Reply.ok(result, pack.isFinished() ? "包裹" + pack.packCode + "拣货完成" : "拣货成功");
    }

    private Store.PickPack pack(Store.Session session, String packCode) {
        for (Store.PickPack pack : store.pickPacks) {
            if (pack.packCode.equals(packCode) && pack.warehouseId.equals(session.warehouseId)) {
                if (pack.isFinished()) {
                    throw new WmsException("包裹" + packCode + "已拣货完成");
                }
                return pack;
            }
        }
        throw new WmsException("包裹不存在：" + packCode);
    }

    private Store.PackLine packLine(Store.PickPack pack, String barcode) {
        for (Store.PackLine line : pack.lines) {
            if (store.findItem(line.itemId).barcode.equals(barcode)) {
                if (line.moved >= line.plan) {
                    throw new WmsException("商品" + barcode + "已拣货完成");
                }
                return line;
            }
        }
        throw new WmsException("商品" + barcode + "不在包裹" + pack.packCode + "中");
    }

    // Label picking

    /** 62101 {tagCode}: the label is released for a new item. */
    public Reply labelRelease(Request request) {
        Store.Session session = store.session(request);
        Store.PickLabel label = label(session, request.field("tagCode"));
        label.boundItemId = 0;
        return Reply.ok(null, "标签" + label.tagCode + "可用");
    }

    /**
     * 62102 {tagCode, barCode} → LabelResultBean: the item is bound to the label; an item without
     * SN is counted at once, an SN item (scanType 1) waits for its SN.
     */
    public Reply labelItem(Request request) {
        Store.Session session = store.session(request);
        Store.PickLabel label = label(session, request.field("tagCode"));
        Store.Item item = store.findItemByBarcode(request.field("barCode"));
        if (item == null || !label.itemIds.contains(item.itemId)) {
            throw new WmsException("商品" + request.field("barCode") + "不属于标签" + label.tagCode);
        }
        label.boundItemId = item.itemId;
        if (!item.beSnCode()) {
            label.quantity++;
        }
        return Reply.ok(labelResult(label, item));
    }

    /** 62103 {tagCode, barCode, snCode}: an SN of the bound item, not picked before, is counted. */
    public Reply labelSn(Request request) {
        Store.Session session = store.session(request);
        Store.PickLabel label = label(session, request.field("tagCode"));
        Store.Item item = store.findItemByBarcode(request.field("barCode"));
        if (item == null || item.itemId != label.boundItemId) {
            throw new WmsException("请先扫描商品条码");
        }
        String sn = request.field("snCode");
        if (sn == null || !item.serials.contains(sn)) {
            throw new WmsException("SN码不属于商品" + item.itemName + "：" + sn);
        }
        if (label.snCodes.contains(sn)) {
            throw new WmsException("SN码已拣货：" + sn);
        }
        label.snCodes.add(sn);
        label.quantity++;
        return Reply.ok(labelResult(label, item), "拣货成功");
    }

    private Store.PickLabel label(Store.Session session, String tagCode) {
        for (Store.PickLabel label : store.pickLabels) {
            if (label.tagCode.equals(tagCode) && label.warehouseId.equals(session.warehouseId)) {
                return label;
            }
        }
        throw new WmsException("标签不存在：" + tagCode);
    }

    private static JsonObject labelResult(Store.PickLabel label, Store.Item item) {
        JsonObject result = new JsonObject();
        result.addProperty("scanType", item.beSnCode() ? 1 : 0);
        result.addProperty("itemId", String.valueOf(item.itemId));
        result.addProperty("itemName", item.itemName);
        result.addProperty("quantity", String.valueOf(label.quantity));
        result.addProperty("tagId", String.valueOf(label.tagId));
        return result;
    }

    // Container picking

    /** 10301, no entity → ContainerPickBean of the user's container; empty fields when none. */
    public Reply currentContainer(Request request) {
        Store.Session session = store.session(request);
        Store.PickContainer container = userContainer(session);
        return Reply.ok(containerBean(container, null, ""));
    }

    /** 10302 {containerId, containerCode, route, packCode} → the pack, its route matching the container's. */
    public Reply containerPack(Request request) {
        Store.Session session = store.session(request);
        Store.PickPack pack = pack(session, request.field("packCode"));
        Store.PickContainer container = userContainer(session);
        if (container != null && !pack.route.equals(container.route)) {
            throw new WmsException("包裹线路" + pack.route + "与容器线路" + container.route + "不一致");
        }
        return Reply.ok(containerBean(container, pack, ""));
    }

    /**
     * 10303 {.., packId, packCode, itemBarCode}: one piece of the item is picked; a complete pack
     * goes into the user's container (a free one is taken for the first pack) → type "1".
     */
    public Reply containerItem(Request request) {
        Store.Session session = store.session(request);
        Store.PickPack pack = pack(session, request.field("packCode"));
        Store.PackLine line = packLine(pack, request.field("itemBarCode"));
        line.moved++;
        Store.PickContainer container = userContainer(session);
        if (!pack.isFinished()) {
            return Reply.ok(containerBean(container, pack, "0"));
        }
        if (container == null) {
            container = freeContainer(session);
            container.userid = session.account.userid;
            container.route = pack.route;
        }
        container.packCodes.add(pack.packCode);
        return Reply.ok(containerBean(container, pack, "1"), "包裹" + pack.packCode + "已装入容器" + container.containerCode);
    }

    /** 10304 {containerId, containerCode, packCount, route, areaCode}: the container goes to the area. */
    public Reply containerSubmit(Request request) {
        Store.Session session = store.session(request);
        Store.PickContainer container = userContainer(session);
        if (container == null || !String.valueOf(container.containerId).equals(request.field("containerId"))) {
            throw new WmsException("容器不存在或没有包裹");
        }
        String area = request.field("areaCode");
        if (area == null || !store.pickAreas.contains(area)) {
            throw new WmsException("库区不存在：" + area);
        }
        JsonObject result = new JsonObject();
        result.addProperty("containerCode", container.containerCode);
        result.addProperty("areaCode", area);
        container.areaCode = area;
        container.userid = null;
        container.route = null;
        container.packCodes.clear();
        return Reply.ok(result, "容器" + container.containerCode + "已提交到" + area);
    }

    private Store.PickContainer userContainer(Store.Session session) {
        for (Store.PickContainer container : store.pickContainers) {
            if (session.account.userid.equals(container.userid) && container.warehouseId.equals(session.warehouseId)) {
                return container;
            }
        }
        return null;
    }

    private Store.PickContainer freeContainer(Store.Session session) {
        for (Store.PickContainer container : store.pickContainers) {
            if (container.userid == null && container.warehouseId.equals(session.warehouseId)) {
                return container;
            }
        }
        throw new WmsException("没有空闲的拣货容器");
    }

    /** ContainerPickBean. */
    private static JsonObject containerBean(Store.PickContainer container, Store.PickPack pack, String type) {
        JsonObject bean = new JsonObject();
        bean.addProperty("containerId", container == null ? "" : String.valueOf(container.containerId));
        bean.addProperty("containerCode", container == null ? "" : container.containerCode);
        bean.addProperty("packCount", container == null ? "" : String.valueOf(container.packCodes.size()));
        bean.addProperty("route", container != null ? container.route : pack != null ? pack.route : "");
        bean.addProperty("packId", pack == null ? "" : String.valueOf(pack.packId));
        bean.addProperty("packCode", pack == null ? "" : pack.packCode);
        bean.addProperty("itemBarCode", "");
        bean.addProperty("type", type);
        bean.addProperty("areaCode", "");
        return bean;
    }

    // Scan collection

    /** 10401, no entity → TaskList {list of ItemIdNameInfo}: the scanner devices. */
    public Reply devices(Request request) {
        store.session(request);
        List<JsonObject> list = new ArrayList<>();
        for (Store.ScanDevice device : store.scanDevices) {
            JsonObject row = new JsonObject();
            row.addProperty("id", device.id);
            row.addProperty("name", device.name);
            list.add(row);
        }
        return Reply.okList(list);
    }

    /** 10402 {equNo (device name), moveDocCode}: a pick document's code is collected once. */
    public Reply collect(Request request) {
        Store.Session session = store.session(request);
        String device = request.field("equNo");
        boolean known = false;
        for (Store.ScanDevice candidate : store.scanDevices) {
            known |= candidate.name.equals(device);
        }
        if (!known) {
            throw new WmsException("设备不存在：" + device);
        }
        String code = request.field("moveDocCode");
        boolean found = false;
        for (Store.PickDoc doc : store.pickDocs) {
            found |= doc.code.equals(code) && doc.warehouseId.equals(session.warehouseId);
        }
        if (!found) {
            throw new WmsException("拣货单不存在：" + code);
        }
        for (Store.ScanRecord record : store.scanRecords) {
            if (record.moveDocCode.equals(code) && record.warehouseId.equals(session.warehouseId)) {
                throw new WmsException("拣货单已采集：" + code);
            }
        }
        Store.ScanRecord record = new Store.ScanRecord();
        record.recordId = String.valueOf(store.nextId());
        record.warehouseId = session.warehouseId;
        record.userid = session.account.userid;
        record.equNo = device;
        record.moveDocCode = code;
        store.scanRecords.add(record);
        return Reply.ok(scanTask(record), "采集成功");
    }

    /** 10403, paged → TaskList {list of ScanTaskBean}: the user's collected order numbers. */
    public Reply collected(Request request) {
        Store.Session session = store.session(request);
        List<JsonObject> list = new ArrayList<>();
        for (Store.ScanRecord record : store.scanRecords) {
            if (record.userid.equals(session.account.userid) && record.warehouseId.equals(session.warehouseId)) {
                list.add(scanTask(record));
            }
        }
        return Reply.okList(request.page(list));
    }

    /** 10404 {recordId, equNo, moveDocCode}: the user's record is deleted. */
    public Reply deleteCollected(Request request) {
        Store.Session session = store.session(request);
        for (Store.ScanRecord record : store.scanRecords) {
            if (record.recordId.equals(request.field("recordId")) && record.userid.equals(session.account.userid)) {
                store.scanRecords.remove(record);
                return Reply.ok(scanTask(record), "删除成功");
            }
        }
        throw new WmsException("采集记录不存在：" + request.field("recordId"));
    }

    private static JsonObject scanTask(Store.ScanRecord record) {
        JsonObject row = new JsonObject();
        row.addProperty("recordId", record.recordId);
        row.addProperty("equNo", record.equNo);
        row.addProperty("moveDocCode", record.moveDocCode);
        return row;
    }
}
