/*
 * Starts the camera or gallery for a result, and shrinks a photo on the io scheduler into
 * IMAGE_PATH_PREFIX. It also sends a file as a multipart form to the attachment endpoint. The path
 * that handlePhoto emits can be passed as localPath to uploadAttachment. The upload's outcome
 * arrives only as an EventUpload on the default EventBus, never as a return value.
 */
package com.sellarel.cloud.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.TaskProgress;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Taking and picking photos, preparing them, and uploading attachments to the server. An upload
 * ends with an EventUpload on EventBus.
 */
public class UpLoadHelper {

    /**
     * The folder that photos are taken into and prepared in.
     */
    public static final String IMAGE_PATH_PREFIX =
            Environment.getExternalStorageDirectory().getPath() + "/sellarel/images/";

    /**
     * Photos are scaled down to this size (the longer side) before they are uploaded.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    public static void openCamera(Activity activity, int requestCode, String dir, String fileName) {
        activity.startActivityForResult(cameraIntent(dir, fileName), requestCode);
    }

    public static void openCamera(Fragment fragment, int requestCode, String dir, String fileName) {
        fragment.startActivityForResult(cameraIntent(dir, fileName), requestCode);
    }

    /**
     * Creates dir first so the camera app has a folder to write to; the photo is written to
     * dir/fileName, a path the caller already knows.
     */
    private static Intent cameraIntent(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, fileName)));
        return intent;
    }

    public static void openAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public static void openAlbum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    /**
     * Picks from external images of any image type; the choice comes back in the caller's
     * onActivityResult.
     */
    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * A null progress is allowed and simply skipped, here and in finishProgress.
     */
    public static void startProgress(TaskProgress progress) {
        if (progress != null) {
            progress.showProgress();
        }
    }

    public static void finishProgress(TaskProgress progress) {
        if (progress != null) {
            progress.dismissProgress();
        }
    }

    /**
     * Prepares the photo at the path fileName for upload: scaled down and saved as JPEG
     * under the name tag in the same folder. Emits the prepared file's path, or "" when there is
     * no photo. Runs on the io scheduler.
     */
    public static Observable<String> handlePhoto(final String fileName, final String tag) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File source = new File(fileName);
                // A missing source yields an empty string rather than an error, so subscribers
                // must check for it.
                if (!source.exists()) {
                    return "";
                }
                // First pass reads only the dimensions without allocating pixels, to choose the
                // sample size.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(source.getPath(), bounds);
                int sample = 1;
                // Doubles the sample until the longer side fits. For a 4000x3000 photo: 4000 >
                // 1280, then 2000 > 1280, then 1000 fits. The sample is 4 and the photo decodes at
                // about 1000x750.
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_IMAGE_SIDE) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
                // A file that cannot be decoded as an image ends the same way as a missing one.
                if (bitmap == null) {
                    return "";
                }
                // The output goes under IMAGE_PATH_PREFIX with tag as its file name, overwriting
                // any file of that name.
                File target = new File(IMAGE_PATH_PREFIX, tag);
                target.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(target);
                // The finally block closes the stream and frees the bitmap even when compress
                // throws; that exception then reaches the subscriber's onError.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    out.close();
                    bitmap.recycle();
                }
                return target.getPath();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uploads the file at localPath under fileName for the account; posts an EventUpload with
     * fileName, the file's address on the server and the state when it ends.
     */
    public static void uploadAttachment(Account account, int categoryId, int typeId, String localPath, final String fileName) {
        // A null or missing file, or no account, fails at once: the failed event is posted on the
        // calling thread and no request is made.
        File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.exists() || account == null) {
            EventBus.getDefault().post(new EventUpload(fileName, null, EventUpload.STATE_FAILED));
            return;
        }
        MediaType text = MediaType.parse("text/plain");
        // A null access token is sent as an empty text part rather than left out.
        RequestBody token = RequestBody.create(text, account.getAccessToken() == null ? "" : account.getAccessToken());
        // The file travels as the part named file, with fileName as its name and a generic binary
        // type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        ApiClient.create(UploadApi.class)
                .uploadAttachment(token, RequestBody.create(text, String.valueOf(categoryId)),
                        RequestBody.create(text, String.valueOf(typeId)), RequestBody.create(text, fileName), part)
                .compose(ApiClient.<HttpResult>transformer())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed request posts the same failed event as bad input, with no
                        // server address.
                        EventBus.getDefault().post(new EventUpload(fileName, null, EventUpload.STATE_FAILED));
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Success needs a url in the answer's data; with no data or no url entry,
                        // a completed request still ends as STATE_FAILED.
                        String url = result.getData() == null ? null : result.getData().optString("url", null);
                        EventBus.getDefault().post(new EventUpload(fileName, url,
                                url == null ? EventUpload.STATE_FAILED : EventUpload.STATE_SUCCESS));
                    }
                });
    }
}
