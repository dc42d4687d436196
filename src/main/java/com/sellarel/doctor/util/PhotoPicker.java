/*
 * Drives a photo upload in two stages. takePhoto or pickFromAlbum requests camera or storage
 * permission and, if granted, opens the camera with request code 101 or the album with 102 from a
 * fragment or activity; the host must then forward its onActivityResult here. That resolves the
 * image path, the given fileName for 101 or the path behind the returned Uri for 102, and
 * handleAndUpload shows a progress dialog, processes the photo, and on the main thread uploads the
 * result with the account, category and type ids. The host passes EventUpload events to
 * isUploadSuccess, which closes the progress, and calls release to drop pending subscriptions.
 */
package com.sellarel.doctor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.util.UriUtil;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.Progress;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.MainThreadScheduler;
import com.sellarel.framework.util.ToastUtil;

/**
 * 简单封装了图片的上传
 * <p>
 * 1.拍照→处理照片→上传
 * 2.打开相册→处理照片→上传
 */

public class PhotoPicker {
    /**
     * Account, typeId and categoryId are fixed at construction and sent with every upload.
     */
    private Account account;
    private int typeId;
    private int categoryId;
    /**
     * The dialog from the latest handleAndUpload; the empty-path branch and isUploadSuccess finish
     * it.
     */
    private Progress progress;
    /**
     * Created on demand and recreated once unsubscribed, so handleAndUpload still works after
     * release.
     */
    rx.subscriptions.CompositeSubscription subscription;

    public PhotoPicker(Account account, int typeId, int categoryId) {
        this.account = account;
        this.typeId = typeId;
        this.categoryId = categoryId;
    }

    public void takePhoto(final ContentFragment fragment, final String fileName) {
        final Context context = fragment.getContext();
        PermissionUtil.requestCameraPermission(context, new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                // The permission result arrives as an Object holding a Boolean; a value of another
                // type throws ClassCastException here.
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean isGranted) {
                // Calls the base onNext first so SimpleSubscriber's own handling still runs before
                // branching.
                super.onNext(isGranted);
                if (isGranted) {
                    // 101 must match the camera case in onActivityResult, and the caller must pass
                    // the same fileName there, since it goes unchanged to handleAndUpload.
                    UpLoadHelper.openCamera(fragment, 101, UpLoadHelper.IMAGE_PATH_PREFIX, fileName);
                } else {
                    ToastUtil.show(context, "拍照权限申请失败，请在设置中打开");
                }
            }
        });

    }

    /**
     * Same flow as the fragment overload, with the activity as both context and launcher.
     */
    public void takePhoto(final BaseActivity activity, final String fileName) {
        PermissionUtil.requestCameraPermission(activity, new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean isGranted) {
                super.onNext(isGranted);
                if (isGranted) {
                    UpLoadHelper.openCamera(activity, 101, UpLoadHelper.IMAGE_PATH_PREFIX, fileName);
                } else {
                    ToastUtil.show((Context) activity, "拍照权限申请失败，请在设置中打开");
                }
            }
        });
    }

    public void pickFromAlbum(final ContentFragment fragment) {
        final Context context = fragment.getContext();
        PermissionUtil.requestStoragePermission(context, new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean isGranted) {
                super.onNext(isGranted);
                if (isGranted) {
                    // 102 must match the album case in onActivityResult.
                    UpLoadHelper.openAlbum(fragment, 102);
                } else {
                    ToastUtil.show(context, "存储卡权限申请失败，请在设置中打开");
                }
            }
        });
    }

    public void pickFromAlbum(final BaseActivity activity) {
        PermissionUtil.requestStoragePermission(activity, new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean isGranted) {
                super.onNext(isGranted);
                if (isGranted) {
                    UpLoadHelper.openAlbum(activity, 102);
                } else {
                    ToastUtil.show((Context) activity, "存储卡权限申请失败，请在设置中打开");
                }
            }
        });
    }

    /**
     * Only unwraps the fragment's context and delegates.
     */
    public void onActivityResult(ContentFragment fragment, int requestCode, int resultCode, Intent data, String fileName, String tag) {
        onActivityResult(fragment.getContext(), requestCode, resultCode, data, fileName, tag);
    }


    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data, String fileName, String tag) {
        // Cancelled or failed results stop here; request codes other than 101 and 102 fall through
        // the switch untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 101:
                // 相机拍照
                handleAndUpload(context, fileName, tag);
                break;
            case 102:
                // 相册上传
                Uri uri = data.getData();
                String filePath = UriUtil.getPath(context, uri);
                handleAndUpload(context, filePath, tag);
                break;
        }
    }

    public void handleAndUpload(Context context, final String fileName, final String tag) {
        // Each call replaces progress, so isUploadSuccess finishes only the newest dialog.
        progress = new CustomDialogProgress(context);
        UpLoadHelper.startProgress(progress);
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new rx.subscriptions.CompositeSubscription();
        }
        subscription.add(UpLoadHelper.handlePhoto(fileName, tag)
                .observeOn(MainThreadScheduler.get())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onPhotoHandled((String) o);
                    }

                    public void onPhotoHandled(final String path) {

                        super.onNext(path);
                        // An empty path means processing produced nothing to upload, so the
                        // progress closes here; otherwise it stays up until isUploadSuccess sees
                        // the matching event.
                        if (!TextUtils.isEmpty(path)) {
                            UpLoadHelper.uploadAttachment(account, categoryId, typeId, path, tag);
                        } else {
                            UpLoadHelper.finishProgress(progress);
                        }
                    }
                }));
    }

    public boolean isUploadSuccess(EventUpload event, String targetName) {
        // Only an event for targetName finishes the progress; a null event or one for another file
        // returns false and leaves it showing, and a matching failed upload also returns false.
        if (event != null && TextUtils.equals(event.fileName, targetName)) {
            UpLoadHelper.finishProgress(progress);
            return (event.uploadState == EventUpload.STATE_SUCCESS);
        }
        return false;
    }

    private void unsubscribe() {
        MainThreadScheduler.unsubscribe(subscription);
    }

    /**
     * Call when the host goes away so pending photo processing no longer delivers results.
     */
    public void release() {
        unsubscribe();
    }
}
