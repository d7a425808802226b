/*
 * Stand-in for the WMS server the app talks to (POST wmsandroid-web/android/app.mvc, the only
 * endpoint of ApiService). A small HTTP server on 127.0.0.1 that picks the operation from the body's
 * RequestBase.code, answers with the BaseData envelope {code, msg, data} and keeps a small
 * warehouse in memory, loaded from a seed JSON file.
 */
package com.brilarix.wmsserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WmsServer {

    public static final String PATH = "/wmsandroid-web/android/app.mvc";
    public static final String DEFAULT_SEED = "stubs/wms-server/seed.json";

    /**
     * One operation of the server: reads the request, looks things up in the store and returns the
     * reply. Failures are thrown as WmsException.
     */
    public interface Handler {
        Reply handle(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final HttpServer server;
    private final Store store;

    private WmsServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        registerHandlers();
        server.createContext(PATH, this::answer);
    }

    /**
     * Every code the server answers, in one place. Each job adds its codes here.
     */
    private void registerHandlers() {
        LoginHandlers login = new LoginHandlers(store);
        handlers.put(10000, login::login);
        handlers.put(10003, login::warehouseLogin);

        ReceivingHandlers receiving = new ReceivingHandlers(store);
        handlers.put(20001, request -> receiving.orderList(request, "standard"));
        handlers.put(20009, request -> receiving.orderList(request, "container"));
        handlers.put(20007, receiving::lineList);
        handlers.put(20003, receiving::standardDetails);
        handlers.put(20023, receiving::statusList);
        handlers.put(20005, receiving::submitStandard);
        handlers.put(20025, receiving::createPutawayOrder);

        ContainerReceivingHandlers containerReceiving = new ContainerReceivingHandlers(store, receiving);
        handlers.put(20021, containerReceiving::orderContainer);
        handlers.put(20011, containerReceiving::orderDetails);
        handlers.put(20024, containerReceiving::scanSn);
        handlers.put(20013, containerReceiving::submitOrder);
        handlers.put(20019, containerReceiving::noOrderContainer);
        handlers.put(20015, containerReceiving::noOrderDetails);
        handlers.put(20017, containerReceiving::submitNoOrder);

        CrossDockHandlers crossDock = new CrossDockHandlers(store);
        handlers.put(20101, crossDock::orderList);
        handlers.put(20102, crossDock::details);
        handlers.put(20103, crossDock::preview);
        handlers.put(20104, crossDock::confirm);
        handlers.put(20105, crossDock::searchSupplier);

        NoTaskHandlers noTask = new NoTaskHandlers(store);
        handlers.put(61301, noTask::openRecord);
        handlers.put(61302, noTask::scanBarcode);
        handlers.put(61303, noTask::scanSn);
        handlers.put(61304, noTask::submit);
        handlers.put(61305, noTask::rows);

        ReturnTaskHandlers returnTask = new ReturnTaskHandlers(store);
        handlers.put(20040, returnTask::openSheet);
        handlers.put(20041, returnTask::owners);
        handlers.put(20042, returnTask::carriers);
        handlers.put(20045, returnTask::scanCode);
        handlers.put(20043, returnTask::scanItem);
        handlers.put(20046, returnTask::scanLocation);
        handlers.put(20044, returnTask::submit);

        GoodsListHandlers goodsList = new GoodsListHandlers(store);
        handlers.put(60105, goodsList::goodsList);
        handlers.put(61201, goodsList::snList);
        handlers.put(61202, goodsList::deleteSn);

        ReturnPackHandlers returnPack = new ReturnPackHandlers(store);
        handlers.put(30025, returnPack::scanPackCode);
        handlers.put(30026, returnPack::scanBarCode);
        handlers.put(30027, returnPack::commit);
        handlers.put(30028, returnPack::list);
        MoveHandlers move = new MoveHandlers(store);
        handlers.put(60003, move::moveTasks);
        handlers.put(60004, move::moveTaskLine);
        handlers.put(60005, move::moveTaskSubmit);
        handlers.put(60006, move::checkLocation);
        handlers.put(60007, move::owners);
        handlers.put(60001, move::goodsInfo);
        handlers.put(60002, move::moveNoPlan);
        handlers.put(10006, move::replenishmentList);
        handlers.put(10007, move::replenishmentDetails);
        handlers.put(10008, move::replenish);
        handlers.put(10002, move::checkTasks);
        handlers.put(10012, move::checkTaskLocation);
        handlers.put(10004, move::checkGoods);
        handlers.put(10005, move::checkCommit);

        PutawayHandlers putaway = new PutawayHandlers(store);
        handlers.put(30003, putaway::asnList);
        handlers.put(30009, putaway::batchList);
        handlers.put(30004, putaway::orderDetail);
        handlers.put(30006, putaway::checkLocation);
        handlers.put(30005, putaway::putOrder);
        handlers.put(30001, putaway::container);
        handlers.put(30002, putaway::putContainer);
        handlers.put(30007, putaway::goodsDetail);
        handlers.put(30008, putaway::putGoods);
        handlers.put(30021, putaway::returnContainer);
        handlers.put(30022, putaway::putReturn);

        InventoryHandlers inventory = new InventoryHandlers(store);
        handlers.put(10014, inventory::search);
        handlers.put(10010, inventory::goodsStock);
        handlers.put(10013, inventory::locationStock);
        handlers.put(10016, request -> inventory.ownerStock(request, false));
        handlers.put(10018, request -> inventory.ownerStock(request, true));

        SnCaptureHandlers snCapture = new SnCaptureHandlers(store);
        handlers.put(60301, snCapture::checkInbound);
        handlers.put(60302, snCapture::inboundGoods);
        handlers.put(60304, snCapture::commitInbound);
        handlers.put(60201, snCapture::checkOutbound);
        handlers.put(60202, snCapture::outboundGoods);
        handlers.put(60204, snCapture::commitOutbound);

        DpcHandlers dpc = new DpcHandlers(store);
        handlers.put(70005, dpc::consigneeList);
        handlers.put(70006, dpc::consigneePackages);
        handlers.put(70002, dpc::recommend);
        handlers.put(70003, dpc::searchLocation);
        handlers.put(70004, dpc::store);
        handlers.put(71001, dpc::driverList);
        handlers.put(71002, dpc::driverLoad);
        handlers.put(71003, dpc::loadPackage);
        handlers.put(72001, dpc::countList);
        handlers.put(72002, dpc::countPackages);
        handlers.put(72003, dpc::countPackage);
        handlers.put(73001, dpc::movePackage);
        handlers.put(73002, dpc::move);

        StartHandlers start = new StartHandlers(store, this::getPort);
        handlers.put(10001, start::counters);
        handlers.put(11000, start::logout);
        handlers.put(12000, start::versionCheck);
        server.createContext(StartHandlers.DOWNLOAD_PATH, start::download);
        OrderSignHandlers orderSign = new OrderSignHandlers(store);
        handlers.put(90001, orderSign::taskList);
        handlers.put(90002, orderSign::lineList);
        handlers.put(90003, orderSign::lookup);
        handlers.put(90004, orderSign::signLine);
        handlers.put(90005, orderSign::signOrder);
        handlers.put(90006, orderSign::signAbnormal);

        WavePickingHandlers wavePicking = new WavePickingHandlers(store);
        handlers.put(10040, request -> wavePicking.docList(request, "wave"));
        handlers.put(10045, request -> wavePicking.myDocList(request, "wave"));
        handlers.put(10047, request -> wavePicking.claim(request, "wave", "movedocId"));
        handlers.put(10046, request -> wavePicking.cancelClaim(request, "wave"));
        handlers.put(10042, request -> wavePicking.line(request, "wave"));
        handlers.put(10031, request -> wavePicking.checkBarcode(request, "wave"));
        handlers.put(10043, request -> wavePicking.confirm(request, "wave"));
        handlers.put(10044, request -> wavePicking.pickSend(request, "wave", "moveDocId"));
        handlers.put(10050, wavePicking::waveList);
        handlers.put(10053, wavePicking::myWaveList);
        handlers.put(10051, request -> wavePicking.claim(request, "waveNew", "waveDocId"));
        handlers.put(10052, request -> wavePicking.cancelClaim(request, "waveNew"));
        handlers.put(10054, wavePicking::waveLine);
        handlers.put(10055, request -> wavePicking.pickSend(request, "waveNew", "waveDocId"));
        handlers.put(10056, wavePicking::waveConfirm);
        handlers.put(10030, request -> wavePicking.docList(request, "order"));
        handlers.put(10032, request -> wavePicking.line(request, "order"));
        handlers.put(10131, wavePicking::orderGoods);
        handlers.put(10033, request -> wavePicking.confirm(request, "order"));

        OneShotFormingHandlers oneShot = new OneShotFormingHandlers(store);
        handlers.put(40001, oneShot::openBill);
        handlers.put(40002, oneShot::checkPickOrder);
        handlers.put(40003, oneShot::item);
        handlers.put(40004, oneShot::review);
        handlers.put(40005, oneShot::submit);
        handlers.put(40006, oneShot::delete);

        ChooseHandlers choose = new ChooseHandlers(store);
        handlers.put(10101, choose::sortOrder);
        handlers.put(10102, choose::sortDetails);
        handlers.put(10103, choose::sortSubmit);
        handlers.put(10201, choose::packInfo);
        handlers.put(10202, choose::packItem);
        handlers.put(10203, choose::packSubmit);
        handlers.put(62101, choose::labelRelease);
        handlers.put(62102, choose::labelItem);
        handlers.put(62103, choose::labelSn);
        handlers.put(10301, choose::currentContainer);
        handlers.put(10302, choose::containerPack);
        handlers.put(10303, choose::containerItem);
        handlers.put(10304, choose::containerSubmit);
        handlers.put(10401, choose::devices);
        handlers.put(10402, choose::collect);
        handlers.put(10403, choose::collected);
        handlers.put(10404, choose::deleteCollected);

        ReviewHandlers review = new ReviewHandlers(store);
        handlers.put(60101, request -> review.docList(request, "ship"));
        handlers.put(60102, review::shipLine);
        handlers.put(60103, review::shipReview);
        handlers.put(60104, review::checkTrackingNo);
        handlers.put(61101, review::snDocList);
        handlers.put(61102, review::snReview);
        // 62101/62102 also serve label picking, which sends tagCode: those go to its handler.
        Handler labelPickTag = handlers.get(62101);
        Handler labelPickBarcode = handlers.get(62102);
        handlers.put(62101, request -> labelPickTag != null && request.field("tagCode") != null
                ? labelPickTag.handle(request) : review.docList(request, "fast"));
        handlers.put(62102, request -> labelPickBarcode != null && request.field("tagCode") != null
                ? labelPickBarcode.handle(request) : review.fastReview(request));
        handlers.put(63001, review::shippedCount);
        handlers.put(63002, review::ship);
        handlers.put(60401, review::snRescan);
        handlers.put(63101, review::packOrder);
        handlers.put(63102, review::packBox);
        handlers.put(610001, review::notReviewList);
        handlers.put(610002, review::notReviewPack);
        handlers.put(50016, review::largeList);
        handlers.put(50018, review::largeReview);
        handlers.put(50017, review::largePieces);
        handlers.put(50020, review::storeList);
        handlers.put(50021, review::collect);
        handlers.put(62105, review::label);
        handlers.put(62106, review::labelReview);

        DetailReviewHandlers detailReview = new DetailReviewHandlers(store);
        handlers.put(50010, detailReview::openBill);
        handlers.put(50011, detailReview::scanPack);
        handlers.put(50012, detailReview::scanItem);
        handlers.put(50013, detailReview::scanLocation);
        handlers.put(50014, detailReview::submitLine);
        handlers.put(50015, detailReview::submitBill);
        handlers.put(50006, detailReview::deleteUnreviewed);
    }

    /**
     * Starts the server on 127.0.0.1. Port 0 picks any free port (see getPort()).
     */
    public static WmsServer start(int port, String seedPath) {
        try {
            Store store = Store.load(seedPath);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            WmsServer wmsServer = new WmsServer(server, store);
            server.start();
            return wmsServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            reply = dispatch(gson.fromJson(reader, Request.class));
        } catch (JsonParseException e) {
            reply = Reply.error(WmsException.ERROR, "请求格式错误");
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(Request request) {
        if (request == null) {
            return Reply.error(WmsException.ERROR, "请求格式错误");
        }
        Handler handler = handlers.get(request.code);
        if (handler == null) {
            return Reply.error(WmsException.ERROR, "不支持的接口编码：" + request.code);
        }
        try {
            return handler.handle(request);
        } catch (WmsException e) {
            return Reply.error(e.code, e.getMessage());
        }
    }

    /**
     * Arguments: port (0 = any free port), optional seed path.
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seedPath = args.length > 1 ? args[1] : DEFAULT_SEED;
        WmsServer server = start(port, seedPath);
        System.out.println("WMS stand-in on http://127.0.0.1:" + server.getPort() + PATH);
    }
}
