package helplinks;

import android.content.Intent;
import android.view.View;

import co.dralefen.meepmeepandroid.R;
import co.dralefen.meepmeepandroid.WebViewActivity;
import co.dralefen.meepmeepandroid.fragments.help.Help;

/**
 * Opens one of the Help links in the in-app browser; index 0 to 3: website, privacy policy,
 * legal, open-source libraries. The links stay disabled until Help shows again.
 */
public final class HelpLinkClickListener implements View.OnClickListener {
    private static final int[] ADDRESSES = {R.string.url_website, R.string.url_privacy_policy, R.string.url_legal,
            R.string.url_open_source_libraries};

    public final Help help;
    public final int index;

    public HelpLinkClickListener(Help help, int index) {
        this.help = help;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        help.setLinksClickable(false);
        help.startActivity(new Intent(help.requireContext(), WebViewActivity.class)
                .putExtra("url", help.getString(ADDRESSES[index])));
    }
}
