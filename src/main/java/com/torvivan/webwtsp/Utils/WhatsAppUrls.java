/*
 * Builds a constant URL once, ending in the default locale's language code.
 */
package com.torvivan.webwtsp.Utils;

import java.util.Locale;

public final class WhatsAppUrls {
    public static final String url = "https://web.whatsapp.com/\uD83C\uDF10/" + Locale.getDefault().getLanguage();
}
