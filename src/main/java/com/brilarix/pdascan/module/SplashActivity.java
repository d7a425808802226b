/*
 * Splash screen that asks for camera and storage permissions and then, after a short delay, opens
 * the login screen, the order-sign list, or the main screen, depending on login state and the
 * user's role, before finishing itself. Navigation still continues when permissions are only
 * partly granted or denied once. If a permission is denied permanently, the user is sent to the
 * system permission settings and no navigation happens.
 */
package com.brilarix.pdascan.module;

import android.os.Bundle;
import android.text.TextUtils;

import com.allen.library.interceptor.Transformer;
import com.brilarix.baselibs.utils.ActivityUtils;
import com.brilarix.baselibs.utils.AppManager;
import com.brilarix.pdascan.cps.sign.OrderSignListActivity;
import com.brilarix.pdascan.module.login.LoginActivity;
import com.brilarix.pdascan.module.main.MainActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 闪屏页
 */
public class SplashActivity extends RxAppCompatActivity {

    /**
     * 启动页之后
     */
    private void startAfterSplash() {
        // A 200 ms timer delays navigation; bindToLifecycle disposes it if the activity goes away
        // first, and any error shows a toast instead of navigating.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(aLong -> navigateAfterSplash(aLong), throwable -> {
                    Toaster.show("无法加载，请重新进入应用");
                });
    }

    /**
     * 启动页之后边界
     * @param aLong
     * @throws Exception
     */
    private void navigateAfterSplash(Long aLong) throws Exception {
        // 是否登录
        if (AppManager.getInstance().isLoggedIn()) {
            // 判断角色
            String role = AppManager.getInstance().getUser().version;
            // The role must equal this exact literal; TextUtils.equals accepts null, so a user
            // with no role goes to MainActivity.
            if (TextUtils.equals(role, "仓管家")) {
                ActivityUtils.startActivity(OrderSignListActivity.class);
            } else {
                ActivityUtils.startActivity(MainActivity.class);
            }
        } else {
            // 跳登录页
            ActivityUtils.startActivity(LoginActivity.class);
        }
        // The splash finishes after starting the next screen, so Back does not return to it.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        // When the activity is not the root of its task, the app is already running in that task,
        // so the splash closes instead of starting the permission and navigation flow again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // 动态权限内存卡和摄像机
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant still moves on; the toast only warns that missing
                        // permissions may cause failures.
                        if (!all) {
                            Toaster.show("拒绝权限可能会导致系统崩溃");
                        }
                        startAfterSplash();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On permanent denial startAfterSplash is not called, so the splash stays
                        // open while the settings page is shown.
                        if (never) {
                            Toaster.show("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(SplashActivity.this, permissions);
                        } else {
                            Toaster.show("拒绝权限可能会导致系统崩溃");
                            startAfterSplash();
                        }
                    }
                });

    }
}
