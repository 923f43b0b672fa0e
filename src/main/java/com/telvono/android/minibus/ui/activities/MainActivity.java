/*
 * Shows nearby minibus routes for a location, both on a Google map and in a swipeable pager of
 * route cards. A location can come from LocationRetriever, from a map tap confirmed through the
 * marker's info window, from the default-location button or from the debug toggle, and each of
 * these ends in sendRequest. The Volley response goes through refresh into the shared DataHolder,
 * then a new pager adapter, then assignLineStrings, which draws one polyline per route. Page
 * changes restyle those polylines and move the origin and destination markers, so polyLines,
 * DataHolder's list and the pager positions must stay index-aligned.
 */
package com.telvono.android.minibus.ui.activities;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.android.minibus.Analytics;
import com.telvono.android.minibus.Constants;
import com.telvono.android.minibus.DataHolder;
import com.telvono.android.minibus.LocationRetriever;
import com.telvono.android.minibus.R;
import com.telvono.android.minibus.TooSoonException;
import com.telvono.android.minibus.data.LineString;
import com.telvono.android.minibus.data.action.Action;
import com.telvono.android.minibus.data.parser.GsonRequest;
import com.telvono.android.minibus.ui.BadgeToast;
import com.telvono.android.minibus.ui.RouteFragment;
import com.telvono.android.minibus.ui.views.GamifiedToolbar;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.inject.Inject;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.main_activity)
public class MainActivity extends MinibusActivity implements ViewPager.OnPageChangeListener, GoogleMap.OnMapLoadedCallback,
        View.OnClickListener, GoogleMap.OnMapClickListener, Response.Listener<LineString[]>, Response.ErrorListener,
        LocationListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Tag set on every nearby request, so both sendRequest and onStop can cancel whatever request
     * is still in flight.
     */
    public static final String REQUEST_TAG = "requestTag";
    /**
     * SharedPreferences key that keeps, across launches, whether the debug location replaces the
     * device location.
     */
    public static final String DEBUG_LOCATION = "debugLocation";

    /**
     * Density-independent values; onCreate converts them to pixels and stores them in mapPadding,
     * polylineWidth and selectedPolylineWidth.
     */
    private static final int MAP_PADDING = 40;
    private static final float POLYLINE_WIDTH = 3.5f;
    private static final float SELECTED_POLYLINE_WIDTH = 5.0f;

    /**
     * One polyline per route, at the same index as DataHolder's line strings and the pager pages;
     * assignLineStrings rebuilds the list and onPageSelected restyles it.
     */
    private List<Polyline> polyLines = new ArrayList<>(4);
    private int mapPadding;
    private float polylineWidth;
    private float selectedPolylineWidth;
    private PagerAdapter pagerAdapter;
    /**
     * Fixed coordinates used by the default-location button and as the debug location.
     */
    private LatLng defaultLatLng = new LatLng(41.037041, 28.985567);
    private boolean isDebugLocationBeingUsed = false;

    /**
     * The single "search from here" marker placed by a map tap; a new tap replaces it, and it is
     * removed when a page changes, when another marker is clicked or when its info window starts a
     * search.
     */
    private Marker marker;
    /**
     * Created for the first route in assignLineStrings and moved to the endpoints of the selected
     * route in onPageSelected.
     */
    private Marker originMarker;
    private Marker destinationMarker;

    @InjectResource(R.string.backend_url)
    private String backendUrl;
    @InjectResource(R.string.no_results_retrieved)
    private String noResultErrorString;
    @InjectResource(R.string.general_error)
    private String generalErrorString;
    @InjectResource(R.string.feedback)
    private String feedback;
    @InjectResource(R.string.terms)
    private String termsOfUse;
    @InjectResource(R.string.terms_url)
    private String termsUrl;
    @InjectResource(R.string.live_support)
    private String liveSupport;
    @InjectResource(R.string.live_support_url)
    private String liveSupportUrl;
    @InjectResource(R.color.gray)
    private int transparentGray;
    @InjectResource(R.color.dark_primary)
    private int darkPrimary;

    private LocationRetriever locationRetriever;
    private GoogleMap map;

    @InjectView(R.id.toolbar)
    private GamifiedToolbar toolbar;
    @InjectView(R.id.errorLinearLayout)
    private LinearLayout errorLinearLayout;
    @InjectView(R.id.errorTextView)
    private TextView errorTextView;
    @InjectView(R.id.leftArrowImageView)
    private ImageView leftArrowImageView;
    @InjectView(R.id.rightArrowImageView)
    private ImageView rightArrowImageView;
    @InjectView(R.id.showIstanbulTextView)
    private TextView showIstanbulTextView;
    @InjectView(R.id.viewPagerRelativeLayout)
    private RelativeLayout viewpagerRelativeLayout;
    @InjectView(R.id.viewPager)
    private ViewPager viewPager;
    @InjectView(R.id.pageIndicator)
    private CirclePageIndicator pageIndicator;
    @InjectView(R.id.progressBar)
    private ProgressBar progressBar;

    @Inject
    private Tracker tracker;
    @Inject
    private RequestQueue queue;
    @Inject
    private SharedPreferences sharedPreferences;
    @Inject
    private DataHolder dataHolder;

    /**
     * Shared by both arrows: any view other than the left arrow is treated as the right arrow.
     * onPageSelected and assignLineStrings disable the arrows on the first and last page.
     */
    private View.OnClickListener arrowOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(Analytics.NAVIGATION_CATEGORY);

            if (v.equals(leftArrowImageView)) {

                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                eventBuilder.setAction(Analytics.ARROW_LEFT);

            } else {

                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                eventBuilder.setAction(Analytics.ARROW_RIGHT);
            }

            tracker.send(eventBuilder.build());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);

        // The map is set up before handleDebugLocation below, because the debug path calls
        // onLocationChanged at once and that moves the map camera.
        setUpMapIfNeeded();

        getSupportActionBar().setSubtitle(R.string.by_telvono);

        // Must exist before handleDebugLocation, which either stops it or asks it for a fix that
        // is delivered to onLocationChanged.
        locationRetriever = new LocationRetriever(this, this);
        isDebugLocationBeingUsed = sharedPreferences.getBoolean(DEBUG_LOCATION, false);
        handleDebugLocation();

        // These pixel sizes are computed after the first request is sent; that works because the
        // response is delivered later, after onCreate returns. Example: 40 dp on a screen with
        // density 2.0 gives 80 px of padding.
        mapPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAP_PADDING, getResources().getDisplayMetrics()));
        polylineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, POLYLINE_WIDTH, getResources().getDisplayMetrics());
        selectedPolylineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SELECTED_POLYLINE_WIDTH, getResources().getDisplayMetrics());

        leftArrowImageView.setOnClickListener(arrowOnClickListener);
        rightArrowImageView.setOnClickListener(arrowOnClickListener);

        // If the flag stored under OPEN_APP_FIRST_TYPE is true, a regular open-app action is saved
        // and announced; after that, the one-shot first-open action is saved and announced. A
        // TooSoonException from either save skips every step after it, including that save's
        // toast.
        try {

            boolean appOpenedFirstTime = sharedPreferences.getBoolean(Action.OPEN_APP_FIRST_TYPE, false);

            if(appOpenedFirstTime) {

                Action action = new Action(Action.OPEN_APP_POINTS, Action.OPEN_APP_TYPE);
                actionSaver.saveAction(action);

                BadgeToast badgeToast = new BadgeToast(this, action);
                badgeToast.show();
            }

            Action action = new Action(Action.OPEN_APP_FIRST_POINTS, Action.OPEN_APP_FIRST_TYPE);
            actionSaver.saveOnShotAction(action);

            BadgeToast badgeToast = new BadgeToast(this, action);
            badgeToast.show();

        } catch (TooSoonException tooSoonException) {
            // do nothing

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancelling by tag keeps a late response from touching the views after the activity has
        // stopped; the location client is disconnected as well.
        queue.cancelAll(REQUEST_TAG);
        progressBar.setVisibility(View.INVISIBLE);
        locationRetriever.disconnect();
    }

    /**
     * Does its work only while map is null. The info-window listener is not set here but in
     * onMapLoaded.
     */
    private void setUpMapIfNeeded() {

        if (map == null) {

            map = ((SupportMapFragment) getSupportFragmentManager().
                    findFragmentById(R.id.map)).getMap();
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setOnMapLoadedCallback(this);
            map.setOnMapClickListener(this);
            map.setOnMarkerClickListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore it
    }

    @Override
    public void onPageSelected(int position) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(Analytics.NAVIGATION_CATEGORY).setAction(Analytics.SWIPE_ACTION).build());

        // A page change drops any pending "search from here" marker.
        if (marker != null) {

            marker.remove();
        }

        for (int i = 0; i < polyLines.size(); i++) {

            Polyline polyline = polyLines.get(i);

            if (position == i) {

                LatLngBounds.Builder builder = LatLngBounds.builder();

                for (LatLng latLng : polyline.getPoints()) {

                    builder.include(latLng);
                }

                polyline.setWidth(selectedPolylineWidth);
                polyline.setColor(darkPrimary);
                polyline.setZIndex(polyLines.size());
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), mapPadding));

            } else {

                polyline.setWidth(polylineWidth);
                polyline.setColor(transparentGray);
                polyline.setZIndex(i);
            }
        }

        // The origin and destination markers jump to the first and last coordinate of the selected
        // route; they exist here because pages exist only after assignLineStrings has drawn a
        // non-empty list.
        List<LatLng> latLngs = dataHolder.getLineStrings().get(position).getCoordinates();
        originMarker.setPosition(latLngs.get(0));
        destinationMarker.setPosition(latLngs.get(latLngs.size() - 1));

        // The left arrow is off on the first page and the right arrow is off on the last, so arrow
        // taps stay within the adapter's range.
        if (position == 0) {

            leftArrowImageView.setEnabled(false);

        } else {

            leftArrowImageView.setEnabled(true);
        }

        if (position == pagerAdapter.getCount() - 1) {

            rightArrowImageView.setEnabled(false);

        } else {

            rightArrowImageView.setEnabled(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore it
    }

    @Override
    public void onMapLoaded() {

        // The my-location layer and info-window clicks are turned on only once the map has
        // finished loading.
        map.setMyLocationEnabled(true);
        map.setOnInfoWindowClickListener(MainActivity.this);
    }

    /**
     * Redraws the map from DataHolder's current list; refresh calls it after the list and the
     * adapter have been replaced.
     */
    private void assignLineStrings() {

        // Bottom padding equal to the pager container's height keeps camera fitting and map
        // controls above the cards that cover the bottom of the map.
        map.setPadding(0, 0, 0, viewpagerRelativeLayout.getHeight());
        // clear removes every polyline and marker, including the tap marker and the old origin and
        // destination markers, so polyLines is emptied to match.
        map.clear();

        polyLines.clear();

        List<LineString> lineStrings = dataHolder.getLineStrings();
        int lineStringsSize = lineStrings.size();

        // On an empty list the map stays cleared, and the arrows and markers are left as they
        // were.
        if (lineStringsSize > 0) {

            for (int i = 0; i < lineStringsSize; i++) {

                PolylineOptions polylineOptions = new PolylineOptions();
                LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();

                // Width is set for each point. The first route keeps the selected width, the dark
                // colour and the top z-index, and adds its points to the camera bounds. Every
                // later route ends with the normal width and gray. This matches onPageSelected's
                // styling for page 0, which the new adapter shows first.
                for (LatLng latLng : lineStrings.get(i).getCoordinates()) {

                    polylineOptions.add(latLng);
                    polylineOptions.width(selectedPolylineWidth);

                    if (i == 0) {

                        polylineOptions.color(darkPrimary);
                        polylineOptions.zIndex(lineStrings.size());
                        latLngBoundsBuilder.include(latLng);

                    } else {

                        polylineOptions.width(polylineWidth);
                        polylineOptions.color(transparentGray);
                    }
                }

                polyLines.add(map.addPolyline(polylineOptions));

                if (i == 0) {

                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), mapPadding));
                }
            }

            // The markers start at the first route's endpoints, matching the page shown first.
            List<LatLng> latLngs = lineStrings.get(0).getCoordinates();

            originMarker = map.addMarker(new MarkerOptions().position(latLngs.get(0))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.origin)));

            destinationMarker = map.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.destination)));

            // Page 0 is selected, so the left arrow is off; the right arrow is on only when a
            // second route exists.
            leftArrowImageView.setEnabled(false);

            if (lineStringsSize == 1) {
                rightArrowImageView.setEnabled(false);
            } else {
                rightArrowImageView.setEnabled(true);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Centres the map on the fix, searches around it, then stops the retriever so that one fix
        // triggers a single request.
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location
                .getLongitude())));
        sendRequest(location.getLatitude(), location.getLongitude());
        locationRetriever.stop();
    }

    public void sendRequest(double latitude, double longitude) {

        // Any earlier nearby request is cancelled first, so only the latest search can deliver a
        // response.
        progressBar.setVisibility(View.VISIBLE);
        queue.cancelAll(REQUEST_TAG);

        // The coordinates are appended as Java double strings separated by a comma; for example,
        // latitude 41.0 and longitude 29.0 add "41.0,29.0" after backendUrl and Constants.NEARBY.
        String url = backendUrl + Constants.NEARBY + latitude + "," + longitude;
        GsonRequest<LineString[]> gsonArrayRequest = new GsonRequest<>(url, LineString[].class, this, this, this);

        gsonArrayRequest.setTag(REQUEST_TAG);
        queue.add(gsonArrayRequest);
    }

    @Override
    public void onResponse(LineString[] lineStrings) {

        progressBar.setVisibility(View.INVISIBLE);
        viewpagerRelativeLayout.setVisibility(View.VISIBLE);

        // An empty result shows the no-results message and the default-location button, then
        // refreshes with an empty list, which clears the map and the pager; a non-empty result
        // hides both.
        if (lineStrings.length == 0) {

            showIstanbulTextView.setVisibility(View.VISIBLE);
            showError(noResultErrorString);
            refresh(new ArrayList<LineString>(0));

        } else {

            showIstanbulTextView.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.GONE);
            refresh(Arrays.asList(lineStrings));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // On failure the previous routes and the map stay as they were; only the general error is
        // shown, and the default-location button is hidden.
        error.printStackTrace();
        progressBar.setVisibility(View.INVISIBLE);
        showIstanbulTextView.setVisibility(View.GONE);
        viewpagerRelativeLayout.setVisibility(View.VISIBLE);
        showError(generalErrorString);
    }

    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {

        // The details screen receives the pager's current page as "position". On Lollipop and
        // later, the parent of the clicked view is shared with it under the transition name
        // "viewPager"; older versions start it without the transition. The clicked view comes from
        // a RouteFragment, which gets this activity as its listener in ScreenSlidePagerAdapter.
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("position", viewPager.getCurrentItem());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            View parentView = (View) view.getParent();

            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, Pair.create(parentView, "viewPager"));
            startActivity(intent, options.toBundle());

        } else {

            startActivity(intent);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Only one tap marker exists at a time; its info window opens at once so the user can
        // confirm a search from that point.
        if (marker != null) {

            marker.remove();
        }

        marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R
                .drawable.refresh_flag)).position(latLng).title(getString(R.string.search_from_here)));
        marker.showInfoWindow();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        // Starts a search from the clicked marker's position, removes the marker and records a
        // refresh event.
        sendRequest(marker.getPosition().latitude, marker.getPosition().longitude);
        marker.remove();
        tracker.send(new HitBuilders.EventBuilder().setCategory(Analytics.NAVIGATION_CATEGORY).setAction(Analytics.REFRESH_ROUTE_ACTION).build());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Clicking the origin or destination marker removes the tap marker; returning false keeps
        // the map's default click handling.
        if (this.marker != null && !marker.equals(this.marker)) {

            this.marker.remove();
        }

        return false;
    }

    public void showIstanbulOnClick(View view) {

        // Moves the camera to the fixed default coordinates and searches around them.
        map.animateCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
        sendRequest(defaultLatLng.latitude, defaultLatLng.longitude);
    }

    public void feedbackOnClick(MenuItem menuItem) {

        // Opens an email chooser with the feedback address and subject; the message/rfc822 type
        // limits the choice to apps that handle email messages.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_address)});
        intent.putExtra(Intent.EXTRA_SUBJECT, feedback);
        startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
    }

    public void termsOnClick(MenuItem menuItem) {

        // Terms and live support both reuse WebActivity, passing the page address as "URL" and the
        // toolbar text as "title".
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("URL", termsUrl);
        intent.putExtra("title", termsOfUse);
        startActivity(intent);
    }

    public void liveSupportOnClick(MenuItem menuItem) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("URL", liveSupportUrl);
        intent.putExtra("title", liveSupport);
        startActivity(intent);
    }

    public void debugLocationOnClick(MenuItem menuItem) {

        // The toggled mode is saved under DEBUG_LOCATION so the next onCreate starts in it; it is
        // then applied at once and shown in the menu title.
        isDebugLocationBeingUsed = !isDebugLocationBeingUsed;
        sharedPreferences.edit().putBoolean(DEBUG_LOCATION, isDebugLocationBeingUsed).apply();
        handleDebugLocation();
        updateDebugLocationMenuItemTitle(menuItem);
    }

    private void handleDebugLocation() {

        // Debug mode stops the retriever and feeds a made-up fix at the default coordinates
        // straight into onLocationChanged. Otherwise the progress bar shows while the retriever
        // waits for a real fix, which also arrives in onLocationChanged.
        if (isDebugLocationBeingUsed) {

            locationRetriever.stop();
            Location location = new Location("Debug");
            location.setLatitude(defaultLatLng.latitude);
            location.setLongitude(defaultLatLng.longitude);
            onLocationChanged(location);

        } else {

            progressBar.setVisibility(View.VISIBLE);
            locationRetriever.getLocation();
        }
    }

    private void updateDebugLocationMenuItemTitle(MenuItem debugLocationMenuItem) {

        // The title names the mode the item would switch to, not the current one.
        if (isDebugLocationBeingUsed) {

            debugLocationMenuItem.setTitle(getString(R.string.use_gps_location));

        } else {

            debugLocationMenuItem.setTitle(getString(R.string.use_debug_location));
        }
    }

    private void showError(String errorMessage) {

        errorTextView.setText(errorMessage);
        errorLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        // The debug item is kept only when the package name contains "debug"; otherwise it is
        // removed.
        if (!getPackageName().contains("debug")) {

            menu.removeItem(R.id.debugLocationMenuItem);

        } else {

            updateDebugLocationMenuItemTitle(menu.findItem(R.id.debugLocationMenuItem));
        }

        return true;
    }

    private void refresh(List<LineString> lineStrings) {

        // DataHolder is updated first because both the new adapter's getCount and
        // assignLineStrings read the list from it.
        dataHolder.setLineString(lineStrings);

        // A new adapter each time rebuilds every RouteFragment for the new list instead of reusing
        // pages from the previous search.
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        pagerAdapter.notifyDataSetChanged();

        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // The page listener is set on the indicator, which was attached to the pager just above,
        // rather than on the pager itself.
        pageIndicator.setOnPageChangeListener(this);

        assignLineStrings();
    }

    /**
     * Each page is a RouteFragment for the route at its position, with clicks sent to onClick; the
     * page count follows DataHolder's list.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            RouteFragment routeFragment = new RouteFragment();
            routeFragment.setPosition(position);
            routeFragment.setClickListener(MainActivity.this);
            return routeFragment;
        }

        @Override
        public int getCount() {

            return dataHolder.getLineStrings().size();
        }
    }
}
