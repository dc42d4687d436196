/*
 * Runs the drug screens against a stub server seeded with one catalogue drug that has a barcode. A
 * search by part of the name lists that drug, and tapping the result adds it to the patient's
 * drugs in the store, keyed by the patient id as a string. The barcode tests type a code into the
 * scan screen. A code the lookup site knows joins the catalogue and opens the add screen; a code
 * nobody knows shows a failed view that can rescan or report the drug. openUseDrug and openScan
 * build these screens from the intents their launchers record.
 */
package com.sellarel.doctor.team.drug;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.doctor.bean.TransferInfo;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drugs a patient uses: searching the catalogue and adding one, and the barcode look-up (the
 * server, then the drug look-up site).
 */
@RunWith(RobolectricTestRunner.class)
public class DrugTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 301, "药师医生");
        // Both lists are cleared, so the seeded drug is catalogue entry 0 and the patient starts
        // with no drugs.
        server.store.medicines.clear();
        server.store.patientMedicines.clear();
        server.store.medicines.add(map("id", 31, "medicinename", "硝苯地平", "specification", "10mg", "barcode", "6900000000011"));
    }

    @Test
    public void aFoundDrugIsAddedToWhatThePatientUses() {
        UseDrugActivity screen = openUseDrug();
        ((EditText) screen.findViewById(R.id.et_keyword)).setText("硝苯");
        screen.findViewById(R.id.btn_search).performClick();
        LinearLayout results = screen.findViewById(R.id.layout_results);
        Idle.until(() -> results.getChildCount() == 1);
        // Each result reads as the name and the specification joined by a space.
        assertEquals("硝苯地平 10mg", ((TextView) results.getChildAt(0)).getText().toString());
        results.getChildAt(0).performClick();

        Idle.until(screen::isFinishing);
        // The patient's drugs are keyed by the index set in openUseDrug, as a string.
        List<Map<String, Object>> used = server.store.patientMedicines.get("88");
        assertEquals("硝苯地平", used.get(0).get("medicinename"));
    }

    @Test
    public void thePatientsPageAddsADrugForThePatient() {
        PatientDataActivity page = Patients.openPage(server, 3011, "孙丽", 302);
        // From the patient's page, the drug entry opens DrugManagerActivity, and the drug is then
        // stored for patient 3011.
        page.findViewById(R.id.rl_current_medicine).performClick();
        DrugManagerActivity screen = Robolectric.buildActivity(DrugManagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_keyword)).setText("硝苯");
        screen.findViewById(R.id.btn_search).performClick();
        LinearLayout results = screen.findViewById(R.id.layout_results);
        Idle.until(() -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();

        Idle.until(screen::isFinishing);
        assertEquals("硝苯地平", server.store.patientMedicines.get("3011").get(0).get("medicinename"));
    }

    @Test
    public void anUnknownBarcodeIsLookedUpOnTheSiteAndJoinsTheCatalogue() {
        // The code is not in the catalogue, only in the store's lookup-site map, so the scan must
        // fall through to that map.
        server.store.lookupSite.put("6901234567892", map("name", "阿托伐他汀钙片", "specification", "20mg", "trademark", "立普妥", "company", "辉瑞"));
        DrugQrCodeActivity scan = openScan();
        ((EditText) scan.findViewById(R.id.et_barcode)).setText("6901234567892");
        scan.findViewById(R.id.btn_confirm).performClick();
        Idle.until(scan::isFinishing);

        // Once finished, the scan screen has started the add screen with the looked-up drug
        // already listed.
        Intent found = shadowOf(scan).getNextStartedActivity();
        AddUseDrugActivity search = Robolectric.buildActivity(AddUseDrugActivity.class, found).setup().get();
        LinearLayout results = search.findViewById(R.id.layout_results);
        assertEquals("阿托伐他汀钙片 20mg", ((TextView) results.getChildAt(0)).getText().toString());
        // The looked-up drug is appended after the seeded one, carrying the scanned barcode and
        // the site's company.
        Map<String, Object> added = server.store.medicines.get(1);
        assertEquals("6901234567892", added.get("barcode"));
        assertEquals("辉瑞", added.get("company"));
    }

    @Test
    public void aBarcodeNobodyKnowsShowsTheScanFailedViewAndRescanClearsIt() {
        DrugQrCodeActivity scan = openScan();
        ((EditText) scan.findViewById(R.id.et_barcode)).setText("6900000000999");
        scan.findViewById(R.id.btn_confirm).performClick();
        // A code known to neither the catalogue nor the site brings up the failed view; its rescan
        // button shows that the view is there.
        Idle.until(() -> scan.findViewById(R.id.rescan_button) != null);
        scan.findViewById(R.id.rescan_button).performClick();
        // Rescan removes the failed view and empties the code field, without finishing the screen
        // or starting another.
        Idle.until(() -> scan.findViewById(R.id.rescan_button) == null);
        assertEquals("", ((EditText) scan.findViewById(R.id.et_barcode)).getText().toString());
        assertTrue(!scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aDrugNobodyKnowsIsReportedFromTheScanFailedView() {
        DrugQrCodeActivity scan = openScan();
        ((EditText) scan.findViewById(R.id.et_barcode)).setText("6900000000777");
        scan.findViewById(R.id.btn_confirm).performClick();
        Idle.until(() -> scan.findViewById(R.id.submit_button) != null);
        // The failed view's submit button opens a report form with company and remark fields.
        scan.findViewById(R.id.submit_button).performClick();
        Idle.until(() -> scan.findViewById(R.id.et_company) != null);
        ((EditText) scan.findViewById(R.id.et_company)).setText("华润双鹤");
        ((EditText) scan.findViewById(R.id.et_remark)).setText("新包装");
        scan.findViewById(R.id.btn_submit).performClick();

        Idle.until(() -> scan.findViewById(R.id.et_company) == null);
        assertEquals("", ((EditText) scan.findViewById(R.id.et_barcode)).getText().toString());
        Map<String, Object> report = server.store.drugReports.get(0);
        // The report stores the barcode as its id and the patient index 88 as its syncid.
        assertEquals("6900000000777", report.get("id"));
        assertEquals("华润双鹤", report.get("company"));
        assertEquals("新包装", report.get("remark"));
        assertEquals("88", report.get("syncid"));
    }

    private static UseDrugActivity openUseDrug() {
        TransferInfo info = TransferInfo.create();
        // The index 88 is what the tests later find as the patient key and the report's syncid.
        info.index = 88;
        info.quantity = 7;
        info.note = "token-301";
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        UseDrugActivity.start(chat, info);
        return Robolectric.buildActivity(UseDrugActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    private static DrugQrCodeActivity openScan() {
        UseDrugActivity useDrug = openUseDrug();
        // The scan screen is reached through the use-drug screen's scan button.
        useDrug.findViewById(R.id.btn_scan).performClick();
        return Robolectric.buildActivity(DrugQrCodeActivity.class, shadowOf(useDrug).getNextStartedActivity()).setup().get();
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
