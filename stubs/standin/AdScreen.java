package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins in stubs/ (TopOn and 233), not part of any SDK:
 * the plain views that those stand-ins show in place of an ad. No network, no real creative.
 */
public final class AdScreen {

    /** Told of a tap on the ad and of its close. */
    public interface Listener {
        void onClick();

        void onClose();
    }

    private AdScreen() {
    }

    /** A plain view labelled with the placement, for banners, splashes and native ads. */
    public static TextView label(Context context, String placement) {
        TextView text = new TextView(context);
        text.setText("Ad " + placement);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xFF1565C0);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /** A full-screen dialog labelled with the placement; its Close button dismisses it. */
    public static Dialog show(Activity activity, String placement, final Listener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ad = label(activity, placement);
        ad.setOnClickListener(v -> listener.onClick());
        layout.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(activity);
        close.setText("Close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> listener.onClose());
        dialog.show();
        return dialog;
    }
}
