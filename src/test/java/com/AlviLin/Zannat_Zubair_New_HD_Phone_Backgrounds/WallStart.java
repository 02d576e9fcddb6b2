/*
 * Finds the launcher activity whose class name ends in "_" plus the wall property and takes it
 * through setup. It then pumps the main looper for about three seconds so the database listener
 * and Glide can deliver. Finally it prints each grid cell's link and whether its image has
 * replaced the load placeholder. Only the first matching entry is run; with none, a notice is
 * printed.
 */
package com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: Robolectric plays the host. It launches the wall screen chosen with
 * -Dwall=4..7 from the manifest's launcher entries, over the database stand-in (stubs/database.json
 * unless -Dfirebase.database.json names another file), and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WallStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : packages.queryIntentActivities(launcher, 0)) {
            // With no -Dwall the default "4" is used, so a class named like Zannat_Wall_4 matches;
            // the match is on the name's ending only.
            if (entry.activityInfo.name.endsWith("_" + System.getProperty("wall", "4"))) {
                Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
                // setup() runs create, start, postCreate, resume and visible, so the screen has
                // attached its database listener and laid out its grid before the wait.
                Activity wall = Robolectric.buildActivity(screen, launcher.setClassName(app, entry.activityInfo.name)).setup().get();
                // Thirty rounds of idling the main looper with 100 ms sleeps: database events and
                // Glide's finished loads are both posted to the main thread, so they need queued
                // tasks run and real time to pass.
                for (int i = 0; i < 30; i++) {
                    shadowOf(getMainLooper()).idle();
                    Thread.sleep(100);
                }
                RecyclerView grid = wall.findViewById(R.id.img_list);
                FirebaseRecyclerAdapter<?, ?> cells = (FirebaseRecyclerAdapter<?, ?>) grid.getAdapter();
                BitmapDrawable placeholder = (BitmapDrawable) wall.getResources().getDrawable(R.drawable.load);
                System.out.println(entry.loadLabel(packages) + " (" + screen.getSimpleName() + "): " + cells.getItemCount() + " cells");
                for (int i = 0; i < cells.getItemCount(); i++) {
                    // findViewByPosition gives null for a position the layout manager has not laid
                    // out, which is reported as not on screen.
                    ImageView cell = (ImageView) grid.getLayoutManager().findViewByPosition(i);
                    // A cell counts as still loading when its bitmap is pixel-for-pixel the same
                    // as the load drawable's; this cast assumes the cell holds a BitmapDrawable.
                    String state = cell == null ? "not on screen"
                            : ((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(placeholder.getBitmap()) ? "placeholder" : "image arrived";
                    System.out.println("  " + (i + 1) + ". " + ((Image_Sample) cells.getItem(i)).getImg_link_3D() + ": " + state);
                }
                return;
            }
        }
        // Reached only when no launcher entry ends with the requested suffix.
        System.out.println("No wall screen " + System.getProperty("wall") + " in the manifest (4 to 7)");
    }
}
