/*
 * Parses a decimal integer string of any size and formats it with the default locale's digit
 * grouping, e.g. "1234567" gives "1,234,567" in US English.
 */
package com.soldelin.foeandroid.extensions;

import java.math.BigInteger;
import java.text.NumberFormat;

public class NumberFormatter {

    public static String formatWithLocale(String numberAsString) {

        BigInteger number = new BigInteger(numberAsString);
        NumberFormat formatter = NumberFormat.getInstance();
        return formatter.format(number);

    }
}
