// Stand-in for the spell mod's Utils (not the real class).
package io.redspace.ironsspellbooks.api.util;

import java.util.Locale;

public class Utils {
    /** The number with that many decimals. */
    public static String stringTruncation(double value, int decimalPlaces) {
        return String.format(Locale.ROOT, "%." + decimalPlaces + "f", value);
    }
}
