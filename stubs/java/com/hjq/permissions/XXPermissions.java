/*
 * Stand-in for the XXPermissions library's entry point (com.hjq.permissions.XXPermissions), which no
 * registry here serves. It checks the permissions it is given, asks the system for the missing ones
 * through the activity of the context (a runtime permission through the permission request, a special
 * one through its settings screen), checks them again and reports the granted and denied names to the
 * callback, on the main thread.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import com.hjq.permissions.permission.base.IPermission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;
    private OnPermissionDescription description;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        List<IPermission> missing = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context)) {
                missing.add(permission);
            }
        }
        // With nothing to ask for, or no activity to ask through, the result is the current state.
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            finish(activity, callback);
            return;
        }
        if (description != null) {
            description.onRequestPermissionStart(activity, missing);
        }
        requestNext((ComponentActivity) activity, missing, 0, () -> {
            if (description != null) {
                description.onRequestPermissionEnd(activity, missing);
            }
            finish(activity, callback);
        });
    }

    /** Asks for the permissions of {@code list} one after the other, from {@code index} on. */
    private void requestNext(ComponentActivity activity, List<IPermission> list, int index, Runnable done) {
        if (index >= list.size()) {
            done.run();
            return;
        }
        IPermission permission = list.get(index);
        Runnable next = () -> requestNext(activity, list, index + 1, done);
        Intent settings = permission.getPermissionSettingIntent(activity);
        if (settings != null) {
            launch(activity, new ActivityResultContracts.StartActivityForResult(), settings, next);
        } else {
            launch(activity, new ActivityResultContracts.RequestPermission(), permission.getPermissionName(), next);
        }
    }

    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract,
                                      I input, Runnable then) {
        List<ActivityResultLauncher<I>> launcher = new ArrayList<>(1);
        launcher.add(activity.getActivityResultRegistry().register(
                "XXPermissions#" + REQUEST_KEYS.incrementAndGet(), contract, result -> {
                    launcher.get(0).unregister();
                    then.run();
                }));
        launcher.get(0).launch(input);
    }

    /** Checks every permission again and reports the outcome. */
    private void finish(Activity activity, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        List<String> grantedNames = new ArrayList<>();
        List<String> deniedNames = new ArrayList<>();
        for (IPermission permission : permissions) {
            boolean isGranted = permission.isGrantedPermission(context);
            (isGranted ? granted : denied).add(permission);
            (isGranted ? grantedNames : deniedNames).add(permission.getPermissionName());
        }
        if (interceptor != null) {
            interceptor.onRequestPermissionEnd(activity, granted, denied);
        }
        callback.onResult(grantedNames, deniedNames);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
