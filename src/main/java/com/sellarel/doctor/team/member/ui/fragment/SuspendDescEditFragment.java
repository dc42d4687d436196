/*
 * Bottom-sheet dialog for editing a suspension notice text. newInstance stores the old text in the
 * arguments, and onViewCreated prefills the field with it. It also requests the soft keyboard on
 * each layout pass until the request succeeds. Commit passes the trimmed text and the dialog to
 * the OnConfirmListener, which then decides when to dismiss. Without a listener, commit only
 * closes the dialog.
 */
package com.sellarel.doctor.team.member.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentSuspendDescEditBinding;
import com.sellarel.framework.util.ToastUtil;

public class SuspendDescEditFragment extends BottomSheetDialogFragment implements View.OnClickListener {
	public static SuspendDescEditFragment newInstance(String oldDesc) {
		SuspendDescEditFragment fragment = new SuspendDescEditFragment();
		Bundle bundle = new Bundle();
		bundle.putString("old_desc", oldDesc);
		fragment.setArguments(bundle);
		return fragment;
	}

	FragmentSuspendDescEditBinding binding;
	OnConfirmListener listener;
	/**
	 * Set to true once showSoftInput reports success, so later layout passes stop asking for the
	 * keyboard.
	 */
	boolean softInputShown = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_suspend_desc_edit, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindClicks();
		String oldDesc = this.getArguments().getString("old_desc");
		// Null or empty old text leaves the field blank.
		if (!TextUtils.isEmpty(oldDesc)) {
			binding.etDesc.setText(oldDesc);
		}

		// showSoftInput can return false while the view is not yet ready for input, so the request
		// is retried on every global layout until it returns true. The listener stays attached,
		// but after success it only checks the flag.
		binding.etDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!softInputShown) {
					if (((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(binding.etDesc, 0)) {
						softInputShown = true;
					}
				}
			}
		});
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	private void bindClicks() {
		binding.tvCancel.setOnClickListener(this);
		binding.tvCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the cancel and commit views are wired to this listener, so other ids never arrive
		// here.
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_commit:
				submit();
				break;
		}
	}

	private void submit() {
		// Trimming makes text of only spaces count as empty.
		String msg = binding.etDesc.getText().toString().trim();
		// Empty text shows a toast and keeps the dialog open. With a listener set the dialog also
		// stays open, and onConfirm has to dismiss it.
		if (TextUtils.isEmpty(msg)) {
			ToastUtil.show(getContext(), "请输入暂停营业公告");
		} else if (listener != null) {
			listener.onConfirm(this, msg);
		} else {
			dismiss();
		}
	}

	/**
	 * Receives non-empty trimmed text together with the dialog, so the receiver can dismiss it
	 * after its own work finishes.
	 */
	public interface OnConfirmListener {
		void onConfirm(SuspendDescEditFragment dialog, String content);
	}
}
