/*
 * Downloads a PDF from a URL into a pdf folder on external storage while a ProgressDialog is
 * shown, then opens it with an app that handles application/pdf. download builds the destination
 * path, attaches the dialog listeners and hands a request carrying downloadListener to the shared
 * static downloadManager, keeping the returned id. When the listener reports progress 100 it marks
 * the file downloaded, dismisses the dialog and opens the file. The error callback and any cancel
 * or dismiss of the dialog go through cancelDownload, which passes downloadId to downloadManager.a
 * and deletes the local file only while downloaded is false.
 */
package com.sellarel.doctor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.sellarel.framework.util.FileUtil;

import java.io.File;

public class PdfDownloader {

    private Context context;
    private String fileName;
    private String url;
    /**
     * Static, so every PdfDownloader shares this one instance.
     */
    private static com.a.a.i downloadManager = new com.a.a.i();
    /**
     * 下载id
     */
    private int downloadId = Integer.MIN_VALUE;
    private String localPath;
    private ProgressDialog progressDialog;
    /**
     * Static and built on the first successful storage check, then reused by every instance.
     */
    private static String pdfDirectory;
    private boolean downloaded;
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            cancelDownload();
        }
    };
    /**
     * Every dismissal, including the one after a finished download, reaches cancelDownload.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            cancelDownload();
        }
    };
    private com.a.a.f downloadListener = new com.a.a.f() {

        @Override
        public void a(com.a.a.c_2 download) {
            System.out.println("ok...");
        }

        @Override
        public void a(com.a.a.c_2 download, long current, long target, int progress) {
            if (progress == 100) {
                // Set before dismissing: dismiss fires dismissListener and then cancelDownload,
                // and this flag is what keeps that call from deleting the finished file.
                downloaded = true;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                openPdf(localPath);
            }
        }

        @Override
        public void a(com.a.a.c_2 download, int reason, String errorMessage) {
            System.out.println("error...");
            cancelDownload();
        }
    };


    /**
     * The context is taken from the dialog, so the dialog must be non-null; it is used later for
     * toasts and to start the viewer.
     */
    public PdfDownloader(ProgressDialog progressDialog, String fileName, String url) {
        this.progressDialog = progressDialog;
        this.context = progressDialog.getContext();
        this.fileName = fileName;
        this.url = url;
    }

    private void cancelDownload() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only an unfinished download is passed to downloadManager.a and has its local file
        // deleted.
        if (!downloaded) {
            downloadManager.a(downloadId);
            FileUtil.deleteFile(localPath);
        }
    }

    public void download(String loadMessage) {
        if (isSdCardMounted()) {
            if (pdfDirectory == null) {
                // E.g. fileName "report.pdf" gives localPath of the external storage root plus
                // "/sellarel/pdf/report.pdf".
                pdfDirectory = Environment.getExternalStorageDirectory() + File.separator + "sellarel" + File.separator + "pdf";
            }
            localPath = pdfDirectory + File.separator + fileName;
            File destinationFolder = new File(pdfDirectory);
            destinationFolder.delete();
            if (!destinationFolder.exists() && !destinationFolder.isDirectory()) {
                destinationFolder.delete();
                destinationFolder.mkdirs();
            }
            try {
                // Listeners are attached before the request is submitted and the dialog shown, so
                // a cancel during the download reaches cancelDownload.
                progressDialog.setMessage(loadMessage);
                progressDialog.setOnCancelListener(cancelListener);
                progressDialog.setOnDismissListener(dismissListener);
                com.a.a.c_2 request = new com.a.a.c_2(Uri.parse(url))
                        .a(Uri.parse(localPath))
                        .a("Download_Pdf")
                        .a(new com.a.a.a_2())
                        .a(downloadListener);
                downloadId = downloadManager.a(request);
                progressDialog.show();

            } catch (Exception e) {
                // Any failure while building or submitting is only printed, so the caller gets no
                // signal.
                e.printStackTrace();
            }
        }
    }

    private void openPdf(String filename) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filename)),
                "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // startActivity throws when no app can view application/pdf; the catch turns any exception
        // into a toast asking the user to install one.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有打开PDF的软件，请先下载",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 验证sd卡是否安装
     *
     * @return sd卡是否安装
     */
    private boolean isSdCardMounted() {
        boolean valid = false;
        // Shows its own toast when storage is not mounted, so download then returns without doing
        // anything.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT)
                    .show();
        } else {
            valid = true;
        }
        return valid;
    }


}
