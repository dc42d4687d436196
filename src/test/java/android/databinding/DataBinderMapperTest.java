/*
 * Walks every constant of R.layout, keeps each layout whose tag "layout/<name>_0" the
 * DataBinderMapper maps back to the same id, inflates it through DataBindingUtil and checks that
 * every public non-static view or nested binding field is set. Problems are collected instead of
 * thrown, so one run lists every broken layout. A second test pins how tag lookup treats other
 * tags.
 */
package android.databinding;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.sellarel.doctor.kidney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of the binding mapper inflates through DataBindingUtil into its binding class with
 * the views that the code reads through it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    private final DataBinderMapper mapper = new DataBinderMapper();

    @Test
    public void everyMappedLayoutBindsToItsClassWithItsViews() throws Exception {
        // Layouts may resolve theme attributes, so inflation uses the application wrapped in
        // AppTheme rather than a bare context.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            // R.layout fields are static ints, hence the null receiver.
            int id = layout.getInt(null);
            // Unknown tags look up as 0 (see the second test), so layouts without a binding are
            // skipped and never counted.
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
                if (binding == null) {
                    failures.add(layout.getName() + ": no binding");
                    continue;
                }
                for (Field field : binding.getClass().getFields()) {
                    boolean view = View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType());
                    // Nested bindings of included layouts are checked like views; a null one is
                    // recorded and the loop goes on.
                    if (view && !Modifier.isStatic(field.getModifiers()) && field.get(binding) == null) {
                        failures.add(layout.getName() + ": " + field.getName() + " missing");
                    }
                }
                // Counted even when fields were missing, so the count tracks inflated layouts
                // while the list carries field problems.
                bound++;
            } catch (RuntimeException e) {
                // Only runtime inflation errors are caught; a checked reflection error from
                // field.get still ends the test.
                failures.add(layout.getName() + ": " + e);
            }
        }
        assertEquals(failures.toString(), 0, failures.size());
        // Adding or dropping a data-binding layout changes this count.
        assertEquals(230, bound);
    }

    @Test
    public void tagLookupKnowsOnlyExactLayoutTags() {
        // Only the exact "_0" tag resolves; suffix "_1" and a null tag both give 0, and layout id
        // 0 gives no binder.
        assertEquals(R.layout.activity_register, mapper.getLayoutId("layout/activity_register_0"));
        assertEquals(0, mapper.getLayoutId("layout/activity_register_1"));
        assertEquals(0, mapper.getLayoutId(null));
        assertTrue(mapper.getDataBinder(null, new View(RuntimeEnvironment.getApplication()), 0) == null);
    }
}
