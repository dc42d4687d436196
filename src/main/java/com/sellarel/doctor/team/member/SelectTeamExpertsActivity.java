/*
 * Shows a searchable list of doctors and returns the one the user picks to the caller. Every
 * search goes through loadExperts: once with an empty keyword at start, after each 300 ms pause in
 * typing, and at once when the search key is pressed. Results are sorted before they reach the
 * adapter. Tapping a row's select view ends the screen with RESULT_OK and that Doctor as an extra.
 */
package com.sellarel.doctor.team.member;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySelectTeamExpertsBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.team.controller.TeamDoctorRequests;
import com.sellarel.doctor.team.member.adapter.DoctorSelectAdapter;
import com.sellarel.doctor.util.DoctorSorter;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//选择专家
public class SelectTeamExpertsActivity extends BaseActivity {

  ActivitySelectTeamExpertsBinding binding;
  DoctorSelectAdapter adapter;
  /**
   * Kept outside addSubscription, so the unsubscribeAll() call in loadExperts leaves the search
   * watcher running; it is released by hand in onDestroy.
   */
  private Subscription textChangeSubscription;

  private void injectViews() {
    binding.titleBar.tvTitle.setText("选择专家");
    binding.titleBar.ivBack.setImageResource(R.drawable.public_ic_back);
    binding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_select_team_experts);

    injectViews();
    bindClickEvents();
    // The first load uses an empty keyword, which also sets the total-count hint.
    loadExperts("");
    injectLayout();
  }

  @Override
  protected void onDestroy() {
    if (textChangeSubscription != null) {
      textChangeSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  private void injectLayout() {
    // Text events are taken on the main thread and debounced, so only the text present 300 ms
    // after the last change is used. They are moved back to the main thread because loadExperts
    // touches views. Typed text is not trimmed here, unlike on the search-key path.
    textChangeSubscription = RxTextView.textChangeEvents(binding.etSearch).subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.io())
        .debounce(300, TimeUnit.MILLISECONDS)
        .map(new Func1<TextViewTextChangeEvent, String>() {
          @Override
          public String call(TextViewTextChangeEvent o) {
            return toText(o);
          }

          public String toText(TextViewTextChangeEvent event) {
            return event.text().toString();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleSubscriber() {
          @Override
          public void onNext(Object o) {
            handleResult((String) o);
          }

          public void handleResult(String s) {
            super.onNext(s);
            loadExperts(s);
          }
        });

    binding.etSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 84 为搜索键
        if (keyCode == 84) {
          String keywords = binding.etSearch.getText().toString().trim();
          loadExperts(keywords);
        }
        // Returning false lets the key event still get its normal handling.
        return false;
      }
    });
  }

  private void bindClickEvents() {
    adapter = new DoctorSelectAdapter();

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.addItemDecoration(new SimpleItemDecoration(this));
    binding.recyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only taps on the select view inside a row choose a doctor; taps elsewhere in the row do
        // nothing.
        if (view.getId() == R.id.tv_reason_select) {
          Doctor doctor = (Doctor) adapter.getData().get(position);
          Intent i = new Intent();
          i.putExtra(com.sellarel.doctor.bean.Doctor.TAG, doctor);
          setResult(RESULT_OK, i);
          finish();
        }
      }
    });
  }


  private void loadExperts(final String keyword) {
    Account account = AccountProxy.getInstance().getAccount();
    unsubscribeAll();
    addSubscription(
        TeamDoctorRequests.listDoctors(account.getAccessToken(), null, null, keyword)
            .subscribe(new DispatchSubscribe(this) {
              @Override
              public void onNext(Object o) {
                handleDoctors((List<Doctor>) o);
              }

              public void handleDoctors(List<Doctor> response) {
                super.onNext(response);

                // A null response clears the list instead of being sorted.
                if (response != null) {
                  List<Doctor> list = DoctorSorter.sortDoctors(response);
                  adapter.setData(list);
                } else {
                  adapter.setData((List<Doctor>) null);
                }
                // The hint counts results only for the unfiltered list: if 12 doctors come back it
                // reads 共有12位专家, while a keyword search leaves the previous hint in place.
                if (TextUtils.isEmpty(keyword)) {
                  binding.etSearch.setHint("共有" + adapter.getItemCount() + "位专家");
                }
              }

            }));
  }
}
