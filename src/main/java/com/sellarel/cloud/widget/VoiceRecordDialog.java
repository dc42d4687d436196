/*
 * A DialogFragment that builds its view in code and drives one MediaRecorder, where a null
 * recorder means idle and a non-null one means recording. The record button switches between
 * startRecording and stopRecording(true). A main-thread ticker, started with the recording,
 * updates the elapsed time every 200 ms and calls stopRecording(true) at the one-minute limit.
 * stopRecording clears the recorder before it returns on any path, so any later call, including
 * the stopRecording(false) from onDismiss, returns at once. When the permission is missing,
 * startRecording asks for it, and onRequestPermissionsResult calls it again after a grant.
 */
package com.sellarel.cloud.widget;

import com.sellarel.framework.util.DisplayUtil;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * A dialog that records one voice message into an AAC file. The first tap on the button starts
 * recording, the second ends it; a recording of at least one second is handed to the listener,
 * and the dialog closes. Recording stops by itself after a minute. Cancelling, or closing the
 * dialog while recording, throws the recording away.
 */
public class VoiceRecordDialog extends DialogFragment {

    /**
     * Hears a finished recording. Override either method: onRecordFinished is the one the dialog
     * calls, and by default it hands over to onRecordComplete.
     */
    public abstract static class VoiceRecordListener {

        /**
         * @param filePath         the recorded file
         * @param fileName         the file's name, as given to newInstance
         * @param durationInMillis the recording's length
         */
        public void onRecordFinished(String filePath, String fileName, long durationInMillis) {
            onRecordComplete(filePath, fileName, durationInMillis);
        }

        /**
         * Does nothing by default, so a listener that overrides neither method ignores the
         * recording.
         */
        public void onRecordComplete(String filePath, String fileName, long durationInMillis) {
        }
    }

    private static final String ARG_FILE_NAME = "file_name";
    /**
     * In milliseconds of SystemClock.elapsedRealtime; a shorter recording is deleted instead of
     * being handed over.
     */
    private static final long MIN_DURATION = 1000;
    /**
     * 60 000 ms. The ticker checks it every 200 ms, so a recording can run up to about 200 ms past
     * the limit.
     */
    private static final long MAX_DURATION = 60 * 1000;
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from other requests of the
     * host.
     */
    private static final int REQUEST_RECORD_AUDIO = 301;

    /**
     * Held only in this field, not in the arguments, so a dialog the system recreates has no
     * listener until it is set again.
     */
    private VoiceRecordListener recordListener;
    /**
     * Non-null exactly while recording; the button, the ticker and stopRecording all branch on it.
     */
    private MediaRecorder recorder;
    private File outputFile;
    /**
     * Read from elapsedRealtime, so the duration does not jump if the wall clock is changed.
     */
    private long startTime;
    private TextView statusText;
    private TextView timeText;
    private Button recordButton;
    /**
     * Bound to the main looper so the ticker can update the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after the recording has ended.
            if (recorder == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (elapsed >= MAX_DURATION) {
                stopRecording(true);
                return;
            }
            timeText.setText(formatSeconds(elapsed));
            // Reposts itself each time; removeCallbacks in stopRecording ends the chain.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * @param fileName the name of the file to record into, in the app's cache folder
     */
    public static VoiceRecordDialog newInstance(String fileName) {
        VoiceRecordDialog dialog = new VoiceRecordDialog();
        Bundle args = new Bundle();
        // Stored in the arguments, which the fragment keeps when it is recreated, unlike the
        // listener.
        args.putString(ARG_FILE_NAME, fileName);
        dialog.setArguments(args);
        return dialog;
    }

    public void setRecordListener(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setOnRecordListener(VoiceRecordListener recordListener) {
        setRecordListener(recordListener);
    }

    private String getFileName() {
        // Null when there are no arguments, as when the dialog is built with the constructor
        // instead of newInstance; startRecording then names the file after the current time.
        return getArguments() != null ? getArguments().getString(ARG_FILE_NAME) : null;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as an embedded view rather than as a
        // dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(DisplayUtil.dpToPx(getContext(), 24), DisplayUtil.dpToPx(getContext(), 20), DisplayUtil.dpToPx(getContext(), 24), DisplayUtil.dpToPx(getContext(), 16));
        root.setBackgroundColor(Color.WHITE);

        statusText = new TextView(getContext());
        statusText.setTextColor(Color.parseColor("#333333"));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        statusText.setText("点击按钮开始录音");
        root.addView(statusText);

        timeText = new TextView(getContext());
        timeText.setTextColor(Color.parseColor("#64A4F1"));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        timeText.setPadding(0, DisplayUtil.dpToPx(getContext(), 12), 0, DisplayUtil.dpToPx(getContext(), 12));
        timeText.setText(formatSeconds(0));
        root.addView(timeText);

        recordButton = new Button(getContext());
        recordButton.setText("开始录音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording(true);
                }
            }
        });
        root.addView(recordButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button cancelButton = new Button(getContext());
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void startRecording() {
        // Without the permission, the first tap only asks for it; recording then starts from the
        // second call, made by onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // Uses the external cache when it is available, otherwise the internal cache.
        File folder = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        // A given name means each recording overwrites the previous file; the time-based name
        // gives each recording a new file.
        String fileName = getFileName() != null ? getFileName() : "voice-" + System.currentTimeMillis() + ".aac";
        outputFile = new File(folder, fileName);
        MediaRecorder mediaRecorder = new MediaRecorder();
        // The setters must run in this order: source, format, encoder and file, then prepare and
        // start. MediaRecorder throws IllegalStateException otherwise, which is caught below as a
        // RuntimeException.
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Released so the microphone is not held.
            mediaRecorder.release();
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // Assigned only after start has succeeded, so a failed start leaves the dialog idle.
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        statusText.setText("正在录音，再次点击结束");
        recordButton.setText("结束录音");
        handler.post(ticker);
    }

    /**
     * Ends the recording; with keep, a recording long enough goes to the listener and the dialog
     * closes, anything else is deleted.
     */
    private void stopRecording(boolean keep) {
        // The second of two calls returns here, for example the onDismiss that follows a recording
        // that was kept and already dismissed the dialog.
        if (recorder == null) {
            return;
        }
        // Removed first so that no tick runs against a released recorder.
        handler.removeCallbacks(ticker);
        // Measured before stop, so the time that stop takes is not counted.
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no audio was captured.
            stopped = false;
        }
        // Released and cleared on every path, including when stop threw, so the microphone is
        // freed.
        recorder.release();
        recorder = null;
        if (!keep) {
            deleteOutput();
            return;
        }
        // Example: a second tap at 0.8 s gives 800 < 1000, so the file is deleted and the views go
        // back to their start state for another try, with the dialog still open.
        if (!stopped || duration < MIN_DURATION) {
            deleteOutput();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            statusText.setText("点击按钮开始录音");
            timeText.setText(formatSeconds(0));
            recordButton.setText("开始录音");
            return;
        }
        if (recordListener != null) {
            // Called before dismiss, while the fragment is still attached.
            recordListener.onRecordFinished(outputFile.getAbsolutePath(), outputFile.getName(), duration);
        }
        // Does not throw if the host has already saved its state, as when the ticker reaches the
        // limit after the app has gone to the background.
        dismissAllowingStateLoss();
    }

    private void deleteOutput() {
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
    }

    private static String formatSeconds(long millis) {
        // Integer division drops the fraction: 61 500 ms gives 61 s, shown as 01:01.
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty result array, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Toast.makeText(getContext(), "录音权限申请失败，请在设置中打开", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the dialog in the middle of a recording throws the recording away.
        stopRecording(false);
        super.onDismiss(dialog);
    }
}
