/*
 * Applies observed view model values to the Home screen, with kind choosing the branch. Kinds 0
 * and 2 map a SignalLevel or ConnectionState ordinal to an icon and a text. Kinds 3 and 4 copy
 * strings into text views, and kind 5 shows or hides the status widgets. Kinds 1 and 6 refresh the
 * pager adapter. Each branch returns Unit, as Function1 requires.
 */
package app.tracker;

import android.widget.ImageView;

import co.dralefen.meepmeepandroid.fragments.home.Home;

import java.util.List;

import state.ConnectionState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.signal.SignalLevel;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// kind selects which observed value this updater applies to the Home screen
public final class HomeUiUpdater extends Lambda implements Function1 {

    public final int kind;
    public final Home home;

    /**
     * super(1) declares arity one for Function1, matching the single observed value.
     */
    public HomeUiUpdater(Home home, int kind) {
        super(1);
        this.kind = kind;
        this.home = home;
    }


    @Override
    public final Object invoke(Object obj) {

        switch (kind) {
            case 0: {
                SignalLevel level = (SignalLevel) obj;

                // A null level fails here with NullPointerException before any view is touched.
                Intrinsics.checkNotNull(level);
                ImageView imageView;
                // icon chosen by the signal level's ordinal
                switch (level.ordinal()) {
                    case 0:
                        imageView = home.binding.signalIcon;
                        imageView.setImageResource(2131230841);
                        break;
                    case 1:
                        imageView = home.binding.signalIcon;
                        imageView.setImageResource(2131230843);
                        break;
                    case 2:
                        imageView = home.binding.signalIcon;
                        imageView.setImageResource(2131230844);
                        break;
                    case 3:
                        imageView = home.binding.signalIcon;
                        imageView.setImageResource(2131230842);
                        break;
                    }
                ImageView imageView2 = home.binding.signalIcon;

                String label_res;
                switch (level.ordinal()) {
                    case 0:
                        label_res = home.getString(2131951711);
                        Intrinsics.checkNotNullExpressionValue(label_res, "getString(...)");
                        break;
                    case 1:
                        label_res = home.getString(2131951739);
                        Intrinsics.checkNotNullExpressionValue(label_res, "getString(...)");
                        break;
                    case 2:
                        label_res = home.getString(2131951859);
                        Intrinsics.checkNotNullExpressionValue(label_res, "getString(...)");
                        break;
                    case 3:
                        label_res = home.getString(2131951729);
                        Intrinsics.checkNotNullExpressionValue(label_res, "getString(...)");
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The content description gives screen readers a text for the icon that matches
                // the level.
                imageView2.setContentDescription(label_res);
                return Unit.INSTANCE;
            }

            case 1:{
                ConnectionState state = (ConnectionState) obj;
                int position = home.viewPager2.getCurrentItem();
                List trackerdata = (List) home.trackerViewModel.devices.getValue();
                if (trackerdata != null) {
                    // Only reacts when the pager sits on the slot one past the last device. The
                    // state value itself is not read.
                    if (position == trackerdata.size()) {
                        Home.updateStatusText(home);
                        // Only the page at that position is redrawn, not the whole adapter.
                        home.vpAdapter.notifyItemChanged(position);
                    }
                }
                return Unit.INSTANCE;

            }
            case 2: {
                ConnectionState state = (ConnectionState) obj;
                Intrinsics.checkNotNull(state);
                // This is the text for every state other than ordinals 2 and 4. It uses the same
                // id that kind 0 uses for signal ordinal 0.
                int resid = 2131951711;

                // text and icon chosen by the connection state's ordinal
                switch (state.ordinal()) {
                    case 2:
                        resid = 2131951704;
                        break;
                    case 4:
                        resid = 2131951703;
                        break;
                    default:
                        break;
                }
                String statusText = home.getString(resid);
                Intrinsics.checkNotNullExpressionValue(statusText, "getString(...)");
                home.binding.statusText.setText(statusText);


                int status_drawable;

                // The icon switch picks the same two ordinals as the text switch, so the icon and
                // text stay in step. Every other state gets the third drawable.
                switch (state.ordinal()) {
                    case 2:
                        status_drawable = 2131230990;
                        break;
                    case 4:
                        status_drawable = 2131230989;
                        break;
                    default:
                        status_drawable = 2131230991;
                        break;
                }
                ImageView imageView3 = home.binding.statusIcon;

                imageView3.setImageResource(status_drawable);
                return Unit.INSTANCE;
            }

            case 3: {
                String address = (String) obj;

                home.binding.addressText.setText(address);
                return Unit.INSTANCE;

            }
            case 4: {
                String address = (String) obj;
                home.binding.positionText.setText(address);
                return Unit.INSTANCE;

            }
            case 5: {
                Boolean has_selection = (Boolean) obj;
                Intrinsics.checkNotNull(has_selection);
                // 8 and 0 are View.GONE and View.VISIBLE, so hidden widgets also give up their
                // layout space.
                int visibility = 8;
                if (has_selection) {
                    visibility = 0;
                }
                home.binding.signalIcon.setVisibility(visibility);
                home.binding.statusIcon.setVisibility(visibility);
                home.binding.statusText.setVisibility(visibility);
                // Home.updateStatusText runs only when nothing is selected, after the three
                // widgets have been hidden.
                if (!has_selection) {
                    Home.updateStatusText(home);
                }
                return Unit.INSTANCE;
            }
            // Any unknown kind also lands here, so a wrong kind re-selects and redraws instead of
            // failing.
            case 6:default: {
                List devices = (List) obj;
                    // The current page is re-selected so that the selection values match the new
                    // list, and then every page is redrawn. The list value itself is not read.
                    home.trackerViewModel.selectDevice(home.viewPager2.getCurrentItem());
                    home.vpAdapter.notifyDataSetChanged();

                return Unit.INSTANCE;

            }
        }
    }
}
