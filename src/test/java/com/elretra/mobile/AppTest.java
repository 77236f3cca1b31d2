/*
 * Robolectric tests checking the app's manifest and generated resources against the code that uses
 * them. launch follows the launch intent to MainActivity, checks the manifest label, icons and
 * splash theme, then creates the activity to confirm it ends up on AppTheme with matching theme
 * colors. resourceTable checks that every generated R id resolves to its own name and loads, and
 * bundledAssets checks two packaged assets.
 */
package com.elretra.mobile;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launch() throws Exception {
        var intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        var info = app.getApplicationInfo();
        // The activity theme read from the manifest is the splash theme, before MainActivity
        // replaces it.
        assertArrayEquals(new int[] {R.string.app_name, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, R.style.Theme_App_SplashScreen},
                new int[] {info.labelRes, info.icon, info.roundIconRes,
                        app.getPackageManager().getActivityInfo(intent.getComponent(), 0).theme});
        // setup() runs onCreate, so the theme checked below is the one MainActivity set.
        var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        var colors = activity.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
        assertArrayEquals(new int[] {R.style.AppTheme, app.getColor(R.color.colorPrimary), app.getColor(R.color.colorPrimaryDark)},
                new int[] {activity.getThemeResId(), colors.getColor(0, 0), colors.getColor(1, 0)});
    }

    @Test
    public void resourceTable() throws Exception {
        var res = app.getResources();
        // Each nested R class, such as R.string, is one resource type, and each of its static int
        // fields is one id.
        for (var type : R.class.getDeclaredClasses()) {
            var kind = type.getSimpleName();
            for (var field : type.getDeclaredFields()) {
                var id = field.getInt(null);
                // Dots become underscores in both package and entry, so
                // com.elretra.mobile:style/Theme.App.SplashScreen matches
                // com_elretra_mobile:style/Theme_App_SplashScreen.
                assertEquals("com_elretra_mobile:" + kind + "/" + field.getName(), res.getResourceName(id).replace('.', '_'));
                switch (kind) {
                    case "color" -> app.getColor(id);
                    case "integer" -> res.getInteger(id);
                    case "string" -> app.getString(id);
                    case "raw" -> res.openRawResource(id).close();
                    case "style" -> app.getTheme().applyStyle(id, true);
                    // Every other type, such as drawable and mipmap, must load as a drawable with
                    // a positive width.
                    default -> assertTrue(app.getDrawable(id).getIntrinsicWidth() > 0);
                }
            }
        }
    }

    @Test
    public void bundledAssets() throws Exception {
        var font = app.getResources().openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign);
        assertArrayEquals(new byte[] {0, 1, 0, 0}, font.readNBytes(4)); // TrueType
        assertEquals(96, app.getDrawable(R.drawable.node_modules_reactnavigation_elements_src_assets_backicon).getIntrinsicWidth());
    }
}
