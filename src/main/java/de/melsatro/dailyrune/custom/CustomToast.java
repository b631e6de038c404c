/*
 * Builds a toast without showing it: the text is wrapped in an HTML font tag coloured with the
 * accent colour, and the toast's view gets the primary colour as background.
 */
package de.melsatro.dailyrune.custom;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import de.melsatro.dailyrune.R;

/**
 * Toast in the app's colours: accent-coloured text on the primary colour.
 */
public class CustomToast {

    public static Toast makeText(Context context, String text, int duration) {
        // getColor returns an int, so the colour enters the font attribute as a decimal number,
        // not a hex string.
        String colorText = "<font color=\"" + context.getResources().getColor(R.color.colorAccent) + "\">"
                + text + "</font>";
        Toast toast = Toast.makeText(context, Html.fromHtml(colorText), duration);
        toast.getView().setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        return toast;
    }
}
