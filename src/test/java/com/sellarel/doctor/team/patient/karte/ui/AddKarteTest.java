/*
 * Seeds two text modules for record type 1, opens the medical record screen, picks the operation
 * note from the add sheet and fills only the second field of the generated form. After submitting,
 * the test finds the record under the store's latest id. It checks the record's patient, type and
 * content, and the type returned to the caller.
 */
package com.sellarel.doctor.team.patient.karte.ui;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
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
        // These are the modules for type 1, the type the operation-note button leads to. Each
        // module becomes one field in the form, so two modules give two children.
        server.store.karteModules.put(1, Arrays.asList(module("diagnosis", "术前诊断"), module("operation", "手术名称")));
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        KarteActivity.start(patientPage, 7, 8);
        KarteActivity screen = Robolectric.buildActivity(KarteActivity.class, shadowOf(patientPage).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.ll_add_record).performClick();
        // The add sheet is a dialog fragment shown under this tag; it does not exist right after
        // the click, so the test polls for it.
        Idle.until(() -> screen.getSupportFragmentManager().findFragmentByTag("BottomFragment") != null);
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomFragment"))
                .getDialog().findViewById(R.id.tv_operation_note).performClick();
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        AddKarteContainerActivity editor = Robolectric.buildActivity(AddKarteContainerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ViewGroup fields = editor.findViewById(R.id.ll_modules);
        assertEquals(2, fields.getChildCount());
        ((EditText) fields.getChildAt(1)).setText("腹透置管术");
        // Only the second field was filled, and the saved content holds that field's title and
        // text alone, so an empty field is left out.
        editor.findViewById(R.id.btn_submit).performClick();

        Idle.until(editor::isFinishing);
        // nextId holds the last id handed out, and the test reads the new record under that id.
        Map<String, Object> saved = server.store.kartes.get(server.store.nextId.get());
        assertEquals(8, saved.get("syncid"));
        assertEquals(1, saved.get("type"));
        assertEquals("手术名称：腹透置管术", saved.get("content"));
        // The editor reports type 1 back in its result intent.
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("type", -1));
    }

    private static Map<String, Object> module(String key, String title) {
        Map<String, Object> module = new HashMap<>();
        module.put("key", key);
        module.put("title", title);
        module.put("type", "text");
        return module;
    }
}
