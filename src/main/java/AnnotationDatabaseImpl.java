/*
 * Fills caller-supplied collections with fixed tables that describe where the app's classes carry
 * injection annotations. Three methods write a two-level map: an annotation name leads to a map
 * from class name to a set of field names, method signatures or constructor signatures. A fourth
 * method writes the flat set of every class named in those maps. A fifth writes the type names
 * treated as bindable. The class keeps no state of its own, and each call builds fresh inner sets,
 * so repeated calls write the same content again.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Overrides the AnnotationDatabase fill hooks. Every method only adds to or replaces entries in
 * the collection passed in, and returns nothing.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {

    /**
     * Builds the annotation, class and field-name structure for four annotations in turn. Each
     * block follows the same pattern: get or create the inner map for the annotation, then store
     * one freshly built set of field names per class.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(
            HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
      
      // Reassigned at the start of each annotation block, so puts after that point go into that
      // annotation's inner map only.
      Map<String, Set<String>> mapClassWithInjectionNameToFieldSet;
      
      // Keys of the outer map are fully qualified annotation type names, and keys of the inner
      // maps are fully qualified class names.
      String keyAnnotationClasse = "roboguice.inject.InjectExtra";
      
      // Get or create: an inner map the caller already placed under this annotation is reused, so
      // its other classes survive. A new map is registered in the outer map before it is filled,
      // so the later puts are visible through the outer map without a second put.
      if( (mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get( keyAnnotationClasse )) == null )
      {
          mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
          mapAnnotationToMapClassWithInjectionNameToFieldSet.put( keyAnnotationClasse, mapClassWithInjectionNameToFieldSet );
      }
        Set<String> setFieldName;    
        // A new HashSet is made for every class; reusing one set object would make several classes
        // share, and jointly mutate, the same field list.
        setFieldName = new HashSet<String>();
        setFieldName.add( "position" );
        // Map.put replaces any set already stored for this class under this annotation rather than
        // merging. If the caller had DetailsActivity mapped to {"x"} under InjectExtra, it ends up
        // as {"position"} alone.
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.DetailsActivity", setFieldName );
    // The same class may appear under several annotations. DetailsActivity is listed again at 74
    // and 109, but each time in a different inner map, so the entries do not overwrite one
    // another.
    keyAnnotationClasse = "com.google.inject.Inject";
      
      if( (mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get( keyAnnotationClasse )) == null )
      {
          mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
          mapAnnotationToMapClassWithInjectionNameToFieldSet.put( keyAnnotationClasse, mapClassWithInjectionNameToFieldSet );
      }
        setFieldName = new HashSet<String>();
        setFieldName.add( "dataHolder" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.RouteFragment", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "actionSaver" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.ScoreProfileActivity", setFieldName );
        setFieldName = new HashSet<String>();
        // A class with several injected fields gets all their names in one set; being a HashSet,
        // it keeps no order and drops a repeated name.
        setFieldName.add( "tracker" );    
        setFieldName.add( "reportProvider" );    
        setFieldName.add( "resources" );    
        setFieldName.add( "requestQueue" );    
        setFieldName.add( "actionSaver" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.views.cardViews.HelpfulInfoCardView", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "eventManager" );    
        setFieldName.add( "dataHolder" );    
        setFieldName.add( "reportProvider" );    
        setFieldName.add( "requestQueue" );    
        setFieldName.add( "actionSaver" );    
        setFieldName.add( "layoutInflater" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.views.ReportView", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "gson" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.data.parser.GsonRequest", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "sharedPreferences" );    
        setFieldName.add( "actionSaver" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.MinibusActivity", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "actionSaver" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.views.cardViews.ScoreHeaderCardView", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "actionSaver" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.BadgeToast", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "dataHolder" );    
        setFieldName.add( "scoreMapper" );
        // This entry sits in the Inject map, distinct from the InjectExtra entry for the same
        // class at 29. A field such as "position" appears only in the map of the annotation that
        // marks it.
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.DetailsActivity", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "tracker" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.dialogs.ReportsDialogFragment", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "reportProvider" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.LocationRetriever", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "actionSaver" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.views.GamifiedToolbar", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "sharedPreferences" );    
        setFieldName.add( "dataHolder" );    
        setFieldName.add( "tracker" );    
        setFieldName.add( "queue" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.MainActivity", setFieldName );
    // The view-annotation block reuses the same local variables; the get-or-create step below is
    // what switches the puts to the InjectView inner map.
    keyAnnotationClasse = "roboguice.inject.InjectView";
      
      if( (mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get( keyAnnotationClasse )) == null )
      {
          mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
          mapAnnotationToMapClassWithInjectionNameToFieldSet.put( keyAnnotationClasse, mapClassWithInjectionNameToFieldSet );
      }
        setFieldName = new HashSet<String>();
        setFieldName.add( "originTextView" );    
        setFieldName.add( "routeCardView" );    
        setFieldName.add( "viewDetailsTextView" );    
        setFieldName.add( "reportsRelativeLayout" );    
        setFieldName.add( "notificationView" );    
        setFieldName.add( "destinationTextView" );
        // RouteFragment is also listed under Inject with "dataHolder"; a class's fields are split
        // across annotations, so a new field must be added to the block of the annotation it
        // carries.
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.RouteFragment", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "contentLinearLayout" );    
        setFieldName.add( "toolbar" );    
        setFieldName.add( "routeCardView" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.DetailsActivity", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "contentLinearLayout" );    
        setFieldName.add( "toolbar" );    
        setFieldName.add( "infoImageView" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.ScoreProfileActivity", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "toolbar" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.WebActivity", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "toolbar" );    
        setFieldName.add( "pageIndicator" );    
        setFieldName.add( "errorLinearLayout" );    
        setFieldName.add( "errorTextView" );    
        setFieldName.add( "viewpagerRelativeLayout" );    
        setFieldName.add( "progressBar" );    
        setFieldName.add( "leftArrowImageView" );    
        setFieldName.add( "rightArrowImageView" );    
        setFieldName.add( "showIstanbulTextView" );    
        setFieldName.add( "viewPager" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.MainActivity", setFieldName );
    // The last field block, for resource injection; it reuses the shared local variables in the
    // same way.
    keyAnnotationClasse = "roboguice.inject.InjectResource";
      
      if( (mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get( keyAnnotationClasse )) == null )
      {
          mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
          mapAnnotationToMapClassWithInjectionNameToFieldSet.put( keyAnnotationClasse, mapClassWithInjectionNameToFieldSet );
      }
        setFieldName = new HashSet<String>();
        // "backendUrl" is listed for three classes, each in its own set, so changing one class's
        // set leaves the others as they are.
        setFieldName.add( "backendUrl" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.views.cardViews.HelpfulInfoCardView", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "backendUrl" );
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.views.ReportView", setFieldName );
        setFieldName = new HashSet<String>();
        setFieldName.add( "feedback" );    
        setFieldName.add( "termsUrl" );    
        setFieldName.add( "termsOfUse" );    
        setFieldName.add( "liveSupport" );    
        setFieldName.add( "generalErrorString" );    
        setFieldName.add( "liveSupportUrl" );    
        setFieldName.add( "darkPrimary" );    
        setFieldName.add( "backendUrl" );    
        setFieldName.add( "transparentGray" );    
        setFieldName.add( "noResultErrorString" );
        // MainActivity now has entries under three annotations: 4 fields under Inject, 10 under
        // InjectView and 10 under InjectResource.
        mapClassWithInjectionNameToFieldSet.put( "com.telvono.android.minibus.ui.activities.MainActivity", setFieldName );
    }

    /**
     * Same two-level shape as the field method, but each set element names a method as its name, a
     * colon, then its parameter type. For example, "handleReportAdded" with ReportAddedEvent
     * becomes "handleReportAdded:com.telvono.android.minibus.ReportAddedEvent".
     */
    @Override
    public void fillAnnotationClassesAndMethods(
            HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
      
      Map<String, Set<String>> mapClassWithInjectionNameToMethodsSet;
      
      // Only one annotation is recorded here, so the outer map gains or reuses a single key.
      String keyAnnotationClasse = "roboguice.event.Observes";
      
      if( (mapClassWithInjectionNameToMethodsSet = mapAnnotationToMapClassWithInjectionNameToMethodsSet.get( keyAnnotationClasse )) == null )
      {
          mapClassWithInjectionNameToMethodsSet = new HashMap<String, Set<String>>();
          mapAnnotationToMapClassWithInjectionNameToMethodsSet.put( keyAnnotationClasse, mapClassWithInjectionNameToMethodsSet );
      }
        Set<String> setMethodName;    
        setMethodName = new HashSet<String>();
        // The colon-joined string is the whole key; a method whose name or parameter type changes
        // needs this string changed to match exactly.
        setMethodName.add( "handleReportAdded" + ":" + "com.telvono.android.minibus.ReportAddedEvent" );
        mapClassWithInjectionNameToMethodsSet.put( "com.telvono.android.minibus.ui.RouteFragment", setMethodName );
        setMethodName = new HashSet<String>();
        // GamifiedToolbar has two observer methods, for two different event types, held in one
        // set.
        setMethodName.add( "handlePointsEvent" + ":" + "com.telvono.android.minibus.data.action.PointsAddedEvent" );    
        setMethodName.add( "handleOnResume" + ":" + "roboguice.activity.event.OnResumeEvent" );
        mapClassWithInjectionNameToMethodsSet.put( "com.telvono.android.minibus.ui.views.GamifiedToolbar", setMethodName );
        setMethodName = new HashSet<String>();
        // ReportView and RouteFragment both observe ReportAddedEvent, but through different method
        // names, so each class keeps its own entry.
        setMethodName.add( "handleReport" + ":" + "com.telvono.android.minibus.ReportAddedEvent" );
        mapClassWithInjectionNameToMethodsSet.put( "com.telvono.android.minibus.ui.views.ReportView", setMethodName );
    }

    /**
     * Records constructors the same way, using "<init>", the JVM's name for constructors, followed
     * by each parameter type, all joined by colons.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(
            HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
      
      Map<String, Set<String>> mapClassWithInjectionNameToConstructorsSet;
      
      String keyAnnotationClasse = "com.google.inject.Inject";
      
      if( (mapClassWithInjectionNameToConstructorsSet = mapAnnotationToMapClassWithInjectionNameToConstructorsSet.get( keyAnnotationClasse )) == null )
      {
          mapClassWithInjectionNameToConstructorsSet = new HashMap<String, Set<String>>();
          mapAnnotationToMapClassWithInjectionNameToConstructorsSet.put( keyAnnotationClasse, mapClassWithInjectionNameToConstructorsSet );
      }
        Set<String> setParameterName;    
        setParameterName = new HashSet<String>();
        // A single-parameter constructor gives a two-part string, "<init>" and the one type.
        setParameterName.add( "<init>" + ":" + "android.content.Context" );
        mapClassWithInjectionNameToConstructorsSet.put( "com.telvono.android.minibus.data.ReportProvider", setParameterName );
        setParameterName = new HashSet<String>();
        setParameterName.add( "<init>" + ":" + "android.content.Context" );
        mapClassWithInjectionNameToConstructorsSet.put( "com.telvono.android.minibus.RequestQueueProvider", setParameterName );
        setParameterName = new HashSet<String>();
        setParameterName.add( "<init>" + ":" + "android.app.Application" );
        mapClassWithInjectionNameToConstructorsSet.put( "com.telvono.android.minibus.TrackerProvider", setParameterName );
        setParameterName = new HashSet<String>();
        // Two parameters give three colon-separated parts, in declaration order. Swapping the
        // order of the constructor's parameters would need this string swapped too.
        setParameterName.add( "<init>" + ":" + "android.content.SharedPreferences" + ":" + "roboguice.event.EventManager" );
        mapClassWithInjectionNameToConstructorsSet.put( "com.telvono.android.minibus.data.action.SharedPreferencesActionSaver", setParameterName );
    }

    /**
     * The flat set holds exactly the 18 classes that appear as inner-map keys in the three methods
     * above, no more and no fewer. Adding or removing an injected class there needs the same
     * change here.
     */
    @Override
    public void fillClassesContainingInjectionPointSet(
            HashSet<String> classesContainingInjectionPointsSet) {
        // HashSet.add ignores a name already present, so duplicates from the caller or repeated
        // calls are harmless.
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.RouteFragment" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.activities.ScoreProfileActivity" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.views.cardViews.HelpfulInfoCardView" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.activities.WebActivity" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.RequestQueueProvider" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.views.ReportView" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.data.parser.GsonRequest" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.activities.MinibusActivity" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.data.action.SharedPreferencesActionSaver" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.views.cardViews.ScoreHeaderCardView" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.data.ReportProvider" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.activities.DetailsActivity" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.BadgeToast" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.dialogs.ReportsDialogFragment" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.LocationRetriever" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.views.GamifiedToolbar" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.ui.activities.MainActivity" );
        classesContainingInjectionPointsSet.add( "com.telvono.android.minibus.TrackerProvider" );
    }

    /**
     * Lists type names that may be bound. Among them are every constructor parameter type recorded
     * above (Context, Application, SharedPreferences, EventManager) and every event type named in
     * the observer entries (ReportAddedEvent, PointsAddedEvent, OnResumeEvent).
     */
    @Override
    public void fillBindableClasses(
            HashSet<String> injectedClasses) {
        injectedClasses.add( "android.content.Context" );
        injectedClasses.add( "android.widget.LinearLayout" );
        injectedClasses.add( "android.widget.ProgressBar" );
        injectedClasses.add( "com.google.android.gms.analytics.Tracker" );
        injectedClasses.add( "android.widget.ImageView" );
        injectedClasses.add( "com.telvono.android.minibus.data.action.ActionSaver" );
        injectedClasses.add( "com.telvono.android.minibus.ui.views.cardViews.RouteCardView" );
        injectedClasses.add( "android.support.v4.view.ViewPager" );
        injectedClasses.add( "com.telvono.android.minibus.ReportAddedEvent" );
        injectedClasses.add( "INT" );
        injectedClasses.add( "com.telvono.android.minibus.data.ReportProvider" );
        injectedClasses.add( "com.google.gson.Gson" );
        injectedClasses.add( "java.lang.String" );
        injectedClasses.add( "com.viewpagerindicator.CirclePageIndicator" );
        injectedClasses.add( "com.android.volley.RequestQueue" );
        injectedClasses.add( "android.view.LayoutInflater" );
        injectedClasses.add( "android.support.v7.widget.CardView" );
        injectedClasses.add( "com.telvono.android.minibus.data.action.ScoreMapper" );
        injectedClasses.add( "roboguice.event.EventManager" );
        injectedClasses.add( "android.widget.TextView" );
        injectedClasses.add( "android.content.SharedPreferences" );
        injectedClasses.add( "android.app.Application" );
        injectedClasses.add( "android.support.v7.widget.Toolbar" );
        injectedClasses.add( "com.telvono.android.minibus.data.action.PointsAddedEvent" );
        injectedClasses.add( "roboguice.activity.event.OnResumeEvent" );
        injectedClasses.add( "android.widget.RelativeLayout" );
        injectedClasses.add( "com.telvono.android.minibus.ui.views.GamifiedToolbar" );
        injectedClasses.add( "com.telvono.android.minibus.DataHolder" );
        injectedClasses.add( "android.content.res.Resources" );
           // Unlike the rest of the file, this part depends on a runtime value: the FragmentUtil
           // flags are read at call time. With both flags false, neither FragmentManager name is
           // added.
           if (FragmentUtil.hasNative) {
               injectedClasses.add("android.app.FragmentManager");
           }
           // The two checks are independent, so both FragmentManager names are added when both
           // flags are true.
           if (FragmentUtil.hasSupport) {
               injectedClasses.add("android.support.v4.app.FragmentManager");
           }
    }
}
