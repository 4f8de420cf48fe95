/*
 * Starts platform intents that rate, e-mail and share the app: rating opens a market URI, mail
 * uses a mailto URI built from a string resource, and sharing goes through a chooser with the web
 * store link.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmevel.crossword_fr_mots_croises.R;

public final class AppLinks {

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String MARKET_URL = "market://details?id=";

    /** Opens the store page of the package. */
    public static void rateApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName)));
    }

    /** An e-mail to the app's contact address. */
    public static void contactUs(Context context) {
        // The app name serves as the mail subject.
        sendMail(context, context.getString(R.string.app_name));
    }

    public static void sendMail(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /** A share of the app's store link. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the web store URL followed by this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
    }
}
