/*
 * Shows an image loaded from a URL inside a dialog with a close button and a transparent window
 * background. newInstance stores the URL in the arguments bundle, and onCreateView reads it back,
 * inflates the layout and hands the URL and image view to ImageLoader. onCreateDialog clears the
 * dialog window's background when the dialog is built.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;

public class QrCodeDialogFragment extends DialogFragment {

    private String url;
    private ImageView qrCodeView;

    /**
     * Instances are meant to come from here, because onCreateView calls getArguments() with no
     * null check, and a fragment built with the bare constructor has no "URL" entry to read.
     * Keeping the URL in the arguments lets it survive when the fragment is recreated.
     */
    public static QrCodeDialogFragment newInstance(String url) {
        QrCodeDialogFragment dialogFragment = new QrCodeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_qrcode, container, false);
        qrCodeView = (ImageView) view.findViewById(R.id.iv_qrcode);
        url = getArguments().getString("URL");
        ImageLoader.loadUrl(url, qrCodeView);
        view.findViewById(R.id.ibtn_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This sets the dialog's own window background, not the host activity's window.
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
}
