/*
 * Finds every layout file under src/main/res/layout whose text includes a tool_bar_ layout but
 * that is not itself one of those layouts. Each such layout is inflated by the id that reflection
 * finds on R.layout, measured and laid out at a fixed 360x640dp screen, and the roots of its
 * included bars are found by their data-binding tags. Each bar's height is checked against the
 * theme's action bar size. Failures are gathered across all layouts and reported together in one
 * assertion message.
 */
package com.sellarel.doctor;

import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellarel.doctor.kidney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout that includes a tool bar, drawn at 360x640dp, keeps its bar within the action
 * bar's height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolbarHeightTest {

    @Test
    public void noToolBarIsTallerThanTheActionBar() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
        // The action bar size comes from AppTheme and is converted to pixels with this
        // configuration's xhdpi density of 2.0, so each dp counts twice.
        int barHeight = TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        // At density 2.0 the screen is 720 by 1280 pixels.
        int width = Math.round(360 * context.getResources().getDisplayMetrics().density);
        int height = Math.round(640 * context.getResources().getDisplayMetrics().density);
        List<String> failures = new ArrayList<>();
        int checked = 0;
        // The path is relative, so it resolves only when the working directory is the module
        // directory.
        for (File file : new File("src/main/res/layout").listFiles()) {
            // Removing the ".xml" extension leaves the name of the matching R.layout field.
            String name = file.getName().replace(".xml", "");
            // This is a text search, so any mention of "@layout/tool_bar_" in the file, even
            // inside an XML comment, selects the layout.
            if (name.startsWith("tool_bar_") || !new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("@layout/tool_bar_")) {
                continue;
            }
            FrameLayout screen = new FrameLayout(context);
            // Reflection turns the file name into a resource id; a file with no matching R.layout
            // field throws here.
            LayoutInflater.from(context).inflate(R.layout.class.getField(name).getInt(null), screen, true);
            // Exact specs make the root fill the whole screen, whatever its content asks for.
            screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, width, height);
            List<View> bars = new ArrayList<>();
            collectBars(screen, bars);
            // A layout that names a bar but shows no tagged bar root counts as a failure.
            if (bars.isEmpty()) {
                failures.add(name + ": no bar");
            }
            for (View bar : bars) {
                if (bar.getHeight() > barHeight) {
                    failures.add(name + ": " + bar.getHeight() + "px");
                }
            }
            checked++;
        }
        // Guards against an empty or missing selection passing without checking anything.
        assertTrue(checked > 0);
        assertEquals(failures.toString(), 0, failures.size());
    }

    /** The roots of the included bars: each tool_bar_* layout tags its root "layout/tool_bar_..._0". */
    private static void collectBars(View view, List<View> bars) {
        // Walks the tree depth first, so bars nested anywhere, including inside other bars, are
        // collected.
        if (view.getTag() instanceof String && ((String) view.getTag()).startsWith("layout/tool_bar_")) {
            bars.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }
}
