/*
 * Shows one service item and sends edits of it through the presenter. start turns a ServiceInfo
 * item into a serializable ServiceItemDes extra. onCreate reads the extra back, titles the toolbar
 * with its name, injects the presenter and token, gives the item to the presenter and asks it to
 * load. The presenter answers through showServiceItem, which picks a fragment. updateItem saves
 * through the presenter, and onServiceItemSaved closes the screen.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.ServiceItemDes;
import com.sellarel.doctor.di.BaseDaggerActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityServiceItemBinding;
import com.sellarel.doctor.team.member.presenter.ServiceItemPresenter;
import com.sellarel.doctor.team.member.presenter.contract.ServiceItemContract;
import com.sellarel.doctor.team.member.ui.fragment.serviceitem.ServiceItemEditFragment;
import com.sellarel.doctor.team.member.ui.fragment.serviceitem.ServiceItemManageFragment;
import com.sellarel.mcloud.util.FragmentHelper;

public class ServiceItemActivity extends BaseDaggerActivity<ServiceItemPresenter> implements View.OnClickListener, ServiceItemContract.ServiceItemView {
	/**
	 * The item is converted before it is packed, so onCreate reads a ServiceItemDes back under the
	 * same ServiceItemDes.TAG key.
	 */
	public static void start(Context context, ServiceInfo.ServiceItemInfo serviceItem) {
		Intent intent = new Intent(context, ServiceItemActivity.class);
		ServiceItemDes itemDes = ServiceItemDes.fromServiceInfo(serviceItem);
		intent.putExtra(ServiceItemDes.TAG, itemDes);
		context.startActivity(intent);
	}

	ActivityServiceItemBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServiceItemDes serviceItem = (ServiceItemDes) getIntent().getSerializableExtra(ServiceItemDes.TAG);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_service_item);
		binding.toolBar.ivBack.setImageResource(R.drawable.public_ic_back);
		binding.toolBar.ivBack.setOnClickListener(this);
		binding.toolBar.tvTitle.setText(serviceItem.itemName);
		// Injection fills presenter and token, so it has to come before the two presenter calls
		// below.
		getActivityComponent().inject(this);
		initView();
		// The presenter receives the item first and is asked to load it only after that.
		presenter.setServiceItem(serviceItem);
		presenter.loadServiceItem(this, token);
	}

	@Override
	public void showServiceItem(ServiceItemDes serviceItemDes) {
		// Only the serviceName "face_consult" gets the edit fragment; any other name goes to the
		// manage fragment. TextUtils.equals does not throw on a null name. Both fragments replace
		// the content of R.id.fragment, so a repeated call swaps the shown fragment.
		if (TextUtils.equals("face_consult", serviceItemDes.serviceName)) {
			FragmentHelper.replace(getSupportFragmentManager(), ServiceItemEditFragment.newInstance(serviceItemDes), R.id.fragment);
		} else {
			FragmentHelper.replace(getSupportFragmentManager(), ServiceItemManageFragment.newInstance(serviceItemDes), R.id.fragment);
		}
	}

	@Override
	public void onServiceItemSaved() {
		finish();
	}

	/**
	 * Saves the given item with the injected token, and the save succeeds through
	 * onServiceItemSaved, which finishes this activity.
	 */
	public void updateItem(ServiceItemDes serviceItemDes) {
		presenter.saveServiceItem(this, token, serviceItemDes);
	}

	@Override
	public void onClick(View v) {
		if (v == binding.toolBar.ivBack) {
			finish();
		}
	}
}
