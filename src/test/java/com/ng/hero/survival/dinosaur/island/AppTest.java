/*
 * Robolectric tests that check the app's manifest and generated resources: the launcher activity
 * starts with the expected title and fullscreen window, the manifest icon, banner and Play
 * services metadata match their resources, every resource constant resolves to its own name, and
 * the LoadingImageView attributes parse. All tests read from the one application Context held in
 * the field.
 */
package com.ng.hero.survival.dinosaur.island;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startsLauncherActivity() throws Exception {
        var packages = context.getPackageManager();
        var launch = packages.getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent; setup() runs create, start and
        // resume, so title and window flags are set before the checks.
        var activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        // A nonzero result means the FLAG_FULLSCREEN bit is set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        var app = packages.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.drawable.app_banner, app.banner);
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version),
                app.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        for (var r : new Class<?>[] {R.class, com.ng.hero.survival.dinosaur.island.resources.R.class}) {
            for (var type : r.getClasses()) {
                // Styleable fields are int arrays and attribute indexes, not resource IDs; getInt
                // on an array field would throw.
                if (type.getSimpleName().equals("styleable")) continue;
                for (var field : type.getFields()) {
                    // For example, R.string.app_name must resolve to "<package>:string/app_name",
                    // so both R classes must use the app's package.
                    assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                            context.getResources().getResourceName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void loadingImageViewAttributes() {
        var set = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true").build(), R.styleable.LoadingImageView);
        // The test expects the enum value "adjust_width" to parse to 1.
        assertEquals(1, set.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
        assertEquals(1.5f, set.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        assertTrue(set.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        set = context.obtainStyledAttributes(R.styleable.LoadingImageView);
        // With no attributes given, the default 2 must come back, so neither the theme nor a
        // default style may set this attribute.
        assertEquals(2, set.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 2));
    }
}
