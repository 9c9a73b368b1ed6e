/*
 * Maps each ContentFilter to a fixed display title for category lists; a filter without a case
 * gets an empty string.
 */
package tv.telvaza.phone.finaltv.utils;

import tv.telvaza.phone.finaltv.models.ContentFilter;

public class CategoryTitles {
    public static String getCategoryName(ContentFilter cf) {
        String res = "";

        // A null filter throws NullPointerException here, since switching on an enum dereferences
        // it.
        switch (cf) {
            case USER_STAFF:
                res = "محبوب\u200cترین"; break;
            case CONSUMED:
                res = "پربازدید\u200cترین"; break;
            case IRAN:
                res = "ایرانی"; break;
            case WORLD:
                res = "جهانی"; break;
            case FREE:
                res = "رایگان"; break;
            case LAST:
                res = "جدید\u200cترین"; break;
        }

        return res;
    }
}
