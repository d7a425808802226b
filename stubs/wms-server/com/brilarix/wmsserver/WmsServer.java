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

        ReviewHandlers review = new ReviewHandlers(store);
        handlers.put(60101, request -> review.docList(request, "ship"));
        handlers.put(60102, review::shipLine);
        handlers.put(60103, review::shipReview);
        handlers.put(60104, review::checkTrackingNo);
        handlers.put(61101, review::snDocList);
        handlers.put(61102, review::snReview);
        // 62101/62102 also serve label picking (J22), which sends tagCode: those go to its handler.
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
