/*
 * Process-wide singleton that caches the signed-in User and persists it field by field in SPUtils.
 * It derives the app's version type from the stored version name and answers feature checks from
 * it. getUser rebuilds the cache from SPUtils on first use, and saveUser merges new values into
 * both the cache and storage. logout and clearUserData wipe storage except the "is_read_privacy"
 * key. logout then restarts the app at the login action. shouldReportError filters a fixed set of
 * error codes.
 */
package com.brilarix.baselibs.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.brilarix.baselibs.http.model.User;
import com.brilarix.baselibs.http.model.VersionBean;

import java.util.List;
import java.util.Map;

public class AppManager {

    private static AppManager instance;
    private User user;

    //清除用户缓存的信息
    private void clearUserData() {
        // Removes every stored key except "is_read_privacy", which saveUser uses to keep the last
        // login name.
        user = null;
        for (String key : SPUtils.getInstance().getAll().keySet()) {
            if (!TextUtils.equals(key, "is_read_privacy")) {
                SPUtils.getInstance().remove(key);
            }
        }
    }

    /**
     * The synchronized re-check stops two concurrent first calls from each creating an instance.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }


    /**
     * 版本
     * 2: 综合版本 + 4: 集配站
     * <p>
     * 1: 家具版本
     * <p>
     * 3: 家电版本
     * <p>
     * 5: 鲲鹏版本
     */
    public int getVersionType() {
        // A null or unlisted version name maps to 0. For example, "集配站" maps to 4, so
        // isStationVersion returns true and isGeneralVersion returns false.
        if (getUser().version == null) return 0;
        switch (getUser().version) {
            case "综合版本":
                return 2;
            case "集配站":
                return 4;
            case "鲲鹏版本":
                return 5;
            case "家具版本":
                return 1;
            case "家电版本":
                return 3;
        }
        return 0;
    }


    public User getUser() {
        // Never returns null. Missing string keys load as null and sex loads as 0. The JSON lists
        // and map are parsed only when their stored string is non-empty, and stay null otherwise.
        if (user == null) {
            user = new User();
            String functionListString = SPUtils.getInstance().getString("functionList");
            if (!TextUtils.isEmpty(functionListString)) {
                user.functionList = GsonUtils.fromJson(functionListString, GsonUtils.getListType(String.class));
            }
            user.token = SPUtils.getInstance().getString("token", null);
            user.userLoginName = SPUtils.getInstance().getString("userLoginName", null);
            user.userName = SPUtils.getInstance().getString("userName", null);
            user.userid = SPUtils.getInstance().getString("userid", null);
            user.sex = SPUtils.getInstance().getInt("sex", 0);
            user.version = SPUtils.getInstance().getString("version", null);
            user.warehouse = SPUtils.getInstance().getString("warehouse", null);
            user.warehouseName = SPUtils.getInstance().getString("warehouseName", null);
            String warehouseMapString = SPUtils.getInstance().getString("warehouseMap");
            if (!TextUtils.isEmpty(warehouseMapString)) {
                user.warehouseMap = GsonUtils.fromJson(warehouseMapString, GsonUtils.getMapType(String.class, GsonUtils.getListType(VersionBean.class)));
            }
        }
        return user;
    }

    @Deprecated
    public boolean isGeneralVersion() {
        // True for both 2 and 5, so the Kunpeng version counts as general as well.
        return getVersionType() == 2 || getVersionType() == 5;
    }

    public boolean isStationVersion() {
        return getVersionType() == 4;
    }

    public boolean isApplianceVersion() {
        return getVersionType() == 3;
    }

    public boolean isFurnitureVersion() {
        return getVersionType() == 1;
    }

    public boolean isComprehensiveVersion() {
        return getVersionType() == 2;
    }

    public boolean isKunpengVersion() {
        return getVersionType() == 5;
    }

    public boolean isLoggedIn() {
        // Requires non-empty token, userName, userid, warehouse and version; userLoginName and
        // functionList are not checked.
        user = getUser();
        if (user != null
                && !TextUtils.isEmpty(user.token)
                && !TextUtils.isEmpty(user.userName)
                && !TextUtils.isEmpty(user.userid)
                && !TextUtils.isEmpty(user.warehouse)
                && !TextUtils.isEmpty(user.version)
        ) {
            return true;
        }
        return false;
    }

    public void logout() {
        clearUserData();
        Intent intent = new Intent("com.brilarix.pdascan.intent.action.login");
        // CLEAR_TASK with NEW_TASK finishes the existing task, so the activity handling the login
        // action becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Merges the argument into the cache and SPUtils. Only non-empty strings, a non-null sex and
     * non-empty collections overwrite; other fields keep their stored values. When isClear is
     * false, everything is wiped first. For example, saveUser(onlyToken, true) changes just the
     * token, while saveUser(onlyToken, false) leaves a user with only the token and the last login
     * name.
     */
    public void saveUser(User user, boolean isClear) {
        if (user == null) return;
        if (!isClear) {
            clearUserData();
        }
        SPUtils spUtils = SPUtils.getInstance();
        if (this.user == null) {
            // After a wipe this reloads an almost empty User from storage, so later assignments
            // fill a fresh object.
            this.user = getUser();
        }
        if (user.functionList != null && user.functionList.size() > 0) {
            this.user.functionList = user.functionList;
            spUtils.put("functionList", GsonUtils.toJson(user.functionList));
        }
        if (!TextUtils.isEmpty(user.token)) {
            this.user.token = user.token;
            spUtils.put("token", user.token);
        }
        if (!TextUtils.isEmpty(user.userLoginName)) {
            this.user.userLoginName = user.userLoginName;
            spUtils.put("userLoginName", user.userLoginName);
            /* 记录最后登陆的账号，不能被清除 */
            spUtils.put("is_read_privacy", user.userLoginName);
        }
        if (!TextUtils.isEmpty(user.userName)) {
            this.user.userName = user.userName;
            spUtils.put("userName", user.userName);
        }
        if (!TextUtils.isEmpty(user.userid)) {
            this.user.userid = user.userid;
            spUtils.put("userid", user.userid);
        }
        if (user.sex != null) {
            this.user.sex = user.sex;
            spUtils.put("sex", user.sex);
        }
        if (!TextUtils.isEmpty(user.version)) {
            this.user.version = user.version;
            spUtils.put("version", user.version);
        }
        if (!TextUtils.isEmpty(user.warehouse)) {
            this.user.warehouse = user.warehouse;
            spUtils.put("warehouse", user.warehouse);
        }
        if (!TextUtils.isEmpty(user.warehouseName)) {
            this.user.warehouseName = user.warehouseName;
            spUtils.put("warehouseName", user.warehouseName);
        }
        if (user.warehouseMap != null && user.warehouseMap.size() > 0) {
            this.user.warehouseMap = user.warehouseMap;
            spUtils.put("warehouseMap", GsonUtils.toJson(user.warehouseMap));
        }
    }

    /**
     * @param code 错误码
     */
    public boolean shouldReportError(int code) {
        // Returns false for exactly 100, 40400, 40401, 40403 and 40406–40409, and true for any
        // other code. For example, 40402 and 40410 both return true.
        if (code == 100
                || code == 40400
                || code == 40401
                || code == 40403
                || code == 40406
                || code == 40407
                || code == 40408
                || code == 40409
        ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 补货列表的库区/通道筛选：综合与鲲鹏版本（isGeneralVersion）显示筛选按钮。
     */
    public boolean isFilterEnabled() {
        return isGeneralVersion();
    }

    /**
     * 补货提交前的库位、数量校验：与补货明细显示一样，按综合与鲲鹏版本（isGeneralVersion）开启。
     */
    public boolean isReplenishCheckEnabled() {
        return isGeneralVersion();
    }

}
