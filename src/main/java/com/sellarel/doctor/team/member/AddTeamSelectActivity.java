/*
 * Screen for adding a studio with two choices: create one or search for one. Creating depends on
 * the account's authenticated value. A value of 0 opens a dialog that leads to authentication.
 * After an authentication screen returns OK, the create screen opens with request code 304.
 */
package com.sellarel.doctor.team.member;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityAddTeamSelectBinding;
import com.sellarel.doctor.setting.DoctorAuthenticationActivity;

/**
 * 添加工作室的选择列表界面
 */

public class AddTeamSelectActivity extends BaseActivity {


    ActivityAddTeamSelectBinding binding;

    private void initTitleBar() {
        binding.actionbar.actionbarTitle.setText("添加工作室");
        binding.actionbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.actionbar.actionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_team_select);
        initTitleBar();
        binding.createTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current account is read at click time, so a status changed since the screen
                // opened is picked up. 0 prompts for authentication; 1 and 2 both go straight to
                // creation; any other value does nothing.
                int authenticated = AccountProxy.getInstance().getCurrentAccount().getAuthenticated();
                switch (authenticated) {
                    case 0:
                        showCreateTeamDialog();
                        break;
                    case 1:
                    case 2:
                        TeamCreateActivity.launch(AddTeamSelectActivity.this, 304);
                        break;
                    default:
                        break;
                }
            }
        });
        binding.searchTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //查找工作室
                SearchTeamActivity.start(AddTeamSelectActivity.this, 303);
            }
        });
    }

    /**
     * Builds a dialog from the dialog_create_team layout. Its button starts authentication with
     * request code 305, and the close button only dismisses it.
     */
    private void showCreateTeamDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_create_team, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() has to come before the window calls. The content set afterwards replaces the
        // default alert content, and the transparent background lets the custom layout's own shape
        // show.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(layout);
        ((Button) layout.findViewById(R.id.b_goto_auth)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTeamSelectActivity.this.startActivityForResult(new Intent(AddTeamSelectActivity.this, DoctorAuthenticationActivity.class), 305);
                // Dismissed after starting the activity so the dialog is not left open when the
                // user returns.
                dialog.dismiss();
            }
        });
        ((ImageButton) layout.findViewById(R.id.ib_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Non-OK results are dropped first. Only 305 is handled: a successful authentication continues
     * into creation. Other request codes, including 303 and 304, do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 305://去授权认证返回的应对处理
                TeamCreateActivity.launch(this, 304);
                break;
        }
    }
}
