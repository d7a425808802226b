/*
 * Part of the WMS server stand-in: log in (10000) and log in to a warehouse (10003), as
 * the app's LoginModel sends them and LoginPresenter reads the answers.
 */
package com.brilarix.wmsserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class LoginHandlers {

    private final Gson gson = new Gson();
    private final Store store;

    public LoginHandlers(Store store) {
        this.store = store;
    }

    /**
     * 10000 {username, password = Base64 of the password, privacyPolicyAgree} → the User the app
     * stores, with a fresh token.
     */
    public Reply login(Request request) {
        Store.Account account = store.findAccount(request.field("username"));
        if (account == null) {
            throw new WmsException("用户不存在");
        }
        if (!account.password.equals(decodePassword(request.field("password")))) {
            throw new WmsException("密码错误");
        }
        Store.Session session = store.openSession(account);
        JsonObject user = gson.toJsonTree(account).getAsJsonObject();
        user.remove("password");
        user.addProperty("token", session.token);
        return Reply.ok(user);
    }

    /**
     * 10003 {warehouse = warehouseMap key, warehouseCode, userLoginName}, token in the envelope →
     * {version, warehouseId, userid} for the chosen warehouse code.
     */
    public Reply warehouseLogin(Request request) {
        Store.Session session = store.session(request);
        String warehouseCode = request.field("warehouseCode");
        List<Store.VersionEntry> entries = session.account.warehouseMap.get(request.field("warehouse"));
        Store.VersionEntry chosen = null;
        if (entries != null) {
            for (Store.VersionEntry entry : entries) {
                if (entry.warehouseCode.equals(warehouseCode)) {
                    chosen = entry;
                }
            }
        }
        if (chosen == null) {
            throw new WmsException("没有该仓库的权限");
        }
        Store.Warehouse warehouse = store.findWarehouse(warehouseCode);
        if (warehouse == null) {
            throw new WmsException("仓库不存在：" + warehouseCode);
        }
        session.warehouseId = warehouse.warehouseId;
        session.version = chosen.versionName;
        JsonObject data = new JsonObject();
        data.addProperty("version", chosen.versionName);
        data.addProperty("warehouseId", warehouse.warehouseId);
        data.addProperty("userid", session.account.userid);
        return Reply.ok(data);
    }

    /** The password the app's LoginModel encoded with Base64; null when it is not Base64. */
    private static String decodePassword(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
