// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): asks Android for runtime permissions and
// delivers the answer as an Observable. Already granted permissions answer at once (ContextCompat.checkSelfPermission);
// the others are asked through a headless fragment (Fragment.requestPermissions), which emits when
// onRequestPermissionsResult arrives. Subscribe on the main thread.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One value: true only when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** One value combining the answers for all permissions. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(Permission::new).toObservable();
    }

    /** One value per permission, in the order asked. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) missing.add(p);
            }
            if (missing.isEmpty()) {
                for (String p : permissions) emitter.onNext(new Permission(p, true, false));
                emitter.onComplete();
                return;
            }
            host().request(missing.toArray(new String[0]), (names, results) -> {
                for (String p : permissions) {
                    int i = missing.indexOf(p);
                    if (i < 0) {
                        emitter.onNext(new Permission(p, true, false));
                    } else {
                        boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                        emitter.onNext(new Permission(p, granted,
                                !granted && activity.shouldShowRequestPermissionRationale(p)));
                    }
                }
                emitter.onComplete();
            });
        });
    }

    private PermissionsFragment host() {
        FragmentManager fm = activity.getFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof PermissionsFragment) return (PermissionsFragment) found;
        PermissionsFragment fragment = new PermissionsFragment();
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }
}
