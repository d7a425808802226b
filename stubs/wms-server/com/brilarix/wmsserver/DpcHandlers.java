/*
 * Part of the WMS server stand-in: the distribution-centre scans (集配站) as the app's dpc
 * models send them. Scan into storage: consignee list (70005), a consignee's packages (70006),
 * recommended location (70002), location search (70003), store at a location (70004). Outbound
 * scan: drivers of a delivery day (71001), a driver's load (71002), a package onto the vehicle
 * (71003). Inventory count: counts (72001), a count's packages (72002), a counted package (72003).
 * Move: a package (73001), move it (73002).
 */
package com.brilarix.wmsserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DpcHandlers {

    /** Sound of a repeated scan (扫描重复) in the app. */
    static final int REPEATED = 40408;

    private final Gson gson = new Gson();
    private final Store store;

    public DpcHandlers(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- scan into storage

    /**
     * 70005 {shipTime, customerRoute} paged → PackageInfoListBean: one row per consignee with
     * stored/total packages, and stored against expected waybills and packages of the selection.
     */
    public Reply consigneeList(Request request) {
        List<Store.DpcPackage> shipped = shipped(request);
        Map<String, List<Store.DpcPackage>> byConsignee = new LinkedHashMap<>();
        for (Store.DpcPackage p : shipped) {
            byConsignee.computeIfAbsent(p.consigneeName + "|" + p.consigneeMobile + "|" + p.consigneeAddress,
                    k -> new ArrayList<>()).add(p);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (List<Store.DpcPackage> packages : byConsignee.values()) {
            Store.DpcPackage first = packages.get(0);
            JsonObject row = new JsonObject();
            row.addProperty("consigneeName", first.consigneeName);
            row.addProperty("consigneeMobile", first.consigneeMobile);
            row.addProperty("consigneeAddress", first.consigneeAddress);
            row.addProperty("scannedPackageNum", String.valueOf(stored(packages).size()));
            row.addProperty("totalPackageNum", String.valueOf(packages.size()));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("pdaNumDetailEntityList", gson.toJsonTree(request.page(rows)));
        data.addProperty("waybillNum", String.valueOf(completeWaybills(shipped).size()));
        data.addProperty("packageNum", String.valueOf(stored(shipped).size()));
        data.addProperty("expectWaybillNum", String.valueOf(waybills(shipped).size()));
        data.addProperty("expectPackageNum", String.valueOf(shipped.size()));
        return Reply.ok(data);
    }

    /**
     * 70006 {shipTime, customerRoute, consigneeName, consigneeMobile, consigneeAddress} → TaskList of
     * {packageNo, inventoryLocation ("" while not stored)}.
     */
    public Reply consigneePackages(Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.DpcPackage p : shipped(request)) {
            if (p.consigneeName.equals(request.field("consigneeName"))
                    && p.consigneeMobile.equals(request.field("consigneeMobile"))
                    && p.consigneeAddress.equals(request.field("consigneeAddress"))) {
                JsonObject row = new JsonObject();
                row.addProperty("packageNo", p.packageNo);
                row.addProperty("inventoryLocation", p.inventoryLocation == null ? "" : p.inventoryLocation);
                list.add(row);
            }
        }
        return Reply.okList(list);
    }

    /**
     * 70002 {packageNo} → {inventoryLocation, voicePrompt}. A package already stored answers its
     * location with 扫描重复; otherwise it goes where its consignee's packages already lie, and is
     * stored there; with none stored yet there is no recommendation.
     */
    public Reply recommend(Request request) {
        Store.DpcPackage p = inStation(request, request.field("packageNo"));
        JsonObject data = new JsonObject();
        data.addProperty("voicePrompt", "");
        if (p.inventoryLocation != null) {
            data.addProperty("inventoryLocation", p.inventoryLocation);
            data.addProperty("voicePrompt", "扫描重复");
            return Reply.ok(data);
        }
        String location = "";
        for (Store.DpcPackage other : store.dpcPackages) {
            if (other != p && other.warehouseId.equals(p.warehouseId) && !other.loaded
                    && other.inventoryLocation != null && other.sameConsignee(p)) {
                location = other.inventoryLocation;
                p.inventoryLocation = location;
                break;
            }
        }
        data.addProperty("inventoryLocation", location);
        return Reply.ok(data);
    }

    /** 70003 {warehouseLocation} paged → TaskList of {location} whose code contains the text. */
    public Reply searchLocation(Request request) {
        String text = request.field("warehouseLocation");
        List<JsonObject> list = new ArrayList<>();
        for (Store.Location location : store.locations) {
            if (text == null || location.locationCode.toUpperCase(Locale.ROOT).contains(text.trim().toUpperCase(Locale.ROOT))) {
                JsonObject row = new JsonObject();
                row.addProperty("location", location.locationCode);
                list.add(row);
            }
        }
        return Reply.okList(request.page(list));
    }

    /** 70004 {packageNo, inventoryLocation} → stores the package at the location. */
    public Reply store(Request request) {
        Store.DpcPackage p = inStation(request, request.field("packageNo"));
        p.inventoryLocation = location(request.field("inventoryLocation"));
        return Reply.ok(null, "保存成功");
    }

    // ---------------------------------------------------------------- outbound scan

    /**
     * 71001 {deliveryTime, driverName} paged → OutputScanListPackage: the drivers delivering that
     * day (name containing driverName), each with loaded against planned waybills and packages.
     */
    public Reply driverList(Request request) {
        String day = day(request.field("deliveryTime"));
        String name = request.field("driverName");
        Map<String, List<Store.DpcPackage>> byVehicle = new LinkedHashMap<>();
        List<Store.DpcPackage> all = new ArrayList<>();
        for (Store.DpcPackage p : warehousePackages(request)) {
            if (p.deliveryDay != null && day.equals(relativeDay(p.deliveryDay))
                    && (name == null || p.driverName.contains(name.trim()))) {
                byVehicle.computeIfAbsent(p.driverName + "|" + p.vehiclePlate, k -> new ArrayList<>()).add(p);
                all.add(p);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        int loadedVehicles = 0;
        for (List<Store.DpcPackage> load : byVehicle.values()) {
            JsonObject row = counts(load);
            row.addProperty("driverName", load.get(0).driverName);
            row.addProperty("vehiclePlate", load.get(0).vehiclePlate);
            row.addProperty("deliveryTime", day);
            rows.add(row);
            if (loaded(load).size() == load.size()) {
                loadedVehicles++;
            }
        }
        JsonObject data = counts(all);
        data.addProperty("carNum", String.valueOf(byVehicle.size()));
        data.addProperty("scanCarNum", String.valueOf(loadedVehicles));
        data.add("deliveryList", gson.toJsonTree(request.page(rows)));
        return Reply.ok(data);
    }

    /**
     * 71002 {driverName, vehiclePlate, deliveryTime} paged → DeliveryDetailList: the driver's load
     * with its counts, state Y for packages on the vehicle.
     */
    public Reply driverLoad(Request request) {
        List<Store.DpcPackage> load = load(request);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.DpcPackage p : load) {
            JsonObject row = new JsonObject();
            row.addProperty("packageNo", p.packageNo);
            row.addProperty("receiverName", p.consigneeName);
            row.addProperty("itemName", p.itemName);
            row.addProperty("inventoryLocation", p.inventoryLocation == null ? "" : p.inventoryLocation);
            row.addProperty("state", p.loaded ? "Y" : "N");
            rows.add(row);
        }
        JsonObject data = counts(load);
        data.addProperty("driverName", request.field("driverName"));
        data.add("deliveryDetailList", gson.toJsonTree(request.page(rows)));
        return Reply.ok(data);
    }

    /**
     * 71003 {packageNo, vehiclePlate, deliveryTime, driverName} → puts a stored package of this
     * driver's load onto the vehicle.
     */
    public Reply loadPackage(Request request) {
        String packageNo = request.field("packageNo");
        Store.DpcPackage p = find(request, packageNo);
        if (!load(request).contains(p)) {
            throw new WmsException("包裹不属于该车辆：" + packageNo);
        }
        if (p.loaded) {
            throw new WmsException(REPEATED, "包裹已装车：" + packageNo);
        }
        if (p.inventoryLocation == null) {
            throw new WmsException("包裹未入库：" + packageNo);
        }
        p.loaded = true;
        return Reply.ok(null, "保存成功");
    }

    // ---------------------------------------------------------------- inventory count

    /** 72001 {inventoryCode} paged → {dpcInventoryList}: the open counts whose code contains the text. */
    public Reply countList(Request request) {
        String session = store.session(request).warehouseId;
        String text = request.field("inventoryCode");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.DpcCount count : store.dpcCounts) {
            if (count.warehouseId.equals(session) && !count.isFinished()
                    && (text == null || count.inventoryCode.contains(text.trim()))) {
                List<Store.DpcPackage> packages = new ArrayList<>();
                List<Store.DpcPackage> counted = new ArrayList<>();
                for (String packageNo : count.packageNos) {
                    Store.DpcPackage p = find(request, packageNo);
                    packages.add(p);
                    if (count.counted.containsKey(packageNo)) {
                        counted.add(p);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("inventoryCode", count.inventoryCode);
                row.addProperty("billNum", String.valueOf(waybills(packages).size()));
                row.addProperty("goodsNum", String.valueOf(packages.size()));
                row.addProperty("scanBillNum", String.valueOf(waybills(counted).size()));
                row.addProperty("scanGoodsNum", String.valueOf(counted.size()));
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("dpcInventoryList", gson.toJsonTree(request.page(rows)));
        return Reply.ok(data);
    }

    /**
     * 72002 {inventoryCode} paged → {dpcInventoryList}: the count's packages, state Y once counted,
     * with the location they were counted at (or are booked at).
     */
    public Reply countPackages(Request request) {
        Store.DpcCount count = count(request);
        List<JsonObject> rows = new ArrayList<>();
        for (String packageNo : count.packageNos) {
            Store.DpcPackage p = find(request, packageNo);
            String counted = count.counted.get(packageNo);
            JsonObject row = new JsonObject();
            row.addProperty("packageNo", packageNo);
            row.addProperty("itemName", p.itemName);
            row.addProperty("receiverName", p.consigneeName);
            row.addProperty("inventoryLocation", counted != null ? counted
                    : p.inventoryLocation == null ? "" : p.inventoryLocation);
            row.addProperty("state", counted != null ? "Y" : "N");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("dpcInventoryList", gson.toJsonTree(request.page(rows)));
        return Reply.ok(data);
    }

    /**
     * 72003 {inventoryCode, packageNo, inventoryLocation} → records a package of an open count at
     * the location it was found; the stock follows the count. A count with every package counted
     * is finished and leaves the list.
     */
    public Reply countPackage(Request request) {
        Store.DpcCount count = count(request);
        if (count.isFinished()) {
            throw new WmsException("盘点单已完成：" + count.inventoryCode);
        }
        String location = location(request.field("inventoryLocation"));
        String packageNo = request.field("packageNo");
        if (!count.packageNos.contains(packageNo)) {
            throw new WmsException("包裹不在盘点单中：" + packageNo);
        }
        if (count.counted.containsKey(packageNo)) {
            throw new WmsException(REPEATED, "包裹已盘点：" + packageNo);
        }
        count.counted.put(packageNo, location);
        find(request, packageNo).inventoryLocation = location;
        return Reply.ok(null, "保存成功");
    }

    // ---------------------------------------------------------------- move

    /** 73001 {packageNo} → {itemName, receiver, waybillCode, warehouseLocation} of a stored package. */
    public Reply movePackage(Request request) {
        Store.DpcPackage p = stored(request, request.field("packageNo"));
        JsonObject data = new JsonObject();
        data.addProperty("itemName", p.itemName);
        data.addProperty("receiver", p.consigneeName);
        data.addProperty("waybillCode", p.waybillCode);
        data.addProperty("warehouseLocation", p.inventoryLocation);
        return Reply.ok(data);
    }

    /** 73002 {packageNo, waybillCode, warehouseLocation} → moves the stored package to the location. */
    public Reply move(Request request) {
        Store.DpcPackage p = stored(request, request.field("packageNo"));
        if (!p.waybillCode.equals(request.field("waybillCode"))) {
            throw new WmsException("运单号与包裹不符：" + p.packageNo);
        }
        String location = location(request.field("warehouseLocation"));
        if (location.equals(p.inventoryLocation)) {
            throw new WmsException("目标库位与原库位相同：" + location);
        }
        p.inventoryLocation = location;
        return Reply.ok(null, "移位成功");
    }

    // ---------------------------------------------------------------- look-ups

    private List<Store.DpcPackage> warehousePackages(Request request) {
        String warehouseId = store.session(request).warehouseId;
        List<Store.DpcPackage> list = new ArrayList<>();
        for (Store.DpcPackage p : store.dpcPackages) {
            if (p.warehouseId.equals(warehouseId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The packages shipping in on shipTime on the route (any route when blank). */
    private List<Store.DpcPackage> shipped(Request request) {
        String day = day(request.field("shipTime"));
        String route = request.field("customerRoute");
        List<Store.DpcPackage> list = new ArrayList<>();
        for (Store.DpcPackage p : warehousePackages(request)) {
            if (day.equals(relativeDay(p.shipDay))
                    && (route == null || route.trim().isEmpty() || route.trim().equalsIgnoreCase(p.customerRoute))) {
                list.add(p);
            }
        }
        return list;
    }

    /** The packages of the driver's vehicle on the delivery day. */
    private List<Store.DpcPackage> load(Request request) {
        String day = day(request.field("deliveryTime"));
        List<Store.DpcPackage> list = new ArrayList<>();
        for (Store.DpcPackage p : warehousePackages(request)) {
            if (p.deliveryDay != null && day.equals(relativeDay(p.deliveryDay))
                    && p.driverName.equals(request.field("driverName"))
                    && p.vehiclePlate.equals(request.field("vehiclePlate"))) {
                list.add(p);
            }
        }
        return list;
    }

    private Store.DpcPackage find(Request request, String packageNo) {
        for (Store.DpcPackage p : warehousePackages(request)) {
            if (p.packageNo.equals(packageNo)) {
                return p;
            }
        }
        throw new WmsException("包裹不存在：" + packageNo);
    }

    /** A package of this station that has not left on a vehicle. */
    private Store.DpcPackage inStation(Request request, String packageNo) {
        Store.DpcPackage p = find(request, packageNo);
        if (p.loaded) {
            throw new WmsException("包裹已出库：" + packageNo);
        }
        return p;
    }

    private Store.DpcPackage stored(Request request, String packageNo) {
        Store.DpcPackage p = inStation(request, packageNo);
        if (p.inventoryLocation == null) {
            throw new WmsException("包裹未入库：" + packageNo);
        }
        return p;
    }

    private Store.DpcCount count(Request request) {
        String code = request.field("inventoryCode");
        String warehouseId = store.session(request).warehouseId;
        for (Store.DpcCount count : store.dpcCounts) {
            if (count.inventoryCode.equals(code) && count.warehouseId.equals(warehouseId)) {
                return count;
            }
        }
        throw new WmsException("盘点单不存在：" + code);
    }

    private String location(String code) {
        if (code == null || store.findLocation(code.trim()) == null) {
            throw new WmsException("库位不存在：" + code);
        }
        return code.trim();
    }

    private static List<Store.DpcPackage> stored(List<Store.DpcPackage> packages) {
        List<Store.DpcPackage> list = new ArrayList<>();
        for (Store.DpcPackage p : packages) {
            if (p.inventoryLocation != null) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<Store.DpcPackage> loaded(List<Store.DpcPackage> packages) {
        List<Store.DpcPackage> list = new ArrayList<>();
        for (Store.DpcPackage p : packages) {
            if (p.loaded) {
                list.add(p);
            }
        }
        return list;
    }

    private static Set<String> waybills(List<Store.DpcPackage> packages) {
        Set<String> set = new LinkedHashSet<>();
        for (Store.DpcPackage p : packages) {
            set.add(p.waybillCode);
        }
        return set;
    }

    /** Waybills all of whose packages in the list are stored. */
    private static Set<String> completeWaybills(List<Store.DpcPackage> packages) {
        Set<String> set = waybills(packages);
        for (Store.DpcPackage p : packages) {
            if (p.inventoryLocation == null) {
                set.remove(p.waybillCode);
            }
        }
        return set;
    }

    /** billNum/goodsNum planned and scanBillNum/scanGoodsNum loaded, as strings. */
    private static JsonObject counts(List<Store.DpcPackage> load) {
        List<Store.DpcPackage> loaded = loaded(load);
        Set<String> loadedBills = waybills(load);
        for (Store.DpcPackage p : load) {
            if (!p.loaded) {
                loadedBills.remove(p.waybillCode);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("billNum", String.valueOf(waybills(load).size()));
        row.addProperty("goodsNum", String.valueOf(load.size()));
        row.addProperty("scanBillNum", String.valueOf(loadedBills.size()));
        row.addProperty("scanGoodsNum", String.valueOf(loaded.size()));
        return row;
    }

    /** A day the app sends, in the yyyy-MM-dd form of its date parameters. */
    private static String day(String text) {
        if (text == null) {
            throw new WmsException("请选择日期");
        }
        try {
            return LocalDate.parse(text.trim()).toString();
        } catch (DateTimeParseException e) {
            throw new WmsException("日期格式错误：" + text);
        }
    }

    /** The day offset days from today, as yyyy-MM-dd. */
    static String relativeDay(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getTime());
    }
}
