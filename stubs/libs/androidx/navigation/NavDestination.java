// Stand-in for the navigation library's destination (androidx.navigation 1.0 alpha, whose served
// builds need AndroidX): one <fragment> entry of a navigation graph, with its id, its label and
// the class of the fragment it shows.
package androidx.navigation;

public class NavDestination {

    private final int id;
    private final CharSequence label;
    private final String className;

    NavDestination(int id, CharSequence label, String className) {
        this.id = id;
        this.label = label;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    public CharSequence getLabel() {
        return label;
    }

    String getClassName() {
        return className;
    }
}
