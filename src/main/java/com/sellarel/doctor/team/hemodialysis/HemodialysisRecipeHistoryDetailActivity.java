/*
 * Shows a past hemodialysis prescription. start passes the recipe, service and sync ids as extras,
 * and onCreate checks them, sets up the action bar, then fetches the recipe through
 * HemodialysisApi with the signed-in account's token. The result is delivered on the main thread,
 * where showRecipe copies each field into the bound views, blanking nulls and showing the
 * anticoagulant rows only when that flag is "Y".
 */
package com.sellarel.doctor.team.hemodialysis;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.binding.ActivityHemodialysisRecipeHistoryDetailBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.hemodialysis.model.HemodialysisRecipe;
import com.sellarel.doctor.team.hemodialysis.api.HemodialysisApi;
import com.sellarel.framework.util.MainThreadScheduler;

/**
 * 血透历史处方查看
 */
public class HemodialysisRecipeHistoryDetailActivity extends BaseActivity implements View.OnClickListener {

    ActivityHemodialysisRecipeHistoryDetailBinding binding;

    /**
     * Ids come from the launching Intent; -1 marks a missing extra and makes onCreate close the
     * screen.
     */
    int recipeId;
    int serviceId;
    int syncId;

    public static void start(Context context, Integer recipeId, Integer serviceId, Integer syncId) {
        Intent intent = new Intent(context, HemodialysisRecipeHistoryDetailActivity.class);
        intent.putExtra("recipe_id", recipeId);
        // The key "servicee_id" is read back verbatim in onCreate, so both sides must keep the
        // same spelling.
        intent.putExtra("servicee_id", serviceId);
        intent.putExtra("sync_id", syncId);
        context.startActivity(intent);
    }

    /**
     * The title and back button use ids from the imported R, while the back icon comes from
     * com.sellarel.doctor.kidney.R. The activity itself handles the click.
     */
    protected void injectViews() {
        ((TextView) findViewById(R.id.actionbar_title)).setText("血透处方");
        ImageButton imgBtn = (ImageButton) findViewById(R.id.actionbar_left);
        imgBtn.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        imgBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_hemodialysis_recipe_history_detail);

        // Extras are read with -1 as the default, so an absent value can be told apart from a real
        // id of 0.
        recipeId = getIntent().getIntExtra("recipe_id", -1);
        serviceId = getIntent().getIntExtra("servicee_id", -1);
        syncId = getIntent().getIntExtra("sync_id", -1);

        // Zero passes, but any negative id closes the screen. The return skips view setup and the
        // network request, which would otherwise run with these ids.
        if (recipeId < 0 || serviceId < 0 || syncId < 0) {
            finish();
            return;
        }

        injectViews();
        injectLayout();
    }

    private void injectLayout() {
        // The second argument is passed as null. observeOn delivers results on the main thread,
        // which showRecipe needs because it writes to views.
        addSubscription(HemodialysisApi.fetchRecipe(AccountProxy
                .getInstance()
                .getAccount()
                .getAccessToken(), null, syncId, serviceId, recipeId)
                .observeOn(MainThreadScheduler.create())
                .subscribe(new DispatchSubscribe(HemodialysisRecipeHistoryDetailActivity.this) {
                    @Override
                    public void onNext(Object data) {
                        // The subscriber receives Object, so the result is cast here; the inner
                        // showRecipe drops a null result.
                        HemodialysisRecipe recipe = (HemodialysisRecipe) data;
                        showRecipe(recipe);
                    }

                    public void showRecipe(HemodialysisRecipe recipe) {
                        if (recipe != null) {
                            HemodialysisRecipeHistoryDetailActivity.this.showRecipe(recipe);
                        }
                    }
                }));
    }

    private void showRecipe(final HemodialysisRecipe recipe) {
        // Each nullable field falls back to an empty string, and numbers go through
        // String.valueOf; for example, an age of 56 shows as "56".
        binding.nameText.setText(recipe.getName() != null ? recipe.getName() : "");
        binding.ageText.setText(recipe.getAge() != null ? String.valueOf(recipe.getAge()) : "");
        binding.diagnosisText.setText(recipe.getDiagnosis() != null ? recipe.getDiagnosis() : "");
        binding.weightText.setText(recipe.getWeight() != null ? String.valueOf(recipe.getWeight()) : "");
        binding.dialysisTimeText.setText(recipe.getDialysisTime() != null ? recipe.getDialysisTime() : "");
        binding.dryWeightText.setText(recipe.getDryWeight() != null ? recipe.getDryWeight() : "");
        binding.heartRateText.setText(recipe.getHeartRate() != null ? String.valueOf(recipe.getHeartRate()) : "");
        binding.prescriptionText.setText(recipe.getPrescription() != null ? recipe.getPrescription() : "");
        binding.noteText.setText(recipe.getNote() != null ? recipe.getNote() : "");
        binding.frequencyText.setText(recipe.getFrequency() != null ? String.valueOf(recipe.getFrequency()) : "");
        // TextUtils.equals treats null as unequal, so only an exact "Y" checks the box and reveals
        // the drug, amount and dose rows. "N", "y" or null hide them.
        if (TextUtils.equals("Y", recipe.getAnticoagulant())) {
            binding.anticoagulantCheck.setChecked(true);
            binding.anticoagulantDrugText.setText(recipe.getAnticoagulantDrug() != null ? recipe.getAnticoagulantDrug() : "");
            binding.anticoagulantAmountText.setText(recipe.getAnticoagulantAmount() != null ? String.valueOf(recipe.getAnticoagulantAmount()) : "");
            binding.anticoagulantDoseText.setText(recipe.getAnticoagulantDose() != null ? recipe.getAnticoagulantDose() : "");
            binding.anticoagulantDrugRow.setVisibility(View.VISIBLE);
            binding.anticoagulantAmountRow.setVisibility(View.VISIBLE);
            binding.anticoagulantDoseRow.setVisibility(View.VISIBLE);
        } else {
            binding.anticoagulantCheck.setChecked(false);
            binding.anticoagulantDrugRow.setVisibility(View.GONE);
            binding.anticoagulantAmountRow.setVisibility(View.GONE);
            binding.anticoagulantDoseRow.setVisibility(View.GONE);
        }
        binding.remarkText.setText(recipe.getRemark() != null ? recipe.getRemark() : "");
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other click routed here does nothing.
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
        }
    }
}
