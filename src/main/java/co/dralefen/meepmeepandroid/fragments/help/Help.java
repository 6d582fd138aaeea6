/*
 * A fragment that shows four text links. onCreateView inflates the layout, keeps each link view in
 * a field, adds bit 8 to its paint flags and gives it a HelpLinkClickListener with its own index,
 * 0 to 3. onStart then makes all four links clickable through setLinksClickable, which sets one
 * clickable state on every link. Only onCreateView fills the fields, so the other methods rely on
 * it having run.
 */
package co.dralefen.meepmeepandroid.fragments.help;

import helplinks.HelpLinkClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.dralefen.meepmeepandroid.R;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class Help extends Fragment {
    /**
     * Each of these four fields holds one view from the inflated layout and stays null until
     * onCreateView assigns it.
     */
    public TextView legalLink;
    public TextView openSourceLibrariesLink;
    public TextView privacyPolicyLink;
    public TextView visitWebsiteLink;

    /**
     * Each link field is set in onCreateView; calling this earlier throws an
     * uninitialized-property error for the first field still unset.
     */
    public final void setLinksClickable(boolean z) {
        View visitWebsiteView = this.visitWebsiteLink;
        if (visitWebsiteView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("visitWebsiteLink");
            throw null;
        }
        visitWebsiteView.setClickable(z);
        View privacyPolicyView = this.privacyPolicyLink;
        if (privacyPolicyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacyPolicyLink");
            throw null;
        }
        privacyPolicyView.setClickable(z);
        this.legalLink.setClickable(z);
        View openSourceLibrariesView = this.openSourceLibrariesLink;
        if (openSourceLibrariesView != null) {
            openSourceLibrariesView.setClickable(z);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("openSourceLibrariesLink");
            throw null;
        }
    }

    @Override // fragment.BaseFragment
    public final void onStart() {
        super.onStart();
        // Runs after onCreateView in the fragment lifecycle, so all four fields are set. The links
        // are made clickable again each time the fragment starts.
        setLinksClickable(true);
    }

    @Override // fragment.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Passing false means the container only supplies layout parameters; the fragment system
        // attaches the returned view itself.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_help, viewGroup, false);
        View viewFindViewById = viewInflate.findViewById(R.id.visit_website_link);
        // findViewById returning null throws a NullPointerException here, so a layout without any
        // of the four ids fails during inflation.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        TextView textView = (TextView) viewFindViewById;
        this.visitWebsiteLink = textView;
        // ORs in bit 8, so the existing paint flags stay and only that bit is added. The other
        // three links get the same treatment.
        textView.setPaintFlags(textView.getPaintFlags() | 8);
        View visitWebsiteView = this.visitWebsiteLink;
        if (visitWebsiteView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("visitWebsiteLink");
            throw null;
        }
        // Each link gets a HelpLinkClickListener with this fragment and a distinct index: 0 here,
        // then 1, 2 and 3 for the privacy, legal and libraries links.
        visitWebsiteView.setOnClickListener(new HelpLinkClickListener(this, 0));
        View viewFindViewById2 = viewInflate.findViewById(R.id.privacy_policy_link);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        TextView textView2 = (TextView) viewFindViewById2;
        this.privacyPolicyLink = textView2;
        textView2.setPaintFlags(textView2.getPaintFlags() | 8);
        View privacyPolicyView = this.privacyPolicyLink;
        if (privacyPolicyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacyPolicyLink");
            throw null;
        }
        privacyPolicyView.setOnClickListener(new HelpLinkClickListener(this, 1));
        View viewFindViewById3 = viewInflate.findViewById(R.id.legal_link);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        TextView textView3 = (TextView) viewFindViewById3;
        this.legalLink = textView3;
        textView3.setPaintFlags(textView3.getPaintFlags() | 8);
        View legalView = this.legalLink;
        if (legalView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalLink");
            throw null;
        }
        legalView.setOnClickListener(new HelpLinkClickListener(this, 2));
        View viewFindViewById4 = viewInflate.findViewById(R.id.open_source_libraries_link);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        TextView textView4 = (TextView) viewFindViewById4;
        this.openSourceLibrariesLink = textView4;
        textView4.setPaintFlags(textView4.getPaintFlags() | 8);
        View openSourceLibrariesView = this.openSourceLibrariesLink;
        if (openSourceLibrariesView != null) {
            openSourceLibrariesView.setOnClickListener(new HelpLinkClickListener(this, 3));
            // Returns the inflated root only after all four links have their click listeners.
            return viewInflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("openSourceLibrariesLink");
        throw null;
    }
}
