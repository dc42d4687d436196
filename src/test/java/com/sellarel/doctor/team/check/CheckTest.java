/*
 * Exercises the check-sheet input and custom-check screens against a stub server. setUp logs an
 * account in through AccountProxy with a token the store maps to a user. It also empties the
 * stored measures and gives the "blood" module two factors, so each test starts with no measures
 * and a two-row sheet. The screens are started from a headless fragment inside a bare
 * FragmentActivity, and what they upload is read back from the store's measures. The last test
 * reaches the same screens from the patient's page instead.
 */
package com.sellarel.doctor.team.check;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.base.cache.datacache.CacheDataController;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.doctor.team.patient.data.fragment.PatientCheckListContainerActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.mcloud.data.bean.dbtable.CacheData;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;
import com.sellarel.widget.SelectableTagsView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check sheets of a patient: a module's factor values with hospital, date and remark, and a
 * custom check.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Removing this token entry later is what makes the upload in the retry test fail.
        server.store.tokens.put("token-check", "13800000401");
        Account account = new Account();
        // The parsed account has id 401 and this token; 401 is also the user whose cache holds the
        // custom check's hospitals.
        Account.parse(new JSONObject("{\"id\": 401, \"access_token\": \"token-check\"}"), account);
        AccountProxy.getInstance().login(account);
        server.store.measures.clear();
        List<Map<String, Object>> factors = new ArrayList<>();
        // The cname is what the sheet shows as each row's label, as the first test asserts.
        factors.add(map("name", "HGB", "cname", "血红蛋白", "unit", "g/L"));
        factors.add(map("name", "WBC", "cname", "白细胞", "unit", "10^9/L"));
        server.store.checkModules.put("blood", factors);
    }

    @Test
    public void aCheckSheetIsEnteredAndUploaded() {
        CheckListInputActivity screen = openSheet();
        RecyclerView rows = screen.findViewById(R.id.rv_factors);
        Idle.until(() -> rows.getAdapter().getItemCount() == 2);
        // Exact measure specs give the list a real size; without them it would lay out no rows to
        // read or fill in.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("血红蛋白", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_item_value)).setText(" 120 ");
        ((EditText) screen.findViewById(R.id.et_hospital)).setText("人民医院");
        ((EditText) screen.findViewById(R.id.et_remark)).setText("空腹");
        screen.findViewById(R.id.actionbar_right).performClick();

        Idle.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Map<String, Object> sheet = server.store.measures.get(0);
        assertEquals("blood", sheet.get("value_type"));
        assertEquals("人民医院", sheet.get("value_origin"));
        assertEquals("空腹", sheet.get("readme"));
        // item_label, patientid and value_type come from the arguments openSheet passes to start,
        // with patientid stored as a string.
        assertEquals("血常规", sheet.get("item_label"));
        assertEquals("88", sheet.get("patientid"));
        assertTrue(String.valueOf(sheet.get("values")).contains("\"name\":\"HGB\",\"cname\":\"血红蛋白\",\"unit\":\"g\\/L\",\"value\":\"120\""));
    }

    @Test
    public void aTooLongRemarkIsRefusedAndAFailedUploadOffersARetry() {
        CheckListInputActivity screen = openSheet();
        Idle.until(() -> ((RecyclerView) screen.findViewById(R.id.rv_factors)).getAdapter().getItemCount() == 2);
        // By the rule in the toast, 126 Chinese characters count as 126 × 2 = 252, which is over
        // the limit of 250, so saving is refused.
        char[] remark = new char[126];
        Arrays.fill(remark, '肾');
        ((EditText) screen.findViewById(R.id.et_remark)).setText(new String(remark));
        screen.findViewById(R.id.actionbar_right).performClick();
        assertEquals("备注总长度不得超过250（1个汉字占2个英文字母长度）。", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_remark)).setText("");
        // With its token gone the upload is rejected, which must bring up the failure dialog
        // instead of finishing the screen.
        server.store.tokens.remove("token-check");
        screen.findViewById(R.id.actionbar_right).performClick();
        // The wait checks the dialog's message text, since the failure dialog appears only once
        // the rejected request returns.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && screen.getString(R.string.up_data_fail).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertFalse(screen.isFinishing());
        // Neither refused attempt stored anything.
        assertTrue(server.store.measures.isEmpty());
    }

    @Test
    public void aCustomCheckIsSavedAndItsHospitalOfferedNextTime() {
        CustomCheckAddActivity screen = openCustom();
        ((EditText) screen.findViewById(R.id.et_hospital)).setText("中心医院");
        ((EditText) screen.findViewById(R.id.et_item)).setText("尿酸");
        ((EditText) screen.findViewById(R.id.et_value)).setText("420");
        ((EditText) screen.findViewById(R.id.et_unit)).setText("μmol/L");
        screen.findViewById(R.id.actionbar_right).performClick();

        Idle.until(screen::isFinishing);
        Map<String, Object> sheet = server.store.measures.get(0);
        assertEquals("custom", sheet.get("value_type"));
        assertEquals("中心医院", sheet.get("value_origin"));
        assertTrue(String.valueOf(sheet.get("values")).contains("\"value\":\"420\""));

        // The saved hospital is written in the background to user 401's cache under
        // check/check_hospt, and the next screen builds its tags from there.
        Idle.until(() -> String.valueOf(CacheData.convert(CacheDataController.read(401, "check", "check_hospt"))).contains("中心医院"));
        CustomCheckAddActivity next = openCustom();
        SelectableTagsView hospitals = next.findViewById(R.id.hospital_tags);
        Idle.until(() -> hospitals.getChildCount() > 0);
        // The newest hospital is the last tag; tapping it copies its text into the hospital field.
        View newest = hospitals.getChildAt(hospitals.getChildCount() - 1);
        assertEquals("中心医院", ((TextView) newest).getText().toString());
        newest.performClick();
        assertEquals("中心医院", ((EditText) next.findViewById(R.id.et_hospital)).getText().toString());
    }

    @Test
    public void theCheckSheetsOfThePatientsPageOpenAModulesInputAndTheCustomCheck() {
        // The module list takes its titles from checkTitles, so the first entry reads "血常规".
        server.store.checkTitles.put("blood", "血常规");
        // The patient 4011 and service 402 given here are what the upload must carry, as checked
        // further down.
        PatientDataActivity page = Patients.openPage(server, 4011, "周红", 402);
        page.findViewById(R.id.rl_checklist).performClick();
        PatientCheckListContainerActivity sheets = Robolectric.buildActivity(PatientCheckListContainerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("检查单", ((TextView) sheets.findViewById(R.id.actionbar_title)).getText().toString());
        ViewGroup rows = (ViewGroup) sheets.findViewById(R.id.fragment);
        // The fragment's first child holds two entries: the blood module, and a second that opens
        // the custom check.
        Idle.until(() -> ((ViewGroup) rows.getChildAt(0)).getChildCount() == 2);
        ViewGroup modules = (ViewGroup) rows.getChildAt(0);
        assertEquals("血常规", ((TextView) modules.getChildAt(0)).getText().toString());

        modules.getChildAt(0).performClick();
        CheckListInputActivity input = Robolectric.buildActivity(CheckListInputActivity.class, shadowOf(sheets).getNextStartedActivity()).setup().get();
        assertEquals("血常规", ((TextView) input.findViewById(R.id.actionbar_title)).getText().toString());
        Idle.until(() -> ((RecyclerView) input.findViewById(R.id.rv_factors)).getAdapter().getItemCount() == 2);
        ((EditText) input.findViewById(R.id.et_hospital)).setText("人民医院");
        input.findViewById(R.id.actionbar_right).performClick();
        Idle.until(input::isFinishing);
        assertEquals("4011", server.store.measures.get(0).get("patientid"));
        assertEquals("402", server.store.measures.get(0).get("serviceid"));

        modules.getChildAt(1).performClick();
        assertEquals(CustomCheckAddActivity.class.getName(), shadowOf(sheets).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * commitNow attaches the fragment at once, so getActivity() is set when start() is called with
     * it, and the started intent can be read from the host's shadow.
     */
    private static Fragment patientData() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "data").commitNow();
        return fragment;
    }

    private static CheckListInputActivity openSheet() {
        Fragment fragment = patientData();
        // The 88 becomes the uploaded patientid and "血常规" the item_label, as the first test
        // checks.
        CheckListInputActivity.start(fragment, "blood", 88, 7, "血常规", 11);
        return Robolectric.buildActivity(CheckListInputActivity.class, shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
    }

    private static CustomCheckAddActivity openCustom() {
        Fragment fragment = patientData();
        CustomCheckAddActivity.start(fragment, 88, 7, "其他", 12);
        return Robolectric.buildActivity(CustomCheckAddActivity.class, shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
    }

    /**
     * The arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException,
     * and a key that is not a String throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
