// Stand-in for navigation-ui's bottom-bar item listener (navigation-ui is not served): navigates to
// the tapped item's destination as NavigationUI does, without its animations.
package listeners;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationBarView;

import navui.NavBackStackObserver;

public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final int kind;
    public final NavController navController;

    public NavItemSelectedListener(int kind, NavController navController) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true);
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            builder.setPopUpTo(NavGraph.findStartDestination(navController.getGraph()).getId(), false, true);
        }
        try {
            navController.navigate(item.getItemId(), null, builder.build());
            NavDestination current = navController.getCurrentDestination();
            return current != null && NavBackStackObserver.inHierarchy(current, item.getItemId());
        } catch (IllegalArgumentException e) {
            // Unlike NavigationUI, which logs the failed navigation before returning false, this
            // stub returns false without logging.
            return false;
        }
    }
}
