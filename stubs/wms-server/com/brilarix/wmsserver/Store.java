/*
 * Part of the WMS server stand-in: the warehouse it keeps in memory. Loaded by Gson from the seed
 * JSON file (users and warehouses; later jobs add their own lists here) plus the open sessions.
 */
package com.brilarix.wmsserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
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
    }

    /** A logged-in token; warehouseId and version are set by the warehouse login (10003). */
    public static class Session {
        public String token;
        public Account account;
        public String warehouseId;
        public String version;
    }

    public List<Account> users = new ArrayList<>();
    public List<Warehouse> warehouses = new ArrayList<>();

    private transient Map<String, Session> sessions = new HashMap<>();

    public static Store load(String seedPath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedPath))) {
            return new Gson().fromJson(reader, Store.class);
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
}
