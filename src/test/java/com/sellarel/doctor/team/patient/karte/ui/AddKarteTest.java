package com.sellarel.doctor.team.patient.karte.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.karte.bean.KarteModule;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A record type with form modules opens the form editor; the filled fields are saved as the record.
 */
@RunWith(RobolectricTestRunner.class)
public class AddKarteTest {

    @Test
    public void aRecordAddedInTheFormKeepsTheFilledFields() throws Exception {
        StubServer server = StubServer.start();
        Patients.logIn(server, 54, "病历医生");
        KarteModule.KarteModuleParams params = new KarteModule.KarteModuleParams();
        params.modules = Arrays.asList(module("术前诊断"), module("手术名称"));
        params.type = 1;
        params.serviceId = 7;
        params.patientId = 8;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddKarteContainerActivity.class)
                .putExtra("KarteModule_List", params);
        AddKarteContainerActivity editor = Robolectric.buildActivity(AddKarteContainerActivity.class, intent).setup().get();
        ViewGroup fields = editor.findViewById(R.id.ll_modules);
        assertEquals(2, fields.getChildCount());
        ((EditText) fields.getChildAt(1)).setText("腹透置管术");
        editor.findViewById(R.id.btn_submit).performClick();

        Idle.until(editor::isFinishing);
        Map<String, Object> saved = server.store.kartes.get(server.store.nextId.get());
        assertEquals(8, saved.get("syncid"));
        assertEquals(1, saved.get("type"));
        assertEquals("手术名称：腹透置管术", saved.get("content"));
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("type", -1));
    }

    private static KarteModule module(String title) {
        KarteModule module = new KarteModule();
        module.title = title;
        return module;
    }
}
