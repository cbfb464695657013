/*
 * Robolectric tests drive StartActivity, Mobile_Category and Mobile_detail against a local HTTP
 * server from CatalogServer. Before each test the server starts over the catalog folder, and after
 * each test it stops. The JVM's HTTP proxy settings point at the server, so the app's plain-HTTP
 * requests to any host reach it, and it answers by path alone. Helpers poll the main looper until
 * posted work has run and pop recorded activity starts to check intents. They also wait for the
 * promo dialog, which is known by its name field. The tests then check grid cards, links, guide
 * pages, the promo dialog, install, back handling, banners by connectivity, and bad or absent
 * catalogs.
 */
package com.tallano.linkaadharwithmobilenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import catalog.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Holds the folders that the bad-catalog test writes. They are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * serve replaces this, and stopCatalog stops whichever server is current at the end.
     */
    private HttpServer server;

    @Before
    public void serveCatalog() throws Exception {
        serve(new File("stubs/catalog"));
    }

    @After
    public void stopCatalog() {
        server.stop(0);
    }

    private void serve(File files) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = CatalogServer.start(files, 0);
        // Each request then carries the full URL, so the server's path lookup works for every host
        // the app names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    /**
     * Checks up to 100 times, 50 ms apart (about 5 s), and runs the main looper's queued tasks
     * each round so results posted to the main thread take effect. It returns the last check so
     * callers can assert on it.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /**
     * Takes one recorded activity start off Robolectric's list, or gives null when none remain.
     * Each call therefore sees a different start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Creates and resumes StartActivity and waits until the grid has an adapter. Even a failed
     * load must end with an adapter set, or the assertion fails.
     */
    private static GridView filledGrid() throws InterruptedException {
        GridView grid = Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.grid_More_Apps);
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        return grid;
    }

    /**
     * setup runs the activity through create, start and resume, so anything the menu starts on
     * resume has begun.
     */
    private static Activity menu() {
        return Robolectric.buildActivity(Mobile_Category.class).setup().get();
    }

    /**
     * Only a showing dialog that has the promo's name field counts, so a different dialog cannot
     * pass.
     */
    private static Dialog promo() throws InterruptedException {
        menu();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvName) != null));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The wait passes at once when no dialog exists. The second check then accepts any latest
     * dialog that lacks the promo's name field.
     */
    private static void assertNoPromo() throws InterruptedException {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tvName) == null);
    }

    @Test
    public void gridShowsListedAppsButNotThisOne() throws Exception {
        GridView grid = filledGrid();
        // Read straight from Utils' static lists, which hold whatever the last grid load stored.
        assertEquals(Arrays.asList("Sample Notes", "Sample Torch"), Utils.listName);
        assertEquals(Arrays.asList("http://apps-list.example/icon.png", "http://apps-list.example/icon.png"), Utils.listIcon);
        assertEquals(2, grid.getAdapter().getCount());
        // Builds the second card directly from the adapter, without laying out the grid.
        View card = grid.getAdapter().getView(1, null, grid);
        assertEquals("Sample Torch", ((TextView) card.findViewById(R.id.tvname)).getText().toString());
    }

    @Test
    public void cardOpensItsAppLink() throws Exception {
        GridView grid = filledGrid();
        // The click goes to the card's main layout, not to the grid's item listener.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.llMainCardView).performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.torch", opened.getDataString());
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.tvMoreApps).performClick();
        // The developer name keeps its space, unencoded, in the expected link.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Developer", nextStarted().getDataString());
    }

    @Test
    public void startTextAndImageOpenTheMenu() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each start is popped before the next click, so each assertion checks the intent from its
        // own view.
        for (int id : new int[] {R.id.StartBtn, R.id.ivStart}) {
            start.findViewById(id).performClick();
            assertEquals(Mobile_Category.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void menuButtonsOpenTheirGuidePages() throws Exception {
        Activity menu = menu();
        int[] buttons = {R.id.btnLink, R.id.btnLinkingNumber, R.id.btnhowtoregister, R.id.btnsell};
        String[] pages = {"link.htm", "linking_number.htm", "howtoregister.htm", "sell.htm"};
        // Buttons and pages pair up by index. The position extra must equal that index, 0 to 3.
        for (int position = 0; position < 4; position++) {
            menu.findViewById(buttons[position]).performClick();
            Intent opened = nextStarted();
            assertEquals(Mobile_detail.class.getName(), opened.getComponent().getClassName());
            assertEquals(position, opened.getIntExtra("position", -1));
            // The detail screen is built from the very intent the menu sent, so it reads the same
            // position extra.
            Activity detail = Robolectric.buildActivity(Mobile_detail.class, opened).setup().get();
            WebView page = detail.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + pages[position], shadowOf(page).getLastLoadedUrl());
            // AssetManager.open throws if the file is absent, so this proves the loaded page ships
            // in the assets.
            detail.getAssets().open(pages[position]).close();
        }
    }

    @Test
    public void promoDialogShowsTheAppAndTurnsItsPages() throws Exception {
        // Dismissing the first dialog and opening the menu again shows that the promo returns on
        // every menu opening while no install is recorded.
        promo().dismiss();
        Dialog dialog = promo();
        assertEquals("Sample Weather", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        assertEquals("10,000+ downloads", ((TextView) dialog.findViewById(R.id.tvDown)).getText().toString());
        ViewPager pager = dialog.findViewById(R.id.viewpager);
        // By the adapter's count rule, 3 pages mean 8 data rows: five fields and then three
        // screenshots.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the looper clock by 2000 ms turns the pager once. The radio button for the new
        // page follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.radioButton2, ((RadioGroup) dialog.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void installOpensStoreOnceThereIsOne() throws Exception {
        // With this on, startActivity throws ActivityNotFoundException for an intent that no
        // activity resolves, which is the case the toast reports.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        promo().findViewById(R.id.btnInstall).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // With the check off, the start succeeds and is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Dialog dialog = promo();
        dialog.findViewById(R.id.btnInstall).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", nextStarted().getDataString());
        // The install flag is stored as the string "true" in the MyPrefs preferences.
        assertEquals("true", RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("install", null));
        // After the flag is set, opening the menu adds no new dialog, so the latest one is still
        // the old dialog.
        menu();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesMenuAndDetail() {
        for (Class<? extends Activity> screen : Arrays.asList(Mobile_Category.class, Mobile_detail.class)) {
            Activity byImage = Robolectric.buildActivity(screen).setup().get();
            // Both the back image and the back key must finish each screen.
            byImage.findViewById(R.id.ic_back).performClick();
            assertTrue(byImage.isFinishing());
            Activity byKey = Robolectric.buildActivity(screen).setup().get();
            byKey.onBackPressed();
            assertTrue(byKey.isFinishing());
        }
    }

    @Test
    public void bannerIsGoneAndNoDialogOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. Then both banners are gone and no dialog is
        // created at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, menu().findViewById(R.id.adViewN).getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(Mobile_detail.class).setup().get().findViewById(R.id.adViewN).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerShowsOnline() {
        // Robolectric's default network counts as online.
        assertEquals(View.VISIBLE, menu().findViewById(R.id.adViewN).getVisibility());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(Mobile_detail.class).setup().get().findViewById(R.id.adViewN).getVisibility());
    }

    @Test
    public void brokenOrMissingCatalogGivesEmptyGridAndNoDialog() throws Exception {
        File broken = folder.newFolder("broken");
        // The space matches the request path, because getPath decodes %20.
        new File(broken, "Screenshots Images").mkdir();
        Files.writeString(new File(broken, "MoreAppsNew.php").toPath(), "not json");
        Files.writeString(new File(broken, "Screenshots Images/DialogData.php").toPath(), "{}");
        File self = folder.newFolder("self");
        new File(self, "Screenshots Images").mkdir();
        Files.writeString(new File(self, "Screenshots Images/DialogData.php").toPath(),
                "{\"result\":[{\"Name\":\"" + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "\",\"Data\":\"x\"}]}");
        File empty = folder.newFolder("empty");
        new File(empty, "Screenshots Images").mkdir();
        Files.writeString(new File(empty, "Screenshots Images/DialogData.php").toPath(), "{\"result\":[]}");
        // Four cases: unparsable list text with empty-object dialog data, an empty result array,
        // an entry for this app alone, and no server. Each must give an empty grid and no promo.
        for (File files : new File[] {broken, empty, self, null}) {
            // The old server stops first. In the null case none replaces it, so requests to the
            // proxy port are refused.
            server.stop(0);
            if (files != null) {
                serve(files);
            }
            assertEquals(0, filledGrid().getAdapter().getCount());
            menu();
            assertNoPromo();
        }
    }
}
