// Stand-in for the navigation library's UI helpers (androidx.navigation 1.0 alpha, whose served
// builds need AndroidX): ties a BottomNavigationView and the action bar to a NavController.
package androidx.navigation.ui;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class NavigationUI {

    private NavigationUI() {
    }

    /**
     * Tapping an item goes to the destination with the item's id; each navigation checks the item
     * with the destination's id.
     */
    public static void setupWithNavController(@NonNull final BottomNavigationView bottomNavigationView,
                                              @NonNull final NavController navController) {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                NavDestination current = navController.getCurrentDestination();
                if (current != null && current.getId() == item.getItemId()) {
                    return true;
                }
                try {
                    navController.navigate(item.getItemId());
                    return true;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
        });
        navController.addOnNavigatedListener(new NavController.OnNavigatedListener() {
            @Override
            public void onNavigated(@NonNull NavController controller, @NonNull NavDestination destination) {
                MenuItem item = bottomNavigationView.getMenu().findItem(destination.getId());
                if (item != null) {
                    item.setChecked(true);
                }
            }
        });
    }

    /** Each navigation puts the destination's label as the action bar title. */
    public static void setupActionBarWithNavController(@NonNull final AppCompatActivity activity,
                                                       @NonNull NavController navController) {
        navController.addOnNavigatedListener(new NavController.OnNavigatedListener() {
            @Override
            public void onNavigated(@NonNull NavController controller, @NonNull NavDestination destination) {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null && destination.getLabel() != null) {
                    actionBar.setTitle(destination.getLabel());
                }
            }
        });
    }
}
