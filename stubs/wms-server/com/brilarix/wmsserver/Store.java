/*
 * Part of the WMS server stand-in: the warehouse it keeps in memory. Loaded by Gson from the seed
 * JSON file (users and warehouses; later jobs add their own lists here) plus the open sessions.
 * Receiving adds the master data (owners, items, statuses, suppliers, units, carriers,
 * containers, locations) and the documents (inbound orders, cross-dock orders, return sheets,
 * no-task collections, outbound move documents) that its handlers look up and change.
 */
package com.brilarix.wmsserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** A login account; everything but password is what the app stores as its User. */
    public static class Account {
        public String userid;
        public String userLoginName;
        public String password;
        public String userName;
        /** 0 = female, 1 = male (the app picks the avatar by it). */
        public Integer sex;
        public List<String> functionList;
        /** Warehouse name → the warehouse codes and editions the account may work in. */
        public Map<String, List<VersionEntry>> warehouseMap;
    }

    /** The app's VersionBean. */
    public static class VersionEntry {
        public String warehouseCode;
        public String versionName;
    }

    public static class Warehouse {
        /** What the app keeps as user.warehouse and sends back in every envelope's warehouse. */
        public String warehouseId;
        public String warehouseCode;
        public String warehouseName;
        /** How its loading bills are reviewed by detail (50011): 0 automatic loading, 1 manual (人工装车). */
        public int reviewType;
    }

    /** A logged-in token; warehouseId and version are set by the warehouse login (10003). */
    public static class Session {
        public String token;
        public Account account;
        public String warehouseId;
        public String version;
    }

    /** An owner (货主); the app's CompanyBean and the ItemIdNameInfo of the owner lists. */
    public static class Owner {
        public int companyId;
        public String companyCode;
        public String companyName;
    }

    /** An id and a name: item statuses and package units. */
    public static class IdName {
        public int id;
        public String name;
    }

    public static class Supplier {
        public int id;
        /** What the cross-dock supplier search hands back and the app sends as lotMessage. */
        public String orgId;
        public String supplierCode;
        public String supplierName;
    }

    public static class Carrier {
        public String id;
        public String name;
    }

    /** An inbound lot offered for a batch-managed order line (the app's MoveTaskItemLotBean). */
    public static class Lot {
        public String lotCode;
        public String quantity;
    }

    public static class Item {
        public int itemId;
        public String itemCode;
        public String itemName;
        public String barcode;
        public int companyId;
        public int packageUnitId;
        /** 0 typed quantity, 1 SN per piece, 2 SN label scanned (auto submit), 3 fixed quantity per scan, 4 the scan itself receives. */
        public int scanType;
        /** Pieces one scan stands for (types 2-4) or the suggested quantity (type 0). */
        public String scanQuantity;
        public boolean beMacCode;
        public boolean batchMgmt;
        /** Contains "生产日期" (production date needed) or "供应商" (supplier needed), else none. */
        public String lotRuleCode = "无批次规则";
        /** Shelf life in days, for items that trace the expiry date. */
        public String validPeriod;
        public boolean traceExpireDate;
        /** Allowed statuses; absent = any status of the owner, picked after loading them (20023). */
        public List<Integer> statusIds;
        public List<Integer> supplierIds = new ArrayList<>();
        /** SN labels known for the item: scanning one identifies the item. */
        public List<String> serials = new ArrayList<>();
        /** No-order receiving: the item is replenished from its supplier, today's target and what came in today. */
        public boolean supplyCompany;
        public int replenishNum;
        public int todayReceivedQuantity;

        /** Types 1 and 2 are received piece by piece with an SN. */
        public boolean beSnCode() {
            return scanType == 1 || scanType == 2;
        }
    }

    public static class Container {
        public int containerId;
        public String containerCode;
        /** A pick-bill number must come with goods received into this container. */
        public boolean bePickBillCode;
        /** Code of the order (or "无单收货") whose goods the container holds; null when empty. */
        public String inUseBy;
    }

    public static class Location {
        public int locationId;
        public String locationCode;
    }

    /** An inbound order (ASN), received by standard receiving or into containers (receivingMode). */
    public static class Order {
        public int id;
        public String code;
        public String warehouseId;
        public int companyId;
        /** "standard" (20001) or "container" (20009). */
        public String receivingMode;
        public List<OrderLine> lines = new ArrayList<>();
        /** Pieces already on a putaway order (20025). */
        public int putawayQuantity;

        public int expected() {
            int sum = 0;
            for (OrderLine line : lines) {
                sum += line.expectedQuantity;
            }
            return sum;
        }

        public int received() {
            int sum = 0;
            for (OrderLine line : lines) {
                sum += line.receivedQuantity;
            }
            return sum;
        }

        public boolean isFinished() {
            return received() >= expected();
        }

        public OrderLine findLine(int lineId) {
            for (OrderLine line : lines) {
                if (line.id == lineId) {
                    return line;
                }
            }
            return null;
        }
    }

    public static class OrderLine {
        public int id;
        public int itemId;
        public int expectedQuantity;
        public int receivedQuantity;
        public String productDate;
        public List<Lot> lots = new ArrayList<>();
        public List<String> snCodes = new ArrayList<>();
        public List<String> macCodes = new ArrayList<>();
        /** SNs scanned into a container (20024) and not yet submitted (20013). */
        public transient List<String> pendingSnCodes = new ArrayList<>();

        public int remaining() {
            return expectedQuantity - receivedQuantity;
        }
    }

    /** A putaway order created from received goods (20025). */
    public static class PutawayOrder {
        public String code;
        public int asnId;
        public int quantity;
    }

    public static class CrossDockOrder {
        public int id;
        public String code;
        public String warehouseId;
        public int companyId;
        public String sender = "";
        public List<CrossDockLine> lines = new ArrayList<>();

        public boolean isFinished() {
            for (CrossDockLine line : lines) {
                if (line.receivedQuantity < line.expectedQuantity) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class CrossDockLine {
        public int asnDetailId;
        public int itemId;
        public int expectedQuantity;
        public int receivedQuantity;
        /** none, produceDate or supplier. */
        public String lotType = "none";
        public String lotInfo = "无批次规则";
        /** The outbound picks the received goods go straight to. */
        public List<CrossDockDemand> demands = new ArrayList<>();
    }

    public static class CrossDockDemand {
        public String pickId;
        public String location;
        public String grade;
        public int planQty;
        public int movedQty;
    }

    /** A return sheet found by its inbound code or its tracking number. */
    public static class ReturnOrder {
        public int asnId;
        public String asnCode;
        public String trackingNo;
        public String warehouseId;
        public int companyId;
        public List<ReturnLine> lines = new ArrayList<>();
    }

    public static class ReturnLine {
        public int itemId;
        public int expectedQuantity;
        public int receivedQuantity;
        /** Where the goods are suggested to go (疑难件收上一体). */
        public String locationCode;
    }

    /** The container return sheet a user fills by scanning (容器退货单). */
    public static class ContainerReturn {
        public String containerReturnId;
        public String containerReturnCode;
        public String warehouseId;
        public String userid;
        public String returnType;
        public String carrierId;
        public String carrierName;
        public String companyId;
        public String companyName;
        public int returnNumber;
        public boolean submitted;
        /** Location codes the goods were put to, for 疑难件收上一体. */
        public List<String> putLocations = new ArrayList<>();
    }

    /** A no-task collection (无任务采集) of one user. */
    public static class NoTaskPlan {
        public String planScanId;
        public String warehouseId;
        public String userid;
        public int companyId;
        public String sourceReturn;
        public String address;
        public boolean finished;
        public List<NoTaskRow> rows = new ArrayList<>();
    }

    public static class NoTaskRow {
        public int itemId;
        public int scanQuantity;
        public List<String> snCodes = new ArrayList<>();
    }

    /** An outbound move document whose goods list and SNs the common screens show. */
    public static class MoveDoc {
        public String moveDocCode;
        public String warehouseId;
        public List<MoveDocLine> lines = new ArrayList<>();
    }

    public static class MoveDocLine {
        public int moveDocDetailId;
        public int itemId;
        public int planQuantityBu;
        public int reviewQuantity;
        public List<String> snCodes = new ArrayList<>();
    }

    public List<Account> users = new ArrayList<>();
    public List<Warehouse> warehouses = new ArrayList<>();
    public List<Owner> owners = new ArrayList<>();
    public List<IdName> itemStatuses = new ArrayList<>();
    public List<IdName> packageUnits = new ArrayList<>();
    public List<Supplier> suppliers = new ArrayList<>();
    public List<Carrier> carriers = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public List<Container> containers = new ArrayList<>();
    public List<Location> locations = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<PutawayOrder> putawayOrders = new ArrayList<>();
    public List<CrossDockOrder> crossDockOrders = new ArrayList<>();
    public List<ReturnOrder> returnOrders = new ArrayList<>();
    public List<ContainerReturn> containerReturns = new ArrayList<>();
    public List<NoTaskPlan> noTaskPlans = new ArrayList<>();
    public List<MoveDoc> moveDocs = new ArrayList<>();
    public List<ReviewDoc> reviewDocs = new ArrayList<>();
    public List<PackOrder> packOrders = new ArrayList<>();
    public List<ReviewPack> reviewPacks = new ArrayList<>();
    public List<Bol> bols = new ArrayList<>();
    public List<LargeTask> largeTasks = new ArrayList<>();
    public List<StoreArea> storeAreas = new ArrayList<>();
    public List<ReviewLabel> reviewLabels = new ArrayList<>();

    /*
     * Review and packing. Shipment, fast and SN review check the lines of an outbound
     * move document (MoveDoc: planQuantityBu = picked, reviewQuantity = reviewed, snCodes = SNs
     * reviewed); a ReviewDoc says how the document is reviewed and what follows it.
     */

    /** How a move document is reviewed: kind ship (60101), fast (62101) or sn (61101). */
    public static class ReviewDoc {
        public int id;
        public String moveDocCode;
        public String warehouseId;
        public String kind;
        public String lastOperator = "";
        public String trackingNo = "";
        /** A finished review asks for the tracking number (60104). */
        public boolean reviewTrackingNo;
        public boolean trackingNoChecked;
        /** Shipped by the shipping management scan (63002). */
        public boolean shipped;
    }

    /** An order of scan and pack (63101/63102): its boxes are scanned one by one. */
    public static class PackOrder {
        public String orderCode;
        public String moveDocId;
        public String warehouseId;
        /** open, packed or cancelled. */
        public String status = "open";
        public List<String> boxBarcodes = new ArrayList<>();
        public List<String> packedBoxes = new ArrayList<>();
    }

    /** A package (PDA pack code) of detail review, listed while not reviewed (610001). */
    public static class ReviewPack {
        public int packId;
        public String packCode;
        public String route;
        public String warehouseId;
        public List<ReviewPackLine> lines = new ArrayList<>();

        public boolean isReviewed() {
            for (ReviewPackLine line : lines) {
                if (line.reviewQuantity < line.planQuantity) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class ReviewPackLine {
        public int packDetailId;
        public int itemId;
        public String locationCode;
        public int planQuantity;
        public int reviewQuantity;
        public List<String> snCodes = new ArrayList<>();
    }

    /** The loading bill (装车单) a user fills with reviewed packages (50010-50015). */
    public static class Bol {
        public int bolId;
        public String bolCode;
        public String warehouseId;
        public String userid;
        public boolean submitted;
        public List<Integer> packIds = new ArrayList<>();
    }

    /** A large-item combined review task (50016-50018) and its pieces. */
    public static class LargeTask {
        public int taskId;
        public String code;
        public String route;
        public String warehouseId;
        public List<LargePiece> pieces = new ArrayList<>();

        public int reviewed() {
            int n = 0;
            for (LargePiece piece : pieces) {
                n += piece.reviewed ? 1 : 0;
            }
            return n;
        }
    }

    public static class LargePiece {
        public int detailId;
        public String packCode;
        public int itemId;
        public String locationCode;
        public boolean reviewed;
        /** The order was stopped: scanning the piece tells the user to hold it back. */
        public boolean intercepted;
    }

    /** A collection area of a route and lot, collected once (50020/50021). */
    public static class StoreArea {
        public String areaCode;
        public String lot;
        public String route;
        public String containerCount;
        public String warehouseId;
        public boolean collected;
    }

    /** A label of label review (62105/62106): its item, quantity and whether the quantity is typed. */
    public static class ReviewLabel {
        public int lableInfoId;
        public String code;
        public String warehouseId;
        public int moveDocDetailId;
        public int itemId;
        public int quantity;
        public String locationCode;
        public boolean numWindow;
        public boolean reviewed;
    }

    /** Package return-pick: a returned pack whose items go back to stock locations. */
    public static class PackReturn {
        public String packReturnId;
        public String packCode;
        public String warehouseId;
        public String route;
        public String warehouseArea;
        public List<PackReturnLine> lines = new ArrayList<>();

        /** Whether every item of the pack has been put back. */
        public boolean finished() {
            for (PackReturnLine line : lines) {
                if (line.actReturnNum < line.planReturnNum) {
                    return false;
                }
            }
            return true;
        }
    }

    /** One item of a returned pack: planned and returned pieces, target and actual location. */
    public static class PackReturnLine {
        public String packReturnDetailId;
        public int itemId;
        public int planReturnNum;
        public int actReturnNum;
        public String toLoc;
        /** Where the first returned piece went; later pieces go there too. Null until then. */
        public String actLoc;
    }

    public List<PackReturn> packReturns = new ArrayList<>();
    // Moves, replenishment and stock count: stock on the locations and the tasks
    // that move or count it.

    /** Pieces of an item of an owner on a location (one lot; "" for items without lots). */
    public static class Stock {
        public String warehouseId;
        public String locationCode;
        public int itemId;
        public int companyId;
        public String lot = "";
        public int quantity;
        public String invStatus;
        public String supplierName;
    }

    /** A planned move (移位计划): lines leave the task as they are moved. */
    public static class MovePlan {
        public String plannedMoveNumber;
        public String warehouseId;
        public List<MoveLine> lines = new ArrayList<>();

        public List<MoveLine> openLines() {
            List<MoveLine> open = new ArrayList<>();
            for (MoveLine line : lines) {
                if (!line.done) {
                    open.add(line);
                }
            }
            return open;
        }
    }

    public static class MoveLine {
        public int taskId;
        public String originLocationCode;
        public int itemId;
        public int companyId;
        public String lotCode = "";
        public int quantity;
        public String objectiveLocationCode;
        public boolean done;
    }

    /** A replenishment line (补货): from a storage location to a pick location. */
    public static class Replenishment {
        public int addInventoryId;
        public String warehouseId;
        public int itemId;
        public int companyId;
        public String fromLocation;
        public String toLocationCode;
        public int toLocationZone;
        public String warehouseAreaCode;
        /** The aisle (通道) the filter matches. */
        public String aisle;
        public int quantityBu;
        public int movedBu;
        /** A generated replenishment (生成补货): more than the plan may be moved. */
        public boolean addInventory;
        public String lot = "";
        public String productDate;
        public String supplierName;

        public int remaining() {
            return quantityBu - movedBu;
        }
    }

    /** A stock-count task (盘点任务) over some locations; a location is done once all its stock is counted. */
    public static class CheckTask {
        public long id;
        public String code;
        public String warehouseId;
        public int companyId;
        /** 明盘 shows the stock quantity, 盲盘 does not. */
        public String type;
        public List<String> locations = new ArrayList<>();
        public List<CountRecord> records = new ArrayList<>();
        /** Pieces scanned so far for the goods on screen (10004), per location and item. */
        public transient Map<String, Integer> pending = new HashMap<>();
    }

    public static class CountRecord {
        public String countRecordId;
        public String locationCode;
        public int itemId;
        public String lot;
        public String inventoryStatusId;
        public String supplierId;
        public String quantity;
    }

    public List<Stock> stock = new ArrayList<>();
    public List<MovePlan> movePlans = new ArrayList<>();
    public List<Replenishment> replenishments = new ArrayList<>();
    public List<CheckTask> checkTasks = new ArrayList<>();

    // ---- putaway ----

    public List<PutawayAsn> putawayAsns = new ArrayList<>();
    public List<PutawayContainer> putawayContainers = new ArrayList<>();
    public List<ReturnPutaway> returnPutaways = new ArrayList<>();

    /** Putaway by order and by goods: the putaway tasks of one received order (ASN). */
    public static class PutawayAsn {
        public long asnId;
        public String asnCode;
        public String moveDocId;
        public String warehouseId;
        public int companyId;
        public String billtypeName;
        public List<PutawayTask> tasks = new ArrayList<>();

        /** The tasks with goods still to put away, in order. */
        public List<PutawayTask> openTasks() {
            List<PutawayTask> open = new ArrayList<>();
            for (PutawayTask task : tasks) {
                if (task.remaining() > 0) {
                    open.add(task);
                }
            }
            return open;
        }
    }

    /** One item (and lot) of a putaway order, with the location the goods are suggested to go to. */
    public static class PutawayTask {
        public long taskId;
        public int itemId;
        public String lot;
        public int planQuantity;
        public int movedQuantity;
        public String locationCode;
        public String productDate;
        public Integer supplierId;
        /** Locations the goods were put to, one per submission. */
        public List<String> putLocations = new ArrayList<>();

        public int remaining() {
            return planQuantity - movedQuantity;
        }
    }

    /** Putaway by container: a received container waiting to be put to a location. */
    public static class PutawayContainer {
        public String containerCode;
        public long moveId;
        public String warehouseId;
        public int itemId;
        public int planQuantity;
        public String locationCode;
        public String productDate;
        public Integer supplierId;
        /** Where the container was put; null while it waits. */
        public String putLocation;
    }

    /** Putaway of a return container: the goods of one returned container, per shop. */
    public static class ReturnPutaway {
        public String code;
        public String warehouseId;
        public String containerReturnId;
        public String containerReturnCode;
        public String carrierName;
        public List<ReturnPutawayLine> lines = new ArrayList<>();
    }

    public static class ReturnPutawayLine {
        public String shopNick;
        public String returnNumber;
        public int returnQuantityBU;
        public String toLoc;
        public String toLocId;
        public String actLocCode;
        public List<Long> moveDocIdList = new ArrayList<>();
        public List<String> moveDocCodeList = new ArrayList<>();
        /** Where the goods were put and by which carrier; null while they wait. */
        public String putLocation;
        public String carrierName;
    }

    /** Stock on hand: a quantity of an item in a location of a warehouse. */
    public static class InventoryStock {
        public String warehouseId;
        public String locationCode;
        public int itemId;
        public int quantity;
        public int statusId;
        public String lot = "";
    }

    /** A location of a warehouse with the type and status the inventory lookups show. */
    public static class LocationInfo {
        public String warehouseId;
        public String locationCode;
        public String type;
        public String status;
    }

    /**
     * SNs captured (inbound on an order line, outbound on a move document line), apart
     * from the SNs received or reviewed on the line.
     */
    public static class SnCapture {
        /** "in" (asnDetailId) or "out" (moveDocDetailId). */
        public String direction;
        public int lineId;
        public List<String> snCodes = new ArrayList<>();
    }

    public List<InventoryStock> stocks = new ArrayList<>();
    public List<LocationInfo> locationInfos = new ArrayList<>();
    public List<SnCapture> snCaptures = new ArrayList<>();

    /**
     * A package at a distribution centre (集配站): its waybill, consignee and route, the
     * day it ships in, where it is stored (null until scanned into storage), and the driver,
     * vehicle and delivery day it leaves with. Seed days are counted from the day the stand-in
     * starts (-1 yesterday, 0 today), the days the screens open on.
     */
    public static class DpcPackage {
        public String packageNo;
        public String waybillCode;
        public String warehouseId;
        public String itemName;
        public String consigneeName;
        public String consigneeMobile;
        public String consigneeAddress;
        public String customerRoute;
        public int shipDay;
        public String inventoryLocation;
        public String driverName;
        public String vehiclePlate;
        public Integer deliveryDay;
        /** Scanned onto the vehicle (71003): the package has left the station. */
        public boolean loaded;

        public boolean sameConsignee(DpcPackage other) {
            return consigneeName.equals(other.consigneeName) && consigneeMobile.equals(other.consigneeMobile)
                    && consigneeAddress.equals(other.consigneeAddress);
        }
    }

    /** A distribution-centre inventory count (盘点单): the packages to count and where each was found. */
    public static class DpcCount {
        public String inventoryCode;
        public String warehouseId;
        public List<String> packageNos = new ArrayList<>();
        /** Package number → the location it was counted at. */
        public Map<String, String> counted = new HashMap<>();

        public boolean isFinished() {
            return counted.keySet().containsAll(packageNos);
        }
    }

    public List<DpcPackage> dpcPackages = new ArrayList<>();
    public List<DpcCount> dpcCounts = new ArrayList<>();

    // start: the app release the update check offers, the day's work counters of the
    // home screen, and the order sign (CPS) orders.

    /** The latest release of the app (12000). */
    public static class AppRelease {
        public int versionCode;
        /** Installed versions below this one must update (isForceUpdate "Y"). */
        public int minVersionCode;
        public String updateContent;
        /** The file, beside the seed, served under /wmsandroid-web/download/. */
        public String apkFile;
    }

    /** The home screen's counters of one user in one warehouse (10001). */
    public static class WorkStat {
        public String warehouseId;
        public String userid;
        public int totalNumber;
        public int finishedNumber;
    }

    /** An order to sign for (CPS): "open" until signed ("signed") or signed as exceptional ("abnormal"). */
    public static class SignOrder {
        public String id;
        public String warehouseId;
        /** 门店单号, shown and searched. */
        public String channelCode;
        public String channelName;
        /** 运单号, searched too. */
        public String expressCode;
        public String orderNo;
        public String companyCode;
        public String companyName;
        public String supplier;
        public String createTime;
        public String status = "open";
        public List<SignLine> lines = new ArrayList<>();

        public SignLine findLine(String barCode) {
            for (SignLine line : lines) {
                if (line.barCode.equals(barCode)) {
                    return line;
                }
            }
            return null;
        }

        public boolean isSigned() {
            for (SignLine line : lines) {
                if (line.signedQuantity < line.quantity) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class SignLine {
        public String id;
        public String barCode;
        public String goodsCode;
        public String goodsName;
        public int quantity;
        public int signedQuantity;
    }

    public AppRelease appRelease;
    /** The folder of the seed file, where the release's file lies. */
    public transient Path seedDir;
    public List<WorkStat> workStats = new ArrayList<>();
    public List<SignOrder> signOrders = new ArrayList<>();

    // Picking: pick documents of every kind, packs, labels, pick containers and areas,
    // scan devices and the records the handlers write.

    /**
     * A pick document: a wave task (wave, waveNew), an order pick (order), a one-shot forming pick
     * order (oneShot) or a pick order to sort again (sort).
     */
    public static class PickDoc {
        public long id;
        public String code;
        public String kind;
        public String warehouseId;
        public int companyId;
        public String carrierName = "";
        public String shipToName = "";
        /** The wave a sort document belongs to. */
        public String waveDocCode = "";
        /** Userid of the picker working on it; null while nobody has claimed it. */
        public String claimedBy;
        public List<PickLine> lines = new ArrayList<>();

        public List<PickLine> openLines() {
            List<PickLine> open = new ArrayList<>();
            for (PickLine line : lines) {
                if (line.moved < line.quantity) {
                    open.add(line);
                }
            }
            return open;
        }

        public boolean isFinished() {
            return openLines().isEmpty();
        }

        public int quantity() {
            int sum = 0;
            for (PickLine line : lines) {
                sum += line.quantity;
            }
            return sum;
        }

        public int moved() {
            int sum = 0;
            for (PickLine line : lines) {
                sum += line.moved;
            }
            return sum;
        }
    }

    public static class PickLine {
        public long workDocId;
        public int itemId;
        public String locationCode;
        public int quantity;
        public int moved;
        public String supplier = "";
        public String produceDate = "";
        public String lot = "";
        /** Picked goods are sent on to turnover boxes (边拣边分). */
        public boolean pickSend;
        /** Turnover boxes or destination orders the line's goods go to. */
        public List<PickShare> shares = new ArrayList<>();
        /** One-shot forming: pieces reviewed into a bill. */
        public int reviewed;
        /** Secondary sorting: the line has been sorted. */
        public boolean sorted;
    }

    public static class PickShare {
        public String code;
        public String shipToName = "";
        public int quantity;
    }

    /** A one-shot forming bill (装车单) of one user. */
    public static class OneShotBill {
        public int bolId;
        public String bolCode;
        public String warehouseId;
        public String userid;
        public boolean submitted;
        public List<String> mvCodes = new ArrayList<>();
    }

    /** A package picked by detail or into a container (with a route). */
    public static class PickPack {
        public int packId;
        public String packCode;
        public String warehouseId;
        public String route;
        public List<PackLine> lines = new ArrayList<>();

        public boolean isFinished() {
            for (PackLine line : lines) {
                if (line.moved < line.plan) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class PackLine {
        public int packDetailId;
        public int itemId;
        public int plan;
        public int moved;
    }

    /** A pick label: the items it may carry, the one bound to it and what was picked. */
    public static class PickLabel {
        public int tagId;
        public String tagCode;
        public String warehouseId;
        public List<Integer> itemIds = new ArrayList<>();
        public int boundItemId;
        public int quantity;
        public List<String> snCodes = new ArrayList<>();
    }

    /** A container packs are picked into, held by one user until submitted to an area. */
    public static class PickContainer {
        public int containerId;
        public String containerCode;
        public String warehouseId;
        public String userid;
        public String route;
        public String areaCode;
        public List<String> packCodes = new ArrayList<>();
    }

    /** A scanner device. */
    public static class ScanDevice {
        public String id;
        public String name;
    }

    /** An order number collected on a device. */
    public static class ScanRecord {
        public String recordId;
        public String warehouseId;
        public String userid;
        public String equNo;
        public String moveDocCode;
    }

    public List<PickDoc> pickDocs = new ArrayList<>();
    public List<OneShotBill> oneShotBills = new ArrayList<>();
    public List<PickPack> pickPacks = new ArrayList<>();
    public List<PickLabel> pickLabels = new ArrayList<>();
    public List<PickContainer> pickContainers = new ArrayList<>();
    public List<String> pickAreas = new ArrayList<>();
    public List<ScanDevice> scanDevices = new ArrayList<>();
    public List<ScanRecord> scanRecords = new ArrayList<>();

    /** Numbers for the documents the server creates. */
    private transient int sequence = 9000;

    private transient Map<String, Session> sessions = new HashMap<>();

    /**
     * Loads the seed file and every seed-*.json beside it (one per job group): a list that two
     * files both give is joined, any other key is taken from the file that gives it.
     */
    public static Store load(String seedPath) throws IOException {
        Path seed = Paths.get(seedPath).toAbsolutePath();
        JsonObject all = readJson(seed);
        List<Path> extras = new ArrayList<>();
        try (DirectoryStream<Path> found = Files.newDirectoryStream(seed.getParent(), "seed-*.json")) {
            found.forEach(extras::add);
        }
        Collections.sort(extras);
        for (Path extra : extras) {
            for (Map.Entry<String, JsonElement> entry : readJson(extra).entrySet()) {
                JsonElement given = all.get(entry.getKey());
                if (given != null && given.isJsonArray() && entry.getValue().isJsonArray()) {
                    given.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                } else {
                    all.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Store store = new Gson().fromJson(all, Store.class);
        store.seedDir = seed.getParent();
        return store;
    }

    private static JsonObject readJson(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public Account findAccount(String userLoginName) {
        for (Account account : users) {
            if (account.userLoginName.equals(userLoginName)) {
                return account;
            }
        }
        return null;
    }

    public Warehouse findWarehouse(String warehouseCode) {
        for (Warehouse warehouse : warehouses) {
            if (warehouse.warehouseCode.equals(warehouseCode)) {
                return warehouse;
            }
        }
        return null;
    }

    public Warehouse findWarehouseById(String warehouseId) {
        for (Warehouse warehouse : warehouses) {
            if (warehouse.warehouseId.equals(warehouseId)) {
                return warehouse;
            }
        }
        return null;
    }

    public int nextId() {
        return ++sequence;
    }

    public Owner findOwner(int companyId) {
        for (Owner owner : owners) {
            if (owner.companyId == companyId) {
                return owner;
            }
        }
        return null;
    }

    public IdName findStatus(int id) {
        for (IdName status : itemStatuses) {
            if (status.id == id) {
                return status;
            }
        }
        return null;
    }

    public IdName findPackageUnit(int id) {
        for (IdName unit : packageUnits) {
            if (unit.id == id) {
                return unit;
            }
        }
        return null;
    }

    public Supplier findSupplier(int id) {
        for (Supplier supplier : suppliers) {
            if (supplier.id == id) {
                return supplier;
            }
        }
        return null;
    }

    public Item findItem(int itemId) {
        for (Item item : items) {
            if (item.itemId == itemId) {
                return item;
            }
        }
        return null;
    }

    public Item findItemByBarcode(String barcode) {
        for (Item item : items) {
            if (item.barcode.equals(barcode)) {
                return item;
            }
        }
        return null;
    }

    /** The item whose SN label this is; null when no item knows it. */
    public Item findItemBySerial(String sn) {
        for (Item item : items) {
            if (item.serials.contains(sn)) {
                return item;
            }
        }
        return null;
    }

    /** The statuses goods of the item may be received in. */
    public List<IdName> statusesOf(Item item) {
        if (item.statusIds == null) {
            return itemStatuses;
        }
        List<IdName> list = new ArrayList<>();
        for (Integer id : item.statusIds) {
            list.add(findStatus(id));
        }
        return list;
    }

    public List<Supplier> suppliersOf(Item item) {
        List<Supplier> list = new ArrayList<>();
        for (Integer id : item.supplierIds) {
            list.add(findSupplier(id));
        }
        return list;
    }

    public Container findContainer(String containerCode) {
        for (Container container : containers) {
            if (container.containerCode.equals(containerCode)) {
                return container;
            }
        }
        return null;
    }

    public Container findContainer(int containerId) {
        for (Container container : containers) {
            if (container.containerId == containerId) {
                return container;
            }
        }
        return null;
    }

    public Location findLocation(String locationCode) {
        for (Location location : locations) {
            if (location.locationCode.equals(locationCode)) {
                return location;
            }
        }
        return null;
    }

    public Order findOrder(String warehouseId, int id) {
        for (Order order : orders) {
            if (order.id == id && order.warehouseId.equals(warehouseId)) {
                return order;
            }
        }
        return null;
    }

    public Order findOrder(String warehouseId, String code) {
        for (Order order : orders) {
            if (order.code.equals(code) && order.warehouseId.equals(warehouseId)) {
                return order;
            }
        }
        return null;
    }

    /** The order holding the line with this asnDetailId. */
    public Order findOrderOfLine(String warehouseId, int lineId) {
        for (Order order : orders) {
            if (order.warehouseId.equals(warehouseId) && order.findLine(lineId) != null) {
                return order;
            }
        }
        return null;
    }

    /** Whether an SN has already been received on any order line. */
    public boolean isReceivedSn(String sn) {
        for (Order order : orders) {
            for (OrderLine line : order.lines) {
                if (line.snCodes.contains(sn)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isUsedMac(String mac) {
        for (Order order : orders) {
            for (OrderLine line : order.lines) {
                if (line.macCodes.contains(mac)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Session openSession(Account account) {
        Session session = new Session();
        session.token = UUID.randomUUID().toString().replace("-", "");
        session.account = account;
        sessions.put(session.token, session);
        return session;
    }

    /**
     * The session of the request's token; an unknown or missing token is refused.
     */
    public Session session(Request request) {
        Session session = request.token == null ? null : sessions.get(request.token);
        if (session == null) {
            throw new WmsException("登录已失效，请重新登录");
        }
        return session;
    }

    /** Ends the session of the request's token (logout); an unknown token is refused. */
    public void closeSession(Request request) {
        sessions.remove(session(request).token);
    }
}
