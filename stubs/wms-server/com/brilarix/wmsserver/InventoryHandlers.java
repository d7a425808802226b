/*
 * Part of the WMS server stand-in: the inventory lookups, as the app's
 * InventorySearchSearchModel, StockModel, LookForModel and CompanyItemsModel send them: the search
 * by goods code, location code or goods name (10014, which also answers the look-for screen), the
 * stock of one item by location (10010), the stock of one location (10013) and the owner
 * inventory by goods (10016) or location (10018). Stock rows are paged: start is the page index.
 */
package com.brilarix.wmsserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InventoryHandlers {

    private static final Gson GSON = new Gson();

    private final Store store;

    public InventoryHandlers(Store store) {
        this.store = store;
    }

    /**
     * 10014, entity = search text → SearchDetails {type, data}: 1 = the item whose barcode or code
     * it is, with its first page of stock; 2 = the location of that code, with its first page; 3 =
     * {list} of the owners and ids of the items whose name holds the text, when more than one.
     * Entity {name, type} is the look-for screen: type 1 → {list} of matching items, else {list}
     * of matching location codes.
     */
    public Reply search(Request request) {
        Store.Session session = store.session(request);
        if (request.requestEntity != null && request.requestEntity.isJsonObject()) {
            return lookFor(session, request.field("name"), request.intField("type"));
        }
        String text = request.text();
        if (ReceivingHandlers.isEmpty(text)) {
            throw new WmsException("请输入搜索内容");
        }
        JsonObject details = new JsonObject();
        Store.Item item = itemByCode(text);
        Store.LocationInfo location = location(session, text);
        if (item != null) {
            details.addProperty("type", 1);
            details.add("data", goods(session, item, request));
        } else if (location != null) {
            details.addProperty("type", 2);
            details.add("data", location(session, location, request));
        } else {
            List<Store.Item> named = itemsNamed(text);
            if (named.isEmpty()) {
                throw new WmsException("未找到商品或库位：" + text);
            }
            if (named.size() == 1) {
                details.addProperty("type", 1);
                details.add("data", goods(session, named.get(0), request));
            } else {
                List<JsonObject> list = new ArrayList<>();
                for (Store.Item each : named) {
                    JsonObject row = new JsonObject();
                    row.addProperty("companyName", store.findOwner(each.companyId).companyName);
                    row.addProperty("itemId", each.itemId);
                    list.add(row);
                }
                details.addProperty("type", 3);
                details.add("data", GSON.toJsonTree(Collections.singletonMap("list", list)));
            }
        }
        return Reply.ok(details);
    }

    /** 10010, entity = itemId; paged → GoodDetails. */
    public Reply goodsStock(Request request) {
        Store.Session session = store.session(request);
        Store.Item item = null;
        try {
            item = request.text() == null ? null : store.findItem(Integer.parseInt(request.text()));
        } catch (NumberFormatException e) {
            // not an item id: refused below
        }
        if (item == null) {
            throw new WmsException("商品不存在：" + request.text());
        }
        return Reply.ok(goods(session, item, request));
    }

    /** 10013, entity = location code; paged → WarehouseDetails. */
    public Reply locationStock(Request request) {
        Store.Session session = store.session(request);
        Store.LocationInfo location = location(session, request.text());
        if (location == null) {
            throw new WmsException("库位不存在：" + request.text());
        }
        return Reply.ok(location(session, location, request));
    }

    /**
     * 10016 (byLocation false: {code} = goods barcode or code) / 10018 (byLocation true: {code} =
     * location code); paged → CompanyItems with one row per stock record and its owner.
     */
    public Reply ownerStock(Request request, boolean byLocation) {
        Store.Session session = store.session(request);
        String code = request.field("code");
        JsonObject info = new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        if (byLocation) {
            Store.LocationInfo location = location(session, code);
            if (location == null) {
                throw new WmsException("库位不存在：" + code);
            }
            info.addProperty("locationCode", location.locationCode);
            info.addProperty("type", location.type);
            info.addProperty("status", location.status);
            for (Store.InventoryStock stock : stocks(session)) {
                if (stock.locationCode.equals(code)) {
                    rows.add(ownerRow(stock));
                }
            }
        } else {
            Store.Item item = ReceivingHandlers.isEmpty(code) ? null : itemByCode(code);
            if (item == null) {
                throw new WmsException("商品不存在：" + code);
            }
            info.addProperty("itemBarCode", item.barcode);
            for (Store.InventoryStock stock : stocks(session)) {
                if (stock.itemId == item.itemId) {
                    rows.add(ownerRow(stock));
                }
            }
        }
        info.add("locations", GSON.toJsonTree(request.page(rows)));
        return Reply.ok(info);
    }

    private Reply lookFor(Store.Session session, String name, Integer type) {
        if (ReceivingHandlers.isEmpty(name)) {
            throw new WmsException("请输入搜索内容");
        }
        List<Object> list = new ArrayList<>();
        if (type != null && type == 1) {
            for (Store.Item item : itemsNamed(name)) {
                JsonObject row = new JsonObject();
                row.addProperty("companyName", store.findOwner(item.companyId).companyName);
                row.addProperty("itemCode", item.itemCode);
                row.addProperty("itemId", item.itemId);
                row.addProperty("itemName", item.itemName);
                list.add(row);
            }
        } else {
            for (Store.LocationInfo location : store.locationInfos) {
                if (location.warehouseId.equals(session.warehouseId) && location.locationCode.contains(name)) {
                    list.add(location.locationCode);
                }
            }
        }
        if (list.isEmpty()) {
            throw new WmsException("未找到：" + name);
        }
        return Reply.okList(list);
    }

    private JsonObject goods(Store.Session session, Store.Item item, Request request) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", item.itemId);
        goods.addProperty("itemCode", item.itemCode);
        goods.addProperty("itemName", item.itemName);
        goods.addProperty("itemBarCode", item.barcode);
        goods.addProperty("sN", item.beSnCode());
        goods.addProperty("itemLotRule", item.lotRuleCode);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.InventoryStock stock : stocks(session)) {
            if (stock.itemId == item.itemId) {
                rows.add(stockRow(stock.locationCode, stock));
            }
        }
        goods.add("locations", GSON.toJsonTree(request.page(rows)));
        return goods;
    }

    private JsonObject location(Store.Session session, Store.LocationInfo location, Request request) {
        JsonObject details = new JsonObject();
        details.addProperty("code", location.locationCode);
        details.addProperty("type", location.type);
        details.addProperty("status", location.status);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.InventoryStock stock : stocks(session)) {
            if (stock.locationCode.equals(location.locationCode)) {
                rows.add(stockRow(store.findItem(stock.itemId).barcode, stock));
            }
        }
        details.add("locations", GSON.toJsonTree(request.page(rows)));
        return details;
    }

    /** The app's Locations: the location (goods view) or the goods barcode (location view). */
    private JsonObject stockRow(String code, Store.InventoryStock stock) {
        JsonObject row = new JsonObject();
        row.addProperty("code", code);
        row.addProperty("lotRuleCode", stock.lot);
        row.addProperty("quantity", String.valueOf(stock.quantity));
        row.addProperty("status", store.findStatus(stock.statusId).name);
        return row;
    }

    /** The app's CompanyItemDetails. */
    private JsonObject ownerRow(Store.InventoryStock stock) {
        Store.Item item = store.findItem(stock.itemId);
        JsonObject row = new JsonObject();
        row.addProperty("companyName", store.findOwner(item.companyId).companyName);
        row.addProperty("locationCode", stock.locationCode);
        row.addProperty("quantity", String.valueOf(stock.quantity));
        row.addProperty("invStatus", store.findStatus(stock.statusId).name);
        row.addProperty("itemBarCode", item.barcode);
        return row;
    }

    private List<Store.InventoryStock> stocks(Store.Session session) {
        List<Store.InventoryStock> list = new ArrayList<>();
        for (Store.InventoryStock stock : store.stocks) {
            if (stock.warehouseId.equals(session.warehouseId) && stock.quantity > 0) {
                list.add(stock);
            }
        }
        return list;
    }

    private Store.Item itemByCode(String code) {
        for (Store.Item item : store.items) {
            if (item.barcode.equals(code) || item.itemCode.equals(code)) {
                return item;
            }
        }
        return null;
    }

    private List<Store.Item> itemsNamed(String text) {
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item item : store.items) {
            if (item.itemName.contains(text)) {
                list.add(item);
            }
        }
        return list;
    }

    private Store.LocationInfo location(Store.Session session, String code) {
        for (Store.LocationInfo location : store.locationInfos) {
            if (location.warehouseId.equals(session.warehouseId) && location.locationCode.equals(code)) {
                return location;
            }
        }
        return null;
    }
}
