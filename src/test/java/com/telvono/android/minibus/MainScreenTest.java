/*
 * Tests the main screen: launch points, and the nearby search from the device location, the
 * default point or a tapped map point. It also covers the empty and failed answers, the pager
 * arrows and how the selected line drives the map's polylines, markers and camera. The remaining
 * tests check the report count cap, the menu's intents and the debug location toggle. Each test
 * launches MainActivity through AppHarness and reads views, toasts, the map and tracker hits.
 */
package com.telvono.android.minibus;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.telvono.android.minibus.data.LineString;
import com.telvono.android.minibus.data.parser.GsonProvider;
import com.telvono.android.minibus.ui.activities.MainActivity;
import com.telvono.android.minibus.ui.activities.WebActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppHarness {

    /**
     * A device location with two lines nearby, Taksim–Şişli first.
     */
    private static final String SISLI = "41.06,28.987";

    @Test
    public void firstLaunchShowsItsHundredPointsOnTheToolbarAndInAToast() throws Exception {
        MainActivity activity = launch(null).get();

        assertEquals("100", text(activity, R.id.badgeTextView));
        assertEquals("Novice explorer +100", toastText());
    }

    @Test
    public void laterLaunchesAwardFiftyPointsAtMostOnceInTwoMinutes() throws Exception {
        // This first launch gives 100 points.
        launch(null);

        MainActivity second = launch(null).get();
        // The second launch adds 50: 100 + 50 = 150.
        assertEquals("150", text(second, R.id.badgeTextView));
        assertEquals("Navigation addict +50", toastText());

        MainActivity third = launch(null).get();
        // The third launch comes well within two minutes of the second, so no points are added.
        assertEquals("150", text(third, R.id.badgeTextView));
    }

    @Test
    public void deviceFixFillsThePagerAndTheMapWithTheLinesNearIt() throws Exception {
        MainActivity activity = launch(SISLI).get();

        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        assertEquals(2, viewPager.getAdapter().getCount());
        View card = routeCard(activity, 0);
        assertEquals("Taksim", text(card, R.id.originTextView));
        assertEquals("Şişli", text(card, R.id.destinationTextView));
        // The badge counts the line's reports.
        assertEquals("4", text(card, R.id.notificationView));
        GoogleMap map = mapOf(activity);
        List<Polyline> polylines = map.getPolylines();
        assertEquals(2, polylines.size());
        // The selected page's line, at index 0 here, is drawn wider than the others.
        assertTrue(polylines.get(0).getWidth() > polylines.get(1).getWidth());
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        // Markers sit at the selected line's start, latitude 41.0372, and its end, 41.06.
        assertEquals(41.0372, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(41.06, markers.get(1).getPosition().latitude, 1e-9);
    }

    @Test
    public void withLocationOffTheDefaultPointIsSearched() throws Exception {
        MainActivity activity = launch(null).get();

        // With location off the default point is searched, and it has four lines.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Beşiktaş", text(routeCard(activity, 0), R.id.destinationTextView));
    }

    @Test
    public void emptyAnswerShowsNoResultsAndTheIstanbulLinkWhichSearchesTheDefaultPoint() throws Exception {
        // A point with no lines near it, so the answer is empty.
        MainActivity activity = launch("40.5,30.5").get();

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLinearLayout).getVisibility());
        assertEquals("No minibus lines were found near you.", text(activity, R.id.errorTextView));
        View showIstanbul = activity.findViewById(R.id.showIstanbulTextView);
        assertEquals(View.VISIBLE, showIstanbul.getVisibility());

        // The link searches the default point: four lines come back and the error hides.
        showIstanbul.performClick();
        waitForAnswer(activity);

        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.errorLinearLayout).getVisibility());
    }

    @Test
    public void failedRequestShowsTheGeneralErrorWithoutTheIstanbulLink() throws Exception {
        // Stopped before launch, so the app's request fails.
        backend.stop();
        try {
            MainActivity activity = launch(null).get();

            assertEquals("Something went wrong. Please try again.", text(activity, R.id.errorTextView));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLinearLayout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.showIstanbulTextView).getVisibility());
        } finally {
            // Restarted so the harness's @After can stop it as usual.
            backend.start();
        }
    }

    @Test
    public void arrowsAndSwipesSelectALineAndTheArrowsStopAtTheEnds() throws Exception {
        MainActivity activity = launch(null).get();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        View left = activity.findViewById(R.id.leftArrowImageView);
        View right = activity.findViewById(R.id.rightArrowImageView);
        // On the first page only the right arrow works.
        assertFalse(left.isEnabled());
        assertTrue(right.isEnabled());

        right.performClick();

        assertEquals(1, viewPager.getCurrentItem());
        assertTrue(left.isEnabled());
        GoogleMap map = mapOf(activity);
        // Polylines keep the lines' order, so index 1 is page 1's line, now selected: it is wider,
        // dark primary and at z index 4, while the first turns gray.
        Polyline selected = map.getPolylines().get(1);
        Polyline first = map.getPolylines().get(0);
        assertTrue(selected.getWidth() > first.getWidth());
        assertEquals(activity.getResources().getColor(R.color.dark_primary), selected.getColor());
        assertEquals(activity.getResources().getColor(R.color.gray), first.getColor());
        assertEquals(4f, selected.getZIndex(), 0);
        List<LatLng> points = selected.getPoints();
        // Markers move to the selected polyline's first and last points.
        assertEquals(points.get(0), map.getMarkers().get(0).getPosition());
        assertEquals(points.get(points.size() - 1), map.getMarkers().get(1).getPosition());
        // The camera centers between the markers: (41.0372 + 41.06) / 2 = 41.0486.
        assertEquals((41.0372 + 41.06) / 2, map.getCameraTarget().latitude, 1e-9);
        List<String> hits = trackerHits();
        // The arrow tap is logged last, as action=arrow_right.
        assertTrue(hits.get(hits.size() - 1).contains("action=arrow_right"));

        // Changing the page without an arrow is logged as a swipe; page 3 is the last of four, so
        // the right arrow turns off.
        viewPager.setCurrentItem(3);

        assertFalse(right.isEnabled());
        // Exactly one new hit, the swipe.
        assertEquals(hits.size() + 1, trackerHits().size());
        assertTrue(trackerHits().get(hits.size()).contains("action=swipe"));
    }

    @Test
    public void aSingleLineDisablesBothArrows() throws Exception {
        // A point near exactly one line, so both arrows are off.
        MainActivity activity = launch("41.072,28.987").get();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.leftArrowImageView).isEnabled());
        assertFalse(activity.findViewById(R.id.rightArrowImageView).isEnabled());
    }

    @Test
    public void tappedMapPointGetsAFlagWhoseInfoWindowSearchesFromThere() throws Exception {
        MainActivity activity = launch(null).get();
        GoogleMap map = mapOf(activity);
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(41.06, 28.987)));

        ((View) map.getInfoWindow().getParent()).performClick();

        // The flag follows the two line-end markers, so it is at index 2.
        Marker flag = map.getMarkers().get(2);
        assertEquals("Search from here", flag.getTitle());
        assertEquals(View.VISIBLE, map.getInfoWindow().getVisibility());

        // Clicking the flag's info window searches from its point, where two lines lie nearby, and
        // removes the flag.
        map.getInfoWindow().performClick();
        waitForAnswer(activity);

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertFalse(map.getMarkers().contains(flag));
    }

    @Test
    public void tappingAnotherMarkerRemovesTheFlag() throws Exception {
        MainActivity activity = launch(null).get();
        GoogleMap map = mapOf(activity);
        ((View) map.getInfoWindow().getParent()).performClick();
        Marker flag = map.getMarkers().get(2);

        // Tapping a line-end marker removes the flag and hides its info window.
        map.getMarkerView(map.getMarkers().get(0)).performClick();

        assertFalse(map.getMarkers().contains(flag));
        assertEquals(View.GONE, map.getInfoWindow().getVisibility());
    }

    @Test
    public void routeCardCapsItsReportCountAt99() throws Exception {
        MainActivity activity = launch(null).get();
        // Parses lines with 99 and 100 reports through the app's own Gson; line(n) also uses n as
        // the id.
        LineString[] lines = new GsonProvider().get().fromJson("[" + line(99) + "," + line(100) + "]", LineString[].class);

        // Feeds the lines straight to onResponse, bypassing the network.
        activity.onResponse(lines);
        // One looper pass lets the pager build its pages.
        Device.waitUntil(() -> true);

        assertEquals("99", text(routeCard(activity, 0), R.id.notificationView));
        // Counts above 99 show as 99+.
        assertEquals("99+", text(routeCard(activity, 1), R.id.notificationView));
    }

    /**
     * Builds JSON for one line with two coordinate pairs, an id equal to reports, and that many
     * traffic reports. A comma goes before every report but the first, so line(2) holds two
     * comma-separated entries.
     */
    private static String line(int reports) {
        StringBuilder json = new StringBuilder("{\"coordinates\":[[41.0,29.0],[41.1,29.1]],\"properties\":{\"id\":"
                + reports + ",\"origin\":\"A\",\"destination\":\"B\",\"reports\":[");
        for (int i = 0; i < reports; i++) {
            json.append(i == 0 ? "" : ",").append("{\"type\":\"traffic\",\"value\":true}");
        }
        return json.append("]}}").toString();
    }

    @Test
    public void menuOpensTheFeedbackMailTermsAndLiveSupport() throws Exception {
        MainActivity activity = launch(null).get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The debug location item is absent from this build's menu.
        assertNull(menu.findItem(R.id.debugLocationMenuItem));

        menu.performIdentifierAction(R.id.feedbackMenuItem, 0);
        // Feedback goes through a chooser whose EXTRA_INTENT holds the mail with its recipient and
        // subject.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        menu.performIdentifierAction(R.id.termsMenuItem, 0);
        // WebActivity is built from the started intent; its title, loaded page and up arrow are
        // then checked.
        WebActivity terms = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Terms of use", terms.getActionBar().getTitle());
        assertEquals("http://127.0.0.1:8742/terms", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(terms).clickMenuItem(android.R.id.home);
        assertTrue(terms.isFinishing());

        menu.performIdentifierAction(R.id.liveSupportMenuItem, 0);
        WebActivity support = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Live support", support.getActionBar().getTitle());
        assertEquals("http://127.0.0.1:8742/support", shadowOf((WebView) support.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void debugLocationTogglesTheDefaultPointAgainstGpsAndIsRemembered() throws Exception {
        MainActivity activity = launch(SISLI).get();
        RoboMenuItem item = new RoboMenuItem(R.id.debugLocationMenuItem);

        // Calls the handler directly with a RoboMenuItem; the toggle switches to the default
        // point, giving four lines, and retitles the item.
        activity.debugLocationOnClick(item);
        waitForAnswer(activity);

        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Use GPS location", item.getTitle().toString());

        // The choice is remembered: a relaunch at SISLI still gets four lines.
        MainActivity relaunched = launch(SISLI).get();
        assertEquals(4, ((ViewPager) relaunched.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Toggling back uses the device location again: two lines and the original title.
        relaunched.debugLocationOnClick(item);
        waitForAnswer(relaunched);

        assertEquals(2, ((ViewPager) relaunched.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Use debug location", item.getTitle().toString());
    }
}
