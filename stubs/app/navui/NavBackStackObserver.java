// Stand-in for navigation-ui's destination listener of a bottom bar (navigation-ui is not served):
// checks the bar's item of the shown destination.
package navui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.FloatingWindow;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

public final class NavBackStackObserver implements NavController.OnDestinationChangedListener {
    public final WeakReference<?> viewReference;
    public final NavController navController;

    public NavBackStackObserver(WeakReference<?> viewReference, NavController navController) {
        this.viewReference = viewReference;
        this.navController = navController;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        onDestinationChanged(controller, destination);
    }

    public void onDestinationChanged(NavController controller, NavDestination destination) {
        NavigationBarView view = (NavigationBarView) viewReference.get();
        if (view == null) {
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        if (destination instanceof FloatingWindow) {
            return;
        }
        Menu menu = view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (inHierarchy(destination, item.getItemId())) {
                item.setChecked(true);
            }
        }
    }

    public static boolean inHierarchy(NavDestination destination, int id) {
        for (NavDestination each = destination; each != null; each = each.getParent()) {
            if (each.getId() == id) {
                return true;
            }
        }
        return false;
    }
}
