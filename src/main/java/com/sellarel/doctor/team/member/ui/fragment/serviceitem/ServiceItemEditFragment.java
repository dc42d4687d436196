/*
 * Form for one service item: open switch, face-doctor name, price, description, unit and an
 * 8-column time grid. The item comes from the fragment arguments. When item.enabled is false, the
 * form is read-only and has no save button. The open switch turns editing of price, name and grid
 * on and off. Save checks the input, writes it into the same item object, and hands that object to
 * the hosting ServiceItemActivity through updateItem.
 */
package com.sellarel.doctor.team.member.ui.fragment.serviceitem;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sellarel.cloud.base.account.AccountValidator;
import com.sellarel.doctor.bean.ScheduleEntry;
import com.sellarel.doctor.bean.ServiceItemDes;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentFaceItemBinding;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.ui.activity.ServiceItemActivity;
import com.sellarel.doctor.team.msg.adapter.TimeTableAdapter;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.util.ToastUtil;

import rx.functions.Func1;

public class ServiceItemEditFragment extends ContentFragment implements View.OnClickListener {


    FragmentFaceItemBinding binding;

    TimeTableAdapter itemAdapter;

    /**
     * Set by casting the attaching context. Attaching to anything other than a ServiceItemActivity
     * throws ClassCastException.
     */
    private ServiceItemActivity host;
    private ServiceItemDes item;

    /**
     * On-screen switch state. It starts from item.isOpen() and flips on each switch tap. It is
     * separate from item.enabled, which decides whether the item can be edited at all.
     */
    private boolean enabled;
    /**
     * The price as loaded. A non-integer price is accepted on save only if it still equals this
     * value.
     */
    private String originalPrice;

    public static ServiceItemEditFragment newInstance(ServiceItemDes serviceItemDes) {
        ServiceItemEditFragment fragment = new ServiceItemEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ServiceItemDes.TAG, serviceItemDes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.host = (ServiceItemActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_face_item, container, false);
        // Requires creation through newInstance. fillForm and setupItemGrid read item without a
        // null check.
        item = (ServiceItemDes) getArguments().getSerializable(ServiceItemDes.TAG);

        binding.save.setOnClickListener(this);
        binding.openSwitch.setOnClickListener(this);

        fillForm();
        setupItemGrid();
        watchNameInput();

        return binding.getRoot();
    }

    // 输入换行时去掉换行符，光标停在原换行处
    private void watchNameInput() {

        // The filter keeps only events whose text() contains a line break. Setting the cleaned
        // text fires another event, but it has no line break and is dropped, so this does not
        // loop. Example: "ab\ncd" becomes "abcd" with the cursor at 2.
        RxTextView.textChangeEvents(binding.faceDoctor)
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return hasLineBreak((TextViewTextChangeEvent) o);
                    }

                    public Boolean hasLineBreak(TextViewTextChangeEvent changEvent) {
                        return changEvent.text().toString().contains("\n");
                    }
                })
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onTextChanged((TextViewTextChangeEvent) o);
                    }

                    public void onTextChanged(TextViewTextChangeEvent changeEvent) {
                        super.onNext(changeEvent);
                        String text = changeEvent.text().toString();
                        int index = text.indexOf("\n");
                        text = text.replace("\n", "");
                        binding.faceDoctor.setText(text);
                        // The cursor goes to where the first line break was. For example,
                        // "a\nb\nc" becomes "abc" with the cursor at 1.
                        binding.faceDoctor.setSelection(index);
                    }
                });
    }

    private void setupItemGrid() {
        // Grid cells can be edited only when the item is editable and currently open.
        boolean editable = item.enabled && item.isOpen();
        itemAdapter = new TimeTableAdapter(editable);
        binding.timeTable.setLayoutManager(new GridLayoutManager(getContext(), 8));
        binding.timeTable.setHasFixedSize(true);
        binding.timeTable.setAdapter(itemAdapter);
        // Builds the grid's slot map from the item's saved schedules.
        SparseArray<ScheduleEntry> slots = TeamDoctorRequests.buildScheduleMap(item.schedules);
        itemAdapter.setSlots(slots);
    }

    private void fillForm() {

        this.enabled = item.isOpen();
        binding.openSwitch.setChecked(enabled);


        binding.faceDoctor.setText(item.faceDoctor);
        binding.price.setText(item.price);
        originalPrice = item.price;
        binding.description.setText(item.description);
        binding.unit.setText(item.unit);

        // Items that cannot be edited lose both the switch and the save button.
        if (!item.enabled) {
            binding.switchLayout.setVisibility(View.GONE);
            binding.save.setVisibility(View.GONE);
        }

        // Price and name are locked when the item cannot be edited or is closed. openSwitch taps
        // unlock them again.
        if(!item.enabled || !enabled){
            binding.price.setEnabled(false);
            binding.price.setClickable(false);
            binding.price.setBackgroundColor(Color.parseColor("#ffffff"));
            binding.faceDoctor.setClickable(false);
            binding.faceDoctor.setEnabled(false);
        }


    }

    @Override
    public void onClick(View v) {

        if (v == binding.save) {

            // These two values are written to item before any check, so they stay on it even if a
            // later check returns early.
            item.open = binding.openSwitch.isChecked() ? "Y" : "N";
            item.schedules = itemAdapter.getSelectedSlots();

            // A closed item skips price checks and keeps its old price.
            if (item.isOpen()) {
                String priceStr = binding.price.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr)) {
                    ToastUtil.show(host, "价格不能为空");
                    return;
                }

                // For example, "150" is saved, while "-1" and "10000" are rejected. "12.5" fails
                // parsing and passes only if it equals originalPrice, in which case it is written
                // back unchanged.
                try {
                    int price = Integer.valueOf(priceStr);
                    if (price < 0 || price >= 10000) {
                        ToastUtil.show(host, "请输入0-9999之间的整数");
                        return;
                    }

                    item.price = priceStr;

                } catch (final Exception e) {
                    if (!TextUtils.equals(originalPrice, priceStr)) {
                        ToastUtil.show(host, "请输入0-9999之间的整数");
                        return;
                    } else {
                        item.price = priceStr;
                        binding.price.setText(item.price);
                    }
                }
            }

            //面诊医生姓名校验
            String faceDoctorStr = binding.faceDoctor.getText().toString().trim();
            if (TextUtils.isEmpty(faceDoctorStr)) {
                ToastUtil.show(host, "面诊医生不能为空");
                return;

            } else if (getNameLength(faceDoctorStr) > 12) {
                ToastUtil.show(host, "姓名字数超过限制");
                return;
            } else
                item.faceDoctor = faceDoctorStr;

            // The host receives the same item object that was just updated.
            host.updateItem(item);

        } else if (v == binding.openSwitch) {
            enabled = !enabled;
            binding.openSwitch.setChecked(enabled);
            // Grid editability follows the switch.
            itemAdapter.setEditable(enabled);

            // Switching off puts back the price, name and slots currently stored on item, dropping
            // unsaved edits on screen.
            if (!enabled) {
                binding.price.setEnabled(false);
                binding.price.setClickable(false);
                binding.price.setBackgroundColor(Color.parseColor("#ffffff"));
                binding.faceDoctor.setClickable(false);
                binding.faceDoctor.setEnabled(false);
                binding.price.setText(item.price);
                binding.faceDoctor.setText(item.faceDoctor);
                SparseArray<ScheduleEntry> slots = TeamDoctorRequests.buildScheduleMap(item.schedules);

                itemAdapter.setSlots(slots);
            } else
            {
                binding.price.setEnabled(true);
                binding.price.setClickable(true);
                binding.price.setBackgroundResource(R.drawable.doctor_suggest);
                binding.faceDoctor.setClickable(true);
                binding.faceDoctor.setEnabled(true);
            }

        }
    }


    /**
     * Counts with AccountValidator.countChars instead of String.length.
     */
    public static int getNameLength(String name) {
        return AccountValidator.countChars(name);
    }
}
