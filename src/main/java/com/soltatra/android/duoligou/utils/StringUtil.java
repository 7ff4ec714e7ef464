package com.soltatra.android.duoligou.utils;

import java.math.BigDecimal;

/**
 * String formatting helpers.
 */
public class StringUtil {

    /**
     * A price in fen shown in yuan with two decimals, e.g. 1990 gives "19.90".
     */
    public static String getFormatScale(int fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
