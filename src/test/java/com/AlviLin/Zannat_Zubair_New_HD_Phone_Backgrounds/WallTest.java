/*
 * Robolectric tests for the four wall screens and the full view. Each run reads a JSON database
 * written into a temporary folder and named through the firebase.database.json system property.
 * Its links point at 8×8 solid PNGs. A view's state is judged from its top-left pixel: IMAGE means
 * the picture arrived, PLACEHOLDER means the load drawable is still shown. grid() and waitUntil
 * pump the main looper until no linked cell shows the placeholder, so assertions run after the
 * listener and Glide have delivered.
 */
package com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.Wall_Item.Zannat_Wall_4;
import com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.Wall_Item.Zannat_Wall_5;
import com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.Wall_Item.Zannat_Wall_6;
import com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds.Wall_Item.Zannat_Wall_7;
import com.firebase.ui.database.FirebaseRecyclerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WallTest {
    /**
     * shown() reads only pixel (0, 0), which is enough because link() paints all 64 pixels this
     * colour.
     */
    private static final int IMAGE = 0xFFFF9800; // each wallpaper is a solid orange PNG
    private static final int PLACEHOLDER = 0xFF9E9E9E; // load.png

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes the database: each node's children "b", "10", "2" (in that file order), each its own image. */
    private void database() throws Exception {
        StringBuilder json = new StringBuilder("{");
        for (int wall = 4; wall <= 7; wall++) {
            json.append(wall > 4 ? "," : "").append("\"Zannat_Wall").append(wall).append("\":{");
            for (String key : new String[] {"b", "10", "2"}) {
                json.append(key.equals("b") ? "" : ",").append('"').append(key).append("\":{\"img_link_3D\":\"").append(link(wall, key)).append("\"}");
            }
            // Only Zannat_Wall4 gets the extra child "c" with no fields, so its grid has four
            // cells and the last one never gets a link.
            json.append(wall == 4 ? ",\"c\":{}}" : "}");
        }
        write(json.append("}").toString());
    }

    private String write(String json) throws Exception {
        File file = new File(folder.getRoot(), "database.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Query reads this property on each listener attach, so it applies to screens built after
        // the call, and it stays set for later tests in the same run.
        System.setProperty("firebase.database.json", file.getPath());
        return file.getPath();
    }

    private String link(int wall, String key) throws Exception {
        // Named per wall and key, e.g. wall5_10.png, so every cell has a distinct link. An
        // existing file is reused, which lets assertions call link() again to get the expected
        // path.
        File image = new File(folder.getRoot(), "wall" + wall + "_" + key + ".png");
        if (!image.exists()) {
            BufferedImage png = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) {
                png.setRGB(i % 8, i / 8, IMAGE);
            }
            ImageIO.write(png, "png", image);
        }
        return image.getPath();
    }

    /**
     * After 30 tries (about three seconds) it returns without failing; the caller's assertions
     * then report whatever state was reached.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(100);
        }
    }

    /**
     * Assumes a BitmapDrawable, as both load.png and the decoded PNGs are here.
     */
    private static int shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static RecyclerView grid(Activity wall) throws Exception {
        final RecyclerView grid = wall.findViewById(R.id.img_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only laid-out children are checked, and a cell whose item has a null link, like
                // "c", is not waited for since it keeps the placeholder.
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View cell = grid.getChildAt(i);
                    if (linkAt(grid, grid.getChildAdapterPosition(cell)) != null && shown((ImageView) cell) == PLACEHOLDER) {
                        return false;
                    }
                }
                return true;
            }
        });
        return grid;
    }

    private static String linkAt(RecyclerView grid, int position) {
        // Unchecked cast: the wall screens' adapter is taken to hold Image_Sample items, whose
        // link may be null.
        return ((FirebaseRecyclerAdapter<Image_Sample, ?>) grid.getAdapter()).getItem(position).getImg_link_3D();
    }

    @Test
    public void eachWallShowsItsOwnNodeInKeyOrder() throws Exception {
        database();
        Class<?>[] walls = {Zannat_Wall_4.class, Zannat_Wall_5.class, Zannat_Wall_6.class, Zannat_Wall_7.class};
        for (int wall = 4; wall <= 7; wall++) {
            // setup() takes the screen from create to resume, which attaches its database
            // listener.
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) walls[wall - 4]).setup();
            RecyclerView grid = grid(controller.get());
            // Wall 4 has the extra child "c", so 4 cells; walls 5 to 7 have 3.
            assertEquals(wall == 4 ? 4 : 3, grid.getAdapter().getItemCount());
            // Firebase key order as children() sorts it: integer keys 2 and 10 by value, then the
            // string key "b". Keeping the file order b, 10, 2 would fail here.
            String[] order = {"2", "10", "b"};
            for (int i = 0; i < 3; i++) {
                assertEquals(link(wall, order[i]), linkAt(grid, i));
                assertEquals(IMAGE, shown((ImageView) grid.getChildAt(i)));
            }
            if (wall == 4) {
                assertEquals(PLACEHOLDER, shown((ImageView) grid.getChildAt(3))); // "c" has no link
            }
            // Leaving and coming back: the first start's adapter stops listening and the next one fills.
            RecyclerView.Adapter<?> first = grid.getAdapter();
            controller.pause().stop().restart().resume();
            assertEquals(0, first.getItemCount());
            // grid() is called again so the count is taken only after the refilled grid's images
            // have arrived.
            assertEquals(wall == 4 ? 4 : 3, grid(controller.get()).getAdapter().getItemCount());
        }
    }

    @Test
    public void anEmptyOrMissingNodeOrDatabaseGivesAnEmptyGrid() throws Exception {
        // Zannat_Wall5 exists but is empty, and Zannat_Wall6 is absent, so its path resolves to no
        // node and no children.
        String file = write("{\"Zannat_Wall5\":{}}");
        assertEquals(0, grid(Robolectric.buildActivity(Zannat_Wall_5.class).setup().get()).getAdapter().getItemCount());
        assertEquals(0, grid(Robolectric.buildActivity(Zannat_Wall_6.class).setup().get()).getAdapter().getItemCount());
        // A file that does not exist makes the read fail and cancels the listener; the screen must
        // still come up with an empty grid.
        System.setProperty("firebase.database.json", file + ".missing");
        assertEquals(0, grid(Robolectric.buildActivity(Zannat_Wall_7.class).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void tappingACellOpensItsWallpaper() throws Exception {
        database();
        Zannat_Wall_5 wall = Robolectric.buildActivity(Zannat_Wall_5.class).setup().get();
        // Position 1 holds key "10" after ordering, so its link is the one expected in the opened
        // intent.
        View second = grid(wall).getChildAt(1);
        second.performClick();
        Intent opened = shadowOf(wall).getNextStartedActivity();
        assertEquals(ImageFullView.class.getName(), opened.getComponent().getClassName());
        assertEquals(link(5, "10"), opened.getStringExtra("news_Item"));
        assertEquals(View.INVISIBLE, second.getVisibility());
        assertEquals(" Please Wait.. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullViewShowsTheImageOrKeepsThePlaceholder() throws Exception {
        // One real PNG and one path with no file. The wait ends early only when IMAGE appears, so
        // the missing case waits the full three seconds before asserting PLACEHOLDER.
        for (String image : new String[] {link(6, "2"), link(6, "2") + ".missing"}) {
            Intent intent = new Intent().putExtra("news_Item", image);
            final ImageView full = Robolectric.buildActivity(ImageFullView.class, intent).setup().get().findViewById(R.id.full_image);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shown(full) == IMAGE;
                }
            });
            assertEquals(image.endsWith(".missing") ? PLACEHOLDER : IMAGE, shown(full));
        }
    }

    @Test
    public void backClosesTheWall() {
        // No database is written; only finishing on back is checked, so whatever file the property
        // names does not matter.
        Zannat_Wall_7 wall = Robolectric.buildActivity(Zannat_Wall_7.class).setup().get();
        wall.onBackPressed();
        assertTrue(wall.isFinishing());
    }
}
