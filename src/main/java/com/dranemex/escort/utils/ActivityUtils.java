package com.dranemex.escort.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.activity.loginbypwd.LoginByPwdActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理: BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();
    /**
     * Bottom is the first activity added, top the newest.
     */
    private final Stack<AppCompatActivity> activityStack = new Stack<>();

    private ActivityUtils() {
    }

    public static ActivityUtils getAppManager() {
        return instance;
    }

    public void addActivity(AppCompatActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶 Activity; null when none is open.
     */
    public AppCompatActivity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Whether an open activity has this simple class name.
     */
    public boolean haveActivity(String simpleName) {
        for (AppCompatActivity activity : activityStack) {
            // Match by simple name only, so same-named classes in different packages count alike.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 回到首页: closes every activity above the home screen, opening it when it is not there.
     */
    public void toHomeActivity() {
        AppCompatActivity top = getTopActivity();
        // Home is started from the top activity before the others finish, so something is still
        // open when they close.
        if (top != null && !haveActivity("HomeActivity")) {
            HomeActivity.gotoActivity(top, 0);
        }
        // Iterates a copy because removeActivity changes the stack as finished activities are
        // destroyed.
        for (AppCompatActivity activity : new ArrayList<>(activityStack)) {
            if (!(activity instanceof HomeActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 重新登录: closes everything above the home screen and opens password login with the account
     * filled in.
     */
    public void backToLoginActivity(Activity activity, String account) {
        Intent intent = new Intent(activity, LoginByPwdActivity.class);
        intent.putExtra("phoneNum", account);
        activity.startActivity(intent);
        // Login is started first and is not in the copy, so it stays open; only home is kept
        // besides it.
        for (AppCompatActivity open : new ArrayList<>(activityStack)) {
            if (!(open instanceof HomeActivity)) {
                open.finish();
            }
        }
    }

    /**
     * 退出应用: closes every open activity.
     */
    public void AppExit(Context context) {
        for (AppCompatActivity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared at once; the later onDestroy removals then find nothing to remove.
        activityStack.clear();
    }
}
