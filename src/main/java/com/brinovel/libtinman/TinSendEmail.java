package com.brinovel.libtinman;

public class TinSendEmail {

    /**
     * Takes recipients, subject and body as plain strings.
     */
    public static void share(String toRecipients, String subject, String content) {
	}

}
