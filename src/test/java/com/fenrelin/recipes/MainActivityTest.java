package com.fenrelin.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenrelin.recipes.activities.MainActivity;
import com.fenrelin.recipes.fragment.NVFragment;
import com.fenrelin.recipes.fragment.VegFragment;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.RecipeServer;

/** Runs the app as it joins itself, from MainActivity, against the stand-in recipe server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RecipeServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void startShowsAllCategoriesInTheServersOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> titles = titles(currentList(activity));
        assertEquals(24, titles.size());
        assertEquals(List.of("Black Bean Salads", "Caesar Salads", "Carrot Salads"), titles.subList(0, 3));
        assertEquals("White Bean Salads", titles.get(23));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void menuShowsTheVegAndNonVegLists() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_veg);
        List<String> veg = titles(currentList(activity));
        assertTrue(currentFragment(activity) instanceof VegFragment);
        assertEquals(16, veg.size());
        assertEquals("Black Bean Salads", veg.get(0));
        assertEquals("White Bean Salads", veg.get(15));

        shadowOf(activity).clickMenuItem(R.id.menu_non_veg);
        assertTrue(currentFragment(activity) instanceof NVFragment);
        assertEquals(List.of("Chicken Salads", "Egg Salads", "Salmon Salads", "Seafood Salads", "Shrimp Salads",
                "Taco Salads", "Tuna Salads", "Turkey Salads"), titles(currentList(activity)));
    }

    @Test
    public void withoutConnectionRetryWaitsForTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = activity.findViewById(R.id.ConnButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connection).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        assertEquals("Plz Check your Internet Connection", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        assertEquals(24, titles(currentList(activity)).size());
        assertEquals(View.GONE, retry.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.menu_veg);
        idle();
        assertEquals("Plz Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    static Fragment currentFragment(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The RecyclerView of the fragment on top of content_frame, once the server's rows are in it. */
    static RecyclerView currentList(MainActivity activity) {
        RecyclerView list = currentFragment(activity).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The titles that the list's own adapter binds, row by row. */
    @SuppressWarnings("unchecked")
    static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_text)).getText().toString());
        }
        return titles;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the fetches run on AsyncTask threads. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
