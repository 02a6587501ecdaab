// Stand-in for the navigation library's controller (androidx.navigation 1.0 alpha, whose served
// builds need AndroidX): reads a navigation graph from an XML resource and shows one destination
// at a time by putting its fragment into the host's container, telling the listeners after each
// move. The graph has the form
//   <navigation app:startDestination="@id/a">
//       <fragment android:id="@+id/a" android:name="fully.qualified.Fragment" android:label="..."/>
//   </navigation>
// Attributes are found by name, so no styleable is needed.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NavController {

    public interface OnNavigatedListener {
        void onNavigated(@NonNull NavController controller, @NonNull NavDestination destination);
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final Map<Integer, NavDestination> destinations = new LinkedHashMap<>();
    private final List<OnNavigatedListener> listeners = new ArrayList<>();
    private NavDestination currentDestination;

    /** Destination fragments go into the view containerId, through fragmentManager. */
    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Reads the graph, then shows its start destination, unless the container already holds a
     * destination's fragment (restored with its host), which then becomes the current one.
     */
    public void setGraph(int graphResId) {
        destinations.clear();
        int startDestinationId = 0;
        XmlResourceParser parser = context.getResources().getXml(graphResId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("navigation".equals(parser.getName())) {
                    startDestinationId = referenceAttribute(parser, "startDestination");
                } else if ("fragment".equals(parser.getName())) {
                    int id = referenceAttribute(parser, "id");
                    destinations.put(id, new NavDestination(id, textAttribute(parser, "label"), className(textAttribute(parser, "name"))));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read the navigation graph", e);
        } finally {
            parser.close();
        }

        Fragment shown = fragmentManager.findFragmentById(containerId);
        if (shown != null && shown.getTag() != null && destinations.containsKey(Integer.valueOf(shown.getTag()))) {
            currentDestination = destinations.get(Integer.valueOf(shown.getTag()));
        } else {
            navigate(startDestinationId);
        }
    }

    private static int attributeIndex(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    private static int referenceAttribute(XmlResourceParser parser, String name) {
        int index = attributeIndex(parser, name);
        return index == -1 ? 0 : parser.getAttributeResourceValue(index, 0);
    }

    /** A string resource is looked up; a plain value is taken as written. */
    private CharSequence textAttribute(XmlResourceParser parser, String name) {
        int index = attributeIndex(parser, name);
        if (index == -1) {
            return null;
        }
        int resId = parser.getAttributeResourceValue(index, 0);
        return resId != 0 ? context.getText(resId) : parser.getAttributeValue(index);
    }

    /** A name starting with '.' is taken within the app's package. */
    private String className(CharSequence name) {
        if (name == null) {
            return null;
        }
        String className = name.toString();
        return className.startsWith(".") ? context.getPackageName() + className : className;
    }

    /** Replaces the shown fragment with a new one of the destination's class. */
    public void navigate(int destId) {
        NavDestination destination = destinations.get(destId);
        if (destination == null) {
            throw new IllegalArgumentException("Navigation destination " + destId + " is unknown to this NavController");
        }
        Fragment fragment = Fragment.instantiate(context, destination.getClassName());
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, String.valueOf(destId))
                .commit();
        currentDestination = destination;
        for (OnNavigatedListener listener : new ArrayList<>(listeners)) {
            listener.onNavigated(this, destination);
        }
    }

    public NavDestination getCurrentDestination() {
        return currentDestination;
    }

    /** A listener added after the first navigation is told the current destination at once. */
    public void addOnNavigatedListener(@NonNull OnNavigatedListener listener) {
        listeners.add(listener);
        if (currentDestination != null) {
            listener.onNavigated(this, currentDestination);
        }
    }
}
