/*
 * Tests the details screen and reporting. Each test launches MainActivity with location off and
 * opens a line's DetailsActivity or a route card's reports dialog. It then taps report or helpful
 * buttons and checks the toast, the points badge and the report rows, and polls the backend over
 * HTTP to see what was posted. With the default point, page 0 is the Taksim–Beşiktaş line with id
 * 1 and two reports, and page 1 is the line with id 2 and four reports.
 */
package com.telvono.android.minibus;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.android.minibus.ui.activities.DetailsActivity;
import com.telvono.android.minibus.ui.activities.MainActivity;
import com.telvono.android.minibus.ui.views.ReportView;
import com.telvono.android.minibus.ui.views.cardViews.FrequencyCardView;
import com.telvono.android.minibus.ui.views.cardViews.HelpfulInfoCardView;
import com.telvono.android.minibus.ui.views.cardViews.OperatingHoursCardView;
import com.telvono.android.minibus.ui.views.cardViews.PriceCardView;
import com.telvono.android.minibus.ui.views.cardViews.ReportCardView;
import com.telvono.android.minibus.ui.views.cardViews.RouteCardView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AppHarness {

    /**
     * Collects child classes in order, so the comparison checks both which cards exist and their
     * order.
     */
    private static List<Class<?>> cards(DetailsActivity details) {
        ViewGroup content = details.findViewById(R.id.contentLinearLayout);
        List<Class<?>> cards = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            cards.add(content.getChildAt(i).getClass());
        }
        return cards;
    }

    /**
     * One child row per report the view shows.
     */
    private static LinearLayout rows(View reportView) {
        return reportView.findViewById(R.id.reportsLinearLayout);
    }

    @Test
    public void routeCardOpensTheLinesDetailsAndUpGoesBack() throws Exception {
        DetailsActivity details = openDetails(launch(null).get(), 0);

        // Every card appears when the line has all its details; the page 3 line below has fewer.
        assertEquals(List.of(RouteCardView.class, FrequencyCardView.class, OperatingHoursCardView.class,
                PriceCardView.class, ReportCardView.class, HelpfulInfoCardView.class), cards(details));
        assertEquals("Taksim", text(details, R.id.originTextView));
        assertEquals("Beşiktaş", text(details, R.id.destinationTextView));
        assertEquals("5 mins", text(details, R.id.morningTextView));
        assertEquals("06:00 - 24:00", text(details, R.id.weekdaysTextView));
        // Expects the lira sign and a comma as the decimal separator.
        assertEquals("₺3,50", text(details, R.id.priceTextView));
        ReportView reportView = details.findViewById(R.id.reportView);
        assertEquals(2, rows(reportView).getChildCount());
        assertEquals("It is crowded", text(rows(reportView).getChildAt(0), R.id.typeTextView));
        // Only the start of the date text is compared.
        assertTrue(text(rows(reportView).getChildAt(0), R.id.dateTextView).startsWith("10/12 "));

        details.findViewById(R.id.moreTextView).performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog is found by its tag; the route card's dialog below uses the same tag.
        DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("reportsDialog");
        assertTrue(dialog.getDialog().isShowing());

        // Clicking android.R.id.home acts as a tap on the toolbar's up arrow, which finishes the
        // screen.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void absentBandsPeriodsAndDetailsHaveNoCardOrRow() throws Exception {
        MainActivity main = launch(null).get();

        // The page 1 line lacks an evening frequency and weekend and holiday hours, so only those
        // rows hide.
        DetailsActivity sisli = openDetails(main, 1);
        assertEquals(View.GONE, sisli.findViewById(R.id.eveningLinearLayout).getVisibility());
        assertEquals("12 mins", text(sisli, R.id.dayTextView));
        assertEquals(View.GONE, sisli.findViewById(R.id.weekendTextView).getVisibility());
        assertEquals(View.GONE, sisli.findViewById(R.id.holidaysTitleTextView).getVisibility());
        assertEquals(View.VISIBLE, sisli.findViewById(R.id.weekdaysTitleTextView).getVisibility());

        DetailsActivity kasimpasa = openDetails(main, 3);
        // With no frequency, hours or price, only the route, report and helpful cards are added.
        assertEquals(List.of(RouteCardView.class, ReportCardView.class, HelpfulInfoCardView.class), cards(kasimpasa));
    }

    @Test
    public void reportInTheDetailsIsPostedScoredAndPutOnTopOfTheThreeLatest() throws Exception {
        DetailsActivity details = openDetails(launch(null).get(), 1);
        ReportView reportView = details.findViewById(R.id.reportView);
        // The card lists three of the line's four reports.
        assertEquals(3, rows(reportView).getChildCount());

        reportView.findViewById(R.id.notCrowdedTextView).performClick();

        // The launch gave 100 points and this report 25 more, so the badge reads 100 + 25 = 125.
        assertEquals("Report master +25", toastText());
        assertEquals("125", text(details, R.id.badgeTextView));
        // The new report goes on top and the oldest of the three drops out, so the count stays at
        // three.
        assertEquals(3, rows(reportView).getChildCount());
        assertEquals("It is not crowded", text(rows(reportView).getChildAt(0), R.id.typeTextView));
        // Posting does not block the tap, so the test polls until the backend holds 4 + 1 = 5
        // reports.
        Device.waitUntil(() -> reportCount(2) == 5);
        // Index 0 because the backend lists reports newest first.
        JsonObject posted = backendLine(2).getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("crowdedness", posted.get("type").getAsString());
        assertEquals(false, posted.get("value").getAsBoolean());
    }

    /**
     * Wraps IOException because a BooleanSupplier cannot throw checked exceptions.
     */
    private static int reportCount(int lineId) {
        try {
            return backendLine(lineId).getAsJsonArray("reports").size();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSecondReportOfTheSameTypeWithinTwoMinutesOnlyShowsTheLimitToast() throws Exception {
        DetailsActivity details = openDetails(launch(null).get(), 0);
        ReportView reportView = details.findViewById(R.id.reportView);
        reportView.findViewById(R.id.trafficTextView).performClick();

        // No traffic shares the traffic type, so within two minutes it is refused: only the limit
        // toast appears, and the badge and rows stay unchanged.
        reportView.findViewById(R.id.noTrafficTextView).performClick();

        assertEquals("You have just reported this. Please wait a little.", ShadowToast.getTextOfLatestToast());
        assertEquals("125", text(details, R.id.badgeTextView));
        assertEquals(3, rows(reportView).getChildCount());
    }

    @Test
    public void reportFromARouteCardsDialogListsAllAndUpdatesThatCardsCount() throws Exception {
        MainActivity main = launch(null).get();
        View card = routeCard(main, 0);

        card.findViewById(R.id.reportsRelativeLayout).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reportsDialog");
        View reportView = dialog.getView();
        assertEquals("Beşiktaş", text(reportView, R.id.destinationTextView));
        assertEquals(2, rows(reportView).getChildCount());

        reportView.findViewById(R.id.crowdedTextView).performClick();

        // The new report adds a row, 2 + 1 = 3, and the card behind the dialog shows the same
        // count.
        assertEquals(3, rows(reportView).getChildCount());
        assertEquals("3", text(card, R.id.notificationView));
        Device.waitUntil(() -> reportCount(1) == 3);
    }

    @Test
    public void aReportAddsItsRowOnlyToReportViewsOfItsOwnLine() throws Exception {
        // Views built directly, never attached to a window, still pick up the report.
        MainActivity main = launch(null).get();
        ReportView besiktas = new ReportView(main);
        besiktas.setPosition(0);
        ReportView sisli = new ReportView(main);
        sisli.setPosition(1);

        sisli.findViewById(R.id.trafficTextView).performClick();

        assertEquals(3, rows(sisli).getChildCount());
        assertEquals("There is traffic", text(rows(sisli).getChildAt(0), R.id.typeTextView));
        assertEquals(2, rows(besiktas).getChildCount());
    }

    @Test
    public void allReportsDialogShowsEveryReportWhereTheCardShowsThree() throws Exception {
        DetailsActivity details = openDetails(launch(null).get(), 1);

        details.findViewById(R.id.moreTextView).performClick();
        shadowOf(getMainLooper()).idle();

        View all = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("reportsDialog")).getView();
        assertEquals(4, rows(all).getChildCount());
        assertEquals(View.VISIBLE, all.findViewById(R.id.headerLinearLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.headerLinearLayout).getVisibility());
    }

    @Test
    public void helpfulYesMarksTheCardAndPostsAScoredUsefulnessReport() throws Exception {
        DetailsActivity details = openDetails(launch(null).get(), 0);
        TextView yes = details.findViewById(R.id.yesTextView);

        yes.performClick();

        // Index 2 is the right-hand compound drawable; its presence marks the chosen answer.
        assertNotNull(yes.getCompoundDrawables()[2]);
        assertEquals("Report master +25", toastText());
        assertEquals("125", text(details, R.id.badgeTextView));
        // Hits are searched through the joined list text, so label and action may sit in different
        // hits.
        assertTrue(trackerHits().toString().contains("label=yes"));
        assertTrue(trackerHits().toString().contains("action=helpful_feedback"));
        Device.waitUntil(() -> usefulness(1) != null);
        assertTrue(usefulness(1).get("value").getAsBoolean());
    }

    @Test
    public void helpfulNoPostsFalseAndOpensAMailNamingTheLine() throws Exception {
        DetailsActivity details = openDetails(launch(null).get(), 0);

        details.findViewById(R.id.noTextView).performClick();

        // The mail goes through a chooser that carries the send intent as EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject names the line's id, which is 1 for page 0.
        assertEquals("Feedback id:1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(trackerHits().toString().contains("label=no"));
        assertTrue(trackerHits().toString().contains("action=helpful_feedback"));
        // A No answer scores too: 100 + 25 = 125.
        assertEquals("125", text(details, R.id.badgeTextView));
        Device.waitUntil(() -> usefulness(1) != null);
        assertEquals(false, usefulness(1).get("value").getAsBoolean());
    }

    private static JsonObject usefulness(int lineId) {
        try {
            JsonObject line = backendLine(lineId);
            // Null until the backend has a usefulness array; the first entry is read.
            return line.has("usefulness") ? line.getAsJsonArray("usefulness").get(0).getAsJsonObject() : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
