/*
 * Checks and requests Android runtime permissions and reports the answer as an RxJava Observable.
 * Checks go straight to ContextCompat. Requests for permissions not yet granted go through a
 * headless RequestFragment, attached to the caller's FragmentActivity under a fixed tag, which
 * asks the system and turns its callback into one Boolean. The named arrays group permissions by
 * feature, and several are aliases of others.
 */
package com.sellarel.doctor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * 运行时权限：检查与申请。
 */
public class PermissionUtil {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE};
    public static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    /** Storage, needed for caches, pictures and downloads. */
    public static final String[] STORAGE_PERMISSIONS = STORAGE;
    /** Phone state and calls, needed for phone consultations. */
    public static final String[] PHONE_PERMISSIONS = PHONE;
    /** What the app needs first: storage. */
    public static final String[] PRIMARY_PERMISSIONS = STORAGE;
    /** What the app needs next: phone, camera and microphone. */
    public static final String[] SECONDARY_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Aliases: CORE equals PRIMARY (storage) and EXTRA equals SECONDARY, so the matching has*
     * methods check the same sets.
     */
    public static final String[] CORE_PERMISSIONS = PRIMARY_PERMISSIONS;
    public static final String[] EXTRA_PERMISSIONS = SECONDARY_PERMISSIONS;

    /**
     * The tag lets request find and reuse a fragment already attached to an activity instead of
     * adding another.
     */
    private static final String FRAGMENT_TAG = "PermissionUtil.RequestFragment";

    /**
     * Returns false at the first permission not granted; with no permissions given, it returns
     * true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, STORAGE_PERMISSIONS);
    }

    public static boolean hasPhonePermission(Context context) {
        return hasPermissions(context, PHONE_PERMISSIONS);
    }

    public static boolean hasPrimaryPermissions(Context context) {
        return hasPermissions(context, PRIMARY_PERMISSIONS);
    }

    public static boolean hasSecondaryPermissions(Context context) {
        return hasPermissions(context, SECONDARY_PERMISSIONS);
    }

    public static boolean hasCorePermissions(Context context) {
        return hasPermissions(context, CORE_PERMISSIONS);
    }

    public static boolean hasExtraPermissions(Context context) {
        return hasPermissions(context, EXTRA_PERMISSIONS);
    }

    /**
     * Asks for the camera; the subscriber gets true when it is granted, else false.
     */
    public static void requestCameraPermission(Context context, Subscriber subscriber) {
        // The subscriber receives the single Boolean that request emits, then completion.
        request(context, CAMERA).subscribe(subscriber);
    }

    /**
     * Asks for storage; the subscriber gets true when it is granted, else false.
     */
    public static void requestStoragePermission(Context context, Subscriber subscriber) {
        request(context, STORAGE).subscribe(subscriber);
    }

    /**
     * Asks for what taking and picking pictures needs: camera and storage.
     */
    public static void requestPermissions(Activity activity, Subscriber subscriber) {
        // All three must be granted for true; one denial gives false.
        request(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(subscriber);
    }

    /**
     * Emits true once when every permission is granted: at once when all are held already,
     * otherwise after the user answered the system request. Without a FragmentActivity to ask
     * from, missing permissions give false.
     */
    @SuppressWarnings("unchecked")
    public static Observable<Boolean> request(Context context, String... permissions) {
        // Permissions already granted skip the fragment entirely, so no dialog appears.
        if (hasPermissions(context, permissions)) {
            return Observable.just(true);
        }
        FragmentActivity activity = findActivity(context);
        // A finishing activity cannot show the system dialog, so false is emitted at once.
        if (activity == null || activity.isFinishing()) {
            return Observable.just(false);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // The commit runs later, so the fragment is not yet added when request is called on it
            // just below; RequestFragment keeps such requests until its onCreate.
            // commitAllowingStateLoss also allows adding after the activity has saved its state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment.request(permissions);
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks down the wrapper chain, so a themed or otherwise wrapped context still finds its
        // activity. An Application context ends the loop without one and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Asks for permissions from one context.
     */
    public static class Requester {
        /**
         * Stored as given; each request passes it to PermissionUtil.request.
         */
        private final Context context;

        public Requester(Context context) {
            this.context = context;
        }

        /**
         * @see PermissionUtil#request(Context, String...)
         */
        public Observable<Boolean> request(String... permissions) {
            return PermissionUtil.request(context, permissions);
        }
    }

    /**
     * Headless fragment that asks the system and hands the answer on.
     */
    public static class RequestFragment extends Fragment {
        /**
         * pending maps each request code to the subject waiting for its answer. unasked holds
         * permissions requested before the fragment was added, keyed by the same codes.
         */
        private final android.util.SparseArray<PublishSubject<Boolean>> pending = new android.util.SparseArray<>();
        private final android.util.SparseArray<String[]> unasked = new android.util.SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps pending and the code counter across configuration
            // changes.
            setRetainInstance(true);
            // Sends the requests queued while the fragment was not yet added, each with the code
            // it was given.
            for (int i = 0; i < unasked.size(); i++) {
                requestPermissions(unasked.valueAt(i), unasked.keyAt(i));
            }
            unasked.clear();
        }

        Observable<Boolean> request(String[] permissions) {
            final int requestCode = nextRequestCode;
            // Request codes of support fragments must fit in the lower 16 bits.
            nextRequestCode = nextRequestCode % 0xff + 1;
            PublishSubject<Boolean> subject = PublishSubject.create();
            pending.put(requestCode, subject);
            if (isAdded()) {
                requestPermissions(permissions, requestCode);
            } else {
                unasked.put(requestCode, permissions);
            }
            // take(1) ends the stream after the single answer. The caller must subscribe before
            // the result arrives, because a PublishSubject does not replay.
            return subject.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PublishSubject<Boolean> subject = pending.get(requestCode);
            // An unknown or already answered code is ignored.
            if (subject == null) {
                return;
            }
            // Removing the entry frees its code for reuse after the counter wraps.
            pending.remove(requestCode);
            // An empty result means the request was cancelled.
            boolean granted = grantResults.length > 0;
            // Results of GRANTED and DENIED give false; all GRANTED gives true.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
