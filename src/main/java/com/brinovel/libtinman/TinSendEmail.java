/*
 * Builds a mailto URL with encoded recipients, subject and body, and opens it through
 * TinApplication.openURL, which needs its context set.
 */
package com.brinovel.libtinman;

import android.net.Uri;

public class TinSendEmail {

    public static void share(String toRecipients, String subject, String content) {
        TinApplication.openURL("mailto:" + Uri.encode(toRecipients, "@,") + "?subject="
                + Uri.encode(subject) + "&body=" + Uri.encode(content));
	}

}
