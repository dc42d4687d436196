/*
 * Lets the user pick a date and time for a phone appointment and sends it as a reply to the team
 * message passed in through newInstance. The chosen date and time exist only as text in two views,
 * written in the patterns held by the three formatter fields. setDefaultDateTime fills that text,
 * the two pickers read and rewrite it, and submitAppointment parses it back. Submission joins the
 * parsed date and time and accepts the result only if it lies between now and 24 hours ahead. It
 * then sends a text reply under the current account's access token and, on success, finishes the
 * activity with RESULT_OK.
 */
package com.sellarel.doctor.team.msg.fragment.telephone;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.CustomTimePickerDialog;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.binding.FragmentTelAcceptBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TelAppointFragment extends ContentFragment {

    /**
     * Each text view holds a string in exactly one of these patterns, and every parse below uses
     * the same formatter that wrote it, so changing a pattern here changes the default, the
     * pickers and the submit check together.
     */
    SimpleDateFormat dateFormat      = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormat      = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateTimeFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    FragmentTelAcceptBinding binding ;
    TeamMessageBase          teamMessage;

    /**
     * The message goes into the fragment arguments rather than a field, so it is still there after
     * the fragment is recreated; onViewCreated reads it back, and submitAppointment needs its
     * messageId.
     */
    public static TelAppointFragment newInstance(TeamMessageBase teamMessage) {
        TelAppointFragment fragment = new TelAppointFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamMessageBase.TAG, teamMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the bar title, makes the back button close the activity, and hides the right button
     * with its listener cleared so no handler left by another screen stays attached.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();

        TextView title = (TextView) getActivity().findViewById(R.id.actionbar_title);
        title.setText("电话预约");

        ImageButton left = (ImageButton) getActivity().findViewById(R.id.actionbar_left);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        // throttleFirst drops further clicks for one second after the first one; the same guard on
        // the three view buttons keeps a double tap from opening two pickers or sending two
        // replies.
        addSubscription(RxView.clicks(left).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getActivity().finish();
            }
        }));

        ImageButton right = (ImageButton) getActivity().findViewById(R.id.actionbar_right);
        right.setOnClickListener(null);
        right.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        binding = DataBindingUtil.inflate(inflater, com.sellarel.doctor.kidney.R.layout.fragment_tel_accept, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle sis) {
        super.onViewCreated(view, sis);
        teamMessage = (TeamMessageBase) getArguments().getSerializable(TeamMessageBase.TAG);

        // Runs before any picker can open, so the pickers and the submit check start from text
        // that parses.
        setDefaultDateTime();

        addSubscription(RxView.clicks(binding.datePick).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showDatePicker();
            }
        }));

        addSubscription(RxView.clicks(binding.timePick).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showTimePicker();
            }
        }));

        addSubscription(RxView.clicks(binding.sendButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitAppointment();
            }
        }));
    }

    private void setDefaultDateTime() {
        Date current = new Date();
        current.setTime(current.getTime() + 30 * 60 * 1000);      // 默认时间设置为当前时间半小时候，否则不符合校验条件

        // Adding 1,800,000 ms to 14:05 writes today's date and 14:35; at 23:50 the time becomes
        // 00:20 and the date text rolls over to the next day.
        binding.dateText.setText(dateFormat.format(current));
        binding.timeText.setText(timeFormat.format(current));
    }

    /**
     * Opens the picker on the date currently shown, or on today if that text does not parse.
     */
    private void showDatePicker() {
        Calendar c = Calendar.getInstance(Locale.getDefault());

        try {
            c.setTime(dateFormat.parse(binding.dateText.getText().toString().trim()));
        } catch (ParseException e) {
            e.printStackTrace();

            c.setTime(new Date());
        }

        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar c = Calendar.getInstance(Locale.getDefault());
                // The dialog gives a zero-based month, the same base Calendar uses, so it passes
                // through unchanged; the time of day left in c does not matter because only the
                // date pattern is written.
                c.set(year, month, day);

                binding.dateText.setText(dateFormat.format(c.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * Opens a 24-hour picker on the time shown, or on the current time if that text does not
     * parse.
     */
    private void showTimePicker() {
        Calendar c = Calendar.getInstance(Locale.getDefault());

        try {
            c.setTime(timeFormat.parse(binding.timeText.getText().toString().trim()));
        } catch (ParseException e) {
            e.printStackTrace();

            c.setTime(new Date());
        }

        CustomTimePickerDialog dialog = new CustomTimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // Only hour and minute are set on today's calendar; the day is irrelevant because
                // only the HH:mm pattern is written back.
                Calendar c = Calendar.getInstance(Locale.getDefault());
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);

                binding.timeText.setText(timeFormat.format(c.getTime()));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        dialog.show();
    }

    /**
     * Every failed check shows a toast and returns before any request is made.
     */
    private void submitAppointment() {
        hideSoftKeyboard();

        StringBuilder appointmenttimemessage = new StringBuilder("");
        Date currentDate = new Date();
        Date dateSelected = null;
        Date timeSelected = null;

        String date = binding.dateText.getText().toString().trim();
        String time = binding.timeText.getText().toString().trim();
        String remark = null;

        if (TextUtils.isEmpty(date)) {
            ToastUtil.show(getContext(), "请选择约定日期！");
            return;
        }

        if (TextUtils.isEmpty(time)) {
            ToastUtil.show(getContext(), "请选择约定时间！");
            return;
        }

        // A parse failure leaves dateSelected null, so text that is present but malformed gets the
        // same toast as empty text.
        try {
            dateSelected = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (dateSelected == null) {
            ToastUtil.show(getContext(), "请选择约定日期！");
            return;
        }

        try {
            timeSelected = timeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (timeSelected == null) {
            ToastUtil.show(getContext(), "请选择约定时间！");
            return;
        }

        // dateSelected is midnight of the chosen day and timeSelected adds only its hour and
        // minute, so the combined instant has zero seconds and milliseconds.
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(dateSelected);

        Calendar timec = Calendar.getInstance(Locale.getDefault());
        timec.setTime(timeSelected);

        c.set(Calendar.HOUR_OF_DAY, timec.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, timec.get(Calendar.MINUTE));

        // 约定时间须在当前时间之后的24小时之内
        if (c.getTimeInMillis() < currentDate.getTime()) {
            ToastUtil.show(getContext(), "预约时间无法选择过去的时间，请重新输入");
            return;
        } else if (c.getTimeInMillis() - currentDate.getTime() > 24 * 60 * 60 * 1000) {
            ToastUtil.show(getContext(), "约定时间应在24小时内");
            return;
        }

        // The reply starts with 预约时间： followed by the combined value in yyyy-MM-dd HH:mm form.
        appointmenttimemessage.append("预约时间：").append(dateTimeFormat.format(c.getTime()));

        remark = binding.remarkText.getText().toString();
        // A blank remark is replaced by a fixed apology, so the reply always gets a newline and a
        // 备注： line.
        if (TextUtils.isEmpty(remark)) {
            remark = "十分抱歉，不能按时给您回电。";
        }

        if (!TextUtils.isEmpty(remark)) {
            appointmenttimemessage.append("\n备注：").append(remark);
        }

        final CustomDialogProgress dialog = new CustomDialogProgress(getContext());

        // The reply is addressed by the message's messageId; the progress dialog is handed to the
        // subscriber together with the context.
        addSubscription(TeamMessageApi.submitReply(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), teamMessage.messageId, appointmenttimemessage.toString(), null, false)
                .subscribe(new DispatchSubscribe(getContext(), dialog) {
                    @Override
                    public void onNext(Object object) {
                        // Each emitted item is cast to ApiResult and handled as a success.
                        onSuccess((ApiResult) object);
                    }

                    // Runs the base onNext first, then reports RESULT_OK to whatever started the
                    // activity and closes it.
                    public void onSuccess(ApiResult args) {
                        super.onNext(args);

                        TelAppointFragment.this.getActivity().setResult(Activity.RESULT_OK);
                        TelAppointFragment.this.getActivity().finish();
                    }
                }));
    }

}
