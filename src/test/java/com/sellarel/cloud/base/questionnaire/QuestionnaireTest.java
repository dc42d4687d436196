/*
 * Covers the questionnaire screens: the read-only page, the editor with its option bottom sheet,
 * and the answer rules. Each test logs in doctor 91 against a stub server, stores a questionnaire
 * under "<patient>/<type>" and drives the screens. Questions are plain maps; the test keeps the
 * list it stores and later reads saved answers from those same maps. RecyclerView rows exist only
 * after measure and layout, so tests lay the list out before touching a row.
 */
package com.sellarel.cloud.base.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.questionnaire.bean.QuestionItem;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityQuestionnaireBinding;
import com.sellarel.doctor.kidney.binding.ActivityQuestionnaireEditBinding;
import com.sellarel.doctor.kidney.binding.FragmentQuestionnaireSelectBinding;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.testing.Idle;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's questionnaire: shown with its answers, edited (choices in the bottom sheet, text
 * typed in) and saved; the rules of the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        // The doctor is found by phone and the token maps to that phone; the account holds only
        // the token.
        server = StubServer.start();
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("doctorid", 91);
        doctor.put("phone", "13800000091");
        server.store.doctors.put("13800000091", doctor);
        server.store.tokens.put("token-91", "13800000091");
        Account account = new Account();
        account.setAccessToken("token-91");
        AccountProxy.getInstance().login(account);
    }

    @Test
    public void aDoctorFillsInAPatientsQuestionnaire() {
        List<Map<String, Object>> questions = diseaseQuestions();
        server.store.questionnaires.put("501/_disease", questions);
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionnaireActivity.start(patientPage, "501", "_disease", "疾病信息", true);
        QuestionnaireActivity shown = Robolectric.buildActivity(QuestionnaireActivity.class,
                shadowOf(patientPage).getNextStartedActivity()).setup().get();
        // The page's binding hangs on the first child of the content frame.
        ActivityQuestionnaireBinding page = DataBindingUtil.getBinding(((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0));
        // The right button shows the edit label only once the questionnaire has loaded.
        Idle.until(() -> "编辑".contentEquals(page.actionbar.actionbarRight.getText()));
        assertEquals("疾病信息", page.actionbar.actionbarTitle.getText().toString());

        page.actionbar.actionbarRight.performClick();
        // Editing is started for a result, so the editor is built from that intent.
        Intent edit = shadowOf(shown).getNextStartedActivityForResult().intent;
        QuestionnaireEditActivity editor = Robolectric.buildActivity(QuestionnaireEditActivity.class, edit).setup().get();
        RecyclerView rows = editor.findViewById(R.id.rv_questions);
        layout(rows);
        // The second question depends on "history" being "1"; unanswered, its row is hidden.
        assertEquals(View.GONE, rows.getChildAt(1).getVisibility());

        rows.getChildAt(0).findViewById(R.id.tv_value).performClick();
        // Runs the fragment transaction so the sheet tagged "options" exists.
        ShadowLooper.idleMainLooper();
        QuestionnaireSelectFragment sheet = (QuestionnaireSelectFragment) editor.getSupportFragmentManager().findFragmentByTag("options");
        FragmentQuestionnaireSelectBinding options = DataBindingUtil.getBinding(sheet.getView());
        // The first option carries value "1".
        options.optionLayout.getChildAt(0).performClick();
        options.btnConfirm.performClick();
        ShadowLooper.idleMainLooper();
        // Lays out again so rebound rows show the new answer and the newly met condition.
        layout(rows);
        assertEquals("有", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(1).getVisibility());
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_value)).setText("高血压");

        binding(editor).titleBar.tvRight.performClick();
        Idle.until(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The saved value is the option's value, not its label.
        assertEquals("1", questions.get(0).get("value"));
        assertEquals("高血压", questions.get(1).get("value"));
    }

    @Test
    public void aBlankVisibleQuestionBlocksSavingUnlessEmptyAnswersAreAllowed() {
        List<Map<String, Object>> questions = diseaseQuestions();
        server.store.questionnaires.put("502/_disease", questions);
        QuestionnaireEditActivity editor = openEditor("502", false);
        binding(editor).titleBar.tvRight.performClick();
        assertEquals("您还有未完成的题目", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // A second editor on the same questionnaire, now with empty answers allowed.
        editor = openEditor("502", true);
        binding(editor).titleBar.tvRight.performClick();
        Idle.until(editor::isFinishing);
        // The visible blank question is saved with an explicit null value, while the hidden one
        // gets no value key at all.
        assertNull(questions.get(0).get("value"));
        assertFalse(questions.get(1).containsKey("value"));
    }

    @Test
    public void aQuestionnaireWithoutQuestionsClosesItsPage() {
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionnaireActivity.start(patientPage, "503", "_none", "无", false);
        QuestionnaireActivity shown = Robolectric.buildActivity(QuestionnaireActivity.class,
                shadowOf(patientPage).getNextStartedActivity()).setup().get();
        // The page closes by itself and explains why in a toast.
        Idle.until(shown::isFinishing);
        assertEquals("问卷不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSingleChoiceKeepsTheLastTappedOption() {
        List<Map<String, Object>> questions = diseaseQuestions();
        questions.get(0).put("value", "1");
        server.store.questionnaires.put("504/_disease", questions);
        QuestionnaireEditActivity editor = openEditor("504", false);
        RecyclerView rows = editor.findViewById(R.id.rv_questions);
        layout(rows);
        assertEquals("有", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tv_value).performClick();
        ShadowLooper.idleMainLooper();
        QuestionnaireSelectFragment sheet = (QuestionnaireSelectFragment) editor.getSupportFragmentManager().findFragmentByTag("options");
        TagFlowLayout tags = DataBindingUtil.<FragmentQuestionnaireSelectBinding>getBinding(sheet.getView()).optionLayout;
        assertTrue(tags.getChildAt(0).isSelected());
        // Tapping the second option replaces the first; confirming writes its value "0" straight
        // into the adapter's item.
        tags.getChildAt(1).performClick();
        DataBindingUtil.<FragmentQuestionnaireSelectBinding>getBinding(sheet.getView()).btnConfirm.performClick();
        QuestionItem first = ((com.sellarel.cloud.base.questionnaire.adapter.PatientInfoAdapter) rows.getAdapter()).getItems().get(0);
        assertEquals("0", first.getValue());
    }

    /**
     * Builds the editor intent by hand, so the extra keys must match what the editor reads.
     */
    private QuestionnaireEditActivity openEditor(String id, boolean allowEmpty) {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), QuestionnaireEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", "_disease");
        intent.putExtra("title", "疾病信息");
        intent.putExtra("is_allow_empty", allowEmpty);
        QuestionnaireEditActivity editor = Robolectric.buildActivity(QuestionnaireEditActivity.class, intent).setup().get();
        // The right button shows the finish label only after the questions have loaded.
        Idle.until(() -> "完成".contentEquals(binding(editor).titleBar.tvRight.getText()));
        return editor;
    }

    /**
     * The editor's binding hangs on the first child of the content frame.
     */
    private static ActivityQuestionnaireEditBinding binding(QuestionnaireEditActivity editor) {
        return DataBindingUtil.getBinding(((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * A fixed 480 by 1600 frame gives the list room to lay out both rows.
     */
    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
    }

    /** A single choice (有/无) and a text question shown only while the first is answered 有. */
    private static List<Map<String, Object>> diseaseQuestions() {
        // The first question, type 100, offers values "1" and "0"; the second, type 102, lists one
        // condition map requiring "history" to be "1". The returned list is mutable so tests can
        // change answers before storing it.
        Map<String, Object> yes = option("1", "有");
        Map<String, Object> no = option("0", "无");
        Map<String, Object> history = new LinkedHashMap<>();
        history.put("key", "history");
        history.put("title", "既往病史");
        history.put("type", 100);
        history.put("options", Arrays.asList(yes, no));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("key", "detail");
        detail.put("title", "病史详情");
        detail.put("type", 102);
        Map<String, Object> condition = new HashMap<>();
        condition.put("history", "1");
        detail.put("conditions", Arrays.asList(condition));
        return new ArrayList<>(Arrays.asList(history, detail));
    }

    /**
     * An option pairs the stored value with its shown text; the map keeps that key order.
     */
    private static Map<String, Object> option(String value, String text) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("value", value);
        option.put("text", text);
        return option;
    }
}
