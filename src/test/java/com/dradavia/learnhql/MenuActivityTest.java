/*
 * Starts each app's menu under Robolectric and checks what every button does. press clicks a
 * button found by its index among the root view's children, then reads the intent that the click
 * started from the activity's shadow. launch reaches the menus through the package manager's
 * launcher query, and the other tests build them directly through menus(). close briefly installs
 * ExitTrap as the JVM-wide SecurityManager so that System.exit can be observed.
 */
package com.dradavia.learnhql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of the eleven apps, each started as Android starts it and pressed through the menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    static final List<String> PACKAGES = Arrays.asList(
            "com.dorrotec.learncultivatecreativethinking", "com.dorrotec.learnextremeprog",
            "com.dorrotec.learnforextradecharts", "com.dradavia.learncryptoexchang",
            "com.dradavia.learndockertut", "com.dradavia.learneobeginns", "com.dradavia.learnftut",
            "com.dradavia.learnhql", "com.dradavia.learnparttime", "com.dradavia.learnperltutorials",
            "com.dradavia.learnppctrendsandtechniques");

    // The menu's buttons, in the layout's order.
    static final int MAKE = 0, APPEND = 1, GOAPP = 2, PRIVACYPOLICY = 3, CLOSE = 4;

    /**
     * setup() runs create, start and resume. name must be a fully qualified Activity subclass, or
     * forName or asSubclass throws.
     */
    static Activity start(String name, Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The first child of android.R.id.content is the root of whatever setContentView inflated.
     */
    static View screen(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * index counts only the root's direct children, so the buttons must sit directly under it.
     */
    static View button(Activity activity, int index) {
        return ((ViewGroup) screen(activity)).getChildAt(index);
    }

    /**
     * Each call consumes one recorded started intent and gives null if the click started none.
     */
    static Intent press(Activity activity, int index) {
        button(activity, index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A click that starts nothing leaves intent null, so the check fails with a
     * NullPointerException rather than an assertion.
     */
    static void assertView(String uri, Activity activity, int index) {
        Intent intent = press(activity, index);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    static List<Activity> menus() throws Exception {
        List<Activity> menus = new ArrayList<>();
        for (String pkg : PACKAGES) {
            // The menus start with no intent of their own, unlike in launch.
            menus.add(start(pkg + ".MenuActivity", null));
        }
        return menus;
    }

    /**
     * Used both to find resources and to build the expected class names and store URIs.
     */
    static String packageOf(Activity activity) {
        return activity.getClass().getPackage().getName();
    }

    @Test
    public void launch() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> launched = new ArrayList<>();
        // Each launcher entry gets an explicit copy of the MAIN/LAUNCHER intent that names its own
        // class, as a launcher would send.
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            ActivityInfo info = entry.activityInfo;
            launched.add(info.name);
            Activity menu = start(info.name, new Intent(main).setClassName(info.packageName, info.name));
            String pkg = packageOf(menu);
            // The label resource is named after the last package segment, e.g.
            // com.dradavia.learnhql gives learnhql. A missing resource yields 0, and getString(0)
            // then throws.
            int label = menu.getResources().getIdentifier(pkg.substring(pkg.lastIndexOf('.') + 1), "string",
                    menu.getPackageName());
            assertEquals(menu.getString(label), entry.loadLabel(pm).toString());
            assertEquals(5, ((ViewGroup) screen(menu)).getChildCount());
            assertEquals(menu.getString(R.string.start), ((TextView) button(menu, MAKE)).getText());
        }
        // Sorting removes any dependence on the query's order, so PACKAGES must be listed
        // alphabetically to compare equal.
        Collections.sort(launched);
        List<String> expected = new ArrayList<>();
        for (String pkg : PACKAGES) {
            expected.add(pkg + ".MenuActivity");
        }
        assertEquals(expected, launched);
    }

    @Test
    public void make() throws Exception {
        for (Activity menu : menus()) {
            // MAKE must send an explicit intent to MainActivity in the menu's own package, and
            // that same intent then starts it.
            Intent intent = press(menu, MAKE);
            String name = intent.getComponent().getClassName();
            assertEquals(packageOf(menu) + ".MainActivity", name);
            Activity main = start(name, intent);
            // MainActivity's root view must be a TextView showing the app name.
            assertEquals(main.getString(R.string.app_name), ((TextView) screen(main)).getText());
        }
    }

    @Test
    public void append() throws Exception {
        for (Activity menu : menus()) {
            // The store link uses the menu's package as id, e.g. details?id=com.dradavia.learnhql.
            assertView("https://play.google.com/store/apps/details?id=" + packageOf(menu), menu, APPEND);
        }
    }

    @Test
    public void goapp() throws Exception {
        for (Activity menu : menus()) {
            // Every app searches for the same fixed query.
            assertView("market://search?q=writenewaccounthere", menu, GOAPP);
        }
    }

    @Test
    public void privacypolicy() throws Exception {
        for (Activity menu : menus()) {
            assertView("https://privacy-policy.example", menu, PRIVACYPOLICY);
        }
    }

    /** Stops System.exit from ending the test JVM, keeping its status. */
    static class ExitTrap extends SecurityManager {
        /**
         * Statuses are kept in call order, and close expects exactly one, 0.
         */
        final List<Integer> statuses = new ArrayList<>();

        /**
         * Allowing every other check keeps setSecurityManager and the rest of the click working.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        /**
         * The thrown exception is what stops the exit, so the status is recorded first.
         */
        @Override
        public void checkExit(int status) {
            statuses.add(status);
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void close() throws Exception {
        for (Activity menu : menus()) {
            // A fresh trap per menu keeps one app's exit calls from counting for another.
            ExitTrap trap = new ExitTrap();
            SecurityManager old = System.getSecurityManager();
            System.setSecurityManager(trap);
            try {
                button(menu, CLOSE).performClick();
            } catch (IllegalStateException expected) {
                // the onClick binding wraps the trap's SecurityException
            } finally {
                // Restoring in finally gives later tests back the normal exit behaviour even if
                // the click fails otherwise.
                System.setSecurityManager(old);
            }
            // finish() must run before System.exit, because the trap's exception cuts the click
            // short.
            assertTrue(menu.isFinishing());
            assertEquals(Arrays.asList(0), trap.statuses);
        }
    }
}
