/*
 * Part of the WMS server stand-in: the app's start: the home counters (10001), logout
 * (11000), the update check (12000) and the download of the update file it offers.
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.IntSupplier;

public class StartHandlers {

    public static final String DOWNLOAD_PATH = "/wmsandroid-web/download/";

    private final Store store;
    private final IntSupplier port;

    public StartHandlers(Store store, IntSupplier port) {
        this.store = store;
        this.port = port;
    }

    /** 10001, no entity → {totalNumber, finishedNumber} of the session's user in its warehouse. */
    public Reply counters(Request request) {
        Store.Session session = store.session(request);
        JsonObject data = new JsonObject();
        data.addProperty("totalNumber", 0);
        data.addProperty("finishedNumber", 0);
        for (Store.WorkStat stat : store.workStats) {
            if (stat.userid.equals(session.account.userid) && stat.warehouseId.equals(session.warehouseId)) {
                data.addProperty("totalNumber", stat.totalNumber);
                data.addProperty("finishedNumber", stat.finishedNumber);
            }
        }
        return Reply.ok(data);
    }

    /** 11000, no entity: ends the session; its token is refused from then on. */
    public Reply logout(Request request) {
        store.closeSession(request);
        return Reply.ok(null, "退出成功");
    }

    /**
     * 12000 {versionCode} → {downloadUrl (URL-encoded), isForceUpdate, updateContent}: the release
     * when the installed version is older, forced below its minVersionCode; an empty content when
     * the app is up to date.
     */
    public Reply versionCheck(Request request) {
        Integer installed = request.intField("versionCode");
        if (installed == null) {
            throw new WmsException("版本号不能为空");
        }
        Store.AppRelease release = store.appRelease;
        JsonObject data = new JsonObject();
        if (release == null || installed >= release.versionCode) {
            data.addProperty("downloadUrl", "");
            data.addProperty("isForceUpdate", "N");
            data.addProperty("updateContent", "");
            return Reply.ok(data);
        }
        String url = "http://127.0.0.1:" + port.getAsInt() + DOWNLOAD_PATH + release.apkFile;
        try {
            data.addProperty("downloadUrl", URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        data.addProperty("isForceUpdate", installed < release.minVersionCode ? "Y" : "N");
        data.addProperty("updateContent", release.updateContent);
        return Reply.ok(data);
    }

    /** GET /wmsandroid-web/download/<file>: the release's file; anything else is not found. */
    public void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length());
        Store.AppRelease release = store.appRelease;
        Path file = release == null || !name.equals(release.apkFile) ? null : store.seedDir.resolve(release.apkFile);
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
