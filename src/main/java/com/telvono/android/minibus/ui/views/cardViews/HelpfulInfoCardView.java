/*
 * Asks the rider whether a line's information was helpful through yes and no text views, and
 * records the answer. A click saves a points action, shows a badge toast, posts a usefulness
 * report to the backend through the Volley queue and sends an analytics event; a no answer also
 * opens an email chooser. RoboGuice injects the dependencies at construction, and setId must
 * supply the line id before a click so that the action, report and mail subject carry it.
 */
package com.telvono.android.minibus.ui.views.cardViews;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.android.minibus.Analytics;
import com.telvono.android.minibus.Constants;
import com.telvono.android.minibus.R;
import com.telvono.android.minibus.TooSoonException;
import com.telvono.android.minibus.data.Report;
import com.telvono.android.minibus.data.ReportProvider;
import com.telvono.android.minibus.data.action.Action;
import com.telvono.android.minibus.data.action.ActionSaver;
import com.telvono.android.minibus.data.parser.GsonRequest;
import com.telvono.android.minibus.ui.BadgeToast;
import com.telvono.android.utils.Log;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.inject.Inject;

import roboguice.RoboGuice;
import roboguice.inject.InjectResource;

public class HelpfulInfoCardView extends RelativeLayout implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {

    private Context context;

    @Inject
    private ActionSaver actionSaver;

    @Inject
    private RequestQueue requestQueue;

    @Inject
    private ReportProvider reportProvider;

    @InjectResource(R.string.backend_url)
    private String backendUrl;

    @Inject
    private Resources resources;

    @Inject
    private Tracker tracker;

    private LayoutInflater layoutInflater;

    private Drawable yesCheckedDrawable;

    private Toast toast;

    private int id;

    private TextView yesTextView;
    private TextView noTextView;

    /**
     * Shared across clicks; category and action are fixed here, and onClick sets the label before
     * each send.
     */
    private HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
            .setCategory(Analytics.FEEDBACK_CATEGORY)
            .setAction(Analytics.HELPFUL_FEEDBACK_ACTION);

    public HelpfulInfoCardView(Context context) {
        super(context);
        initialize(context);
    }

    public HelpfulInfoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {

        this.context = context;

        // Must run before any injected field is used; onClick depends on actionSaver,
        // reportProvider, requestQueue, backendUrl and tracker.
        RoboGuice.injectMembers(context, this);

        yesCheckedDrawable = getResources().getDrawable(R.drawable.yes_istanbul);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.card_view_helpful_info, this, true);

        yesTextView = (TextView)findViewById(R.id.yesTextView);
        noTextView = (TextView)findViewById(R.id.noTextView);

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }

    /**
     * Keeps the value as the line id for this card only; it is not handed to the superclass, so
     * this call does not set the view's own id.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void onClick(View view) {

        try {
            // saveAction may throw TooSoonException, and it runs first so that a rejected click
            // skips the toast, the report, the mail and the analytics event together.
            Action action = new Action(Action.REPORT_POINTS, "usefulness" + id);
            actionSaver.saveAction(action);

            BadgeToast badgeToast = new BadgeToast(getContext(), action);
            badgeToast.show();

            Report report = reportProvider.get();
            report.setLineId(id);
            report.setType("usefulness");
            // True for the yes view and false for the no view, since both views share this
            // listener.
            report.setValue(view.getId() == R.id.yesTextView);

            // This view is both the success and the error listener; both callbacks below only log.
            GsonRequest gsonRequest = new GsonRequest<>(backendUrl + Constants.REPORTS, report, this, this, context);
            requestQueue.add(gsonRequest);

            if(view.getId() == R.id.yesTextView) {
                yesTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, yesCheckedDrawable, null);
                eventBuilder.setLabel(Analytics.YES_LABEL);

            } else {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.email_address)});
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback) + " id:" + id);

                // The chooser lets the user pick a mail app; the subject ends with the line id,
                // e.g. " id:42" for id 42.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_mail)));
                eventBuilder.setLabel(Analytics.NO_LABEL);
            }

            tracker.send(eventBuilder.build());
        } catch (TooSoonException e) {
            // Cancelling the previous limit toast keeps repeated rejected clicks from queueing
            // several messages.
            if(toast != null) {
                toast.cancel();
            }

            toast = Toast.makeText(getContext(), getResources().getString(R.string.report_limit_error), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(HelpfulInfoCardView.class.getName(), "on error: " + error.getMessage());
    }

    @Override
    public void onResponse(Object response) {
        Log.d(HelpfulInfoCardView.class.getName(), "on response");
    }
}
