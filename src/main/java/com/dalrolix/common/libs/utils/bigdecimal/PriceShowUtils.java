package com.dalrolix.common.libs.utils.bigdecimal;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格显示
 */
public class PriceShowUtils {

    private static final BigDecimal DAYS_OF_MONTH = new BigDecimal(30);

    /**
     * 日租金: the monthly rent divided by 30, rounded HALF_UP to 2 decimals and shown like
     * formatAmountScale0Or2, e.g. 899 gives "29.97" and 300 gives "10". Null gives "0".
     */
    public static String getRentPrice(BigDecimal monthlyPrice) {
        if (monthlyPrice == null) {
            return "0";
        }
        return formatAmountScale0Or2(monthlyPrice.divide(DAYS_OF_MONTH, 2, RoundingMode.HALF_UP));
    }

    /**
     * Rounded HALF_UP to 2 decimals; a whole amount is shown without decimals, e.g. 12.00 gives
     * "12" and 12.5 gives "12.50". Null gives "0".
     */
    public static String formatAmountScale0Or2(BigDecimal amount) {
        if (amount == null) {
            return "0";
        }
        BigDecimal scaled = amount.setScale(2, RoundingMode.HALF_UP);
        if (scaled.compareTo(scaled.setScale(0, RoundingMode.DOWN)) == 0) {
            return scaled.setScale(0, RoundingMode.DOWN).toPlainString();
        }
        return scaled.toPlainString();
    }
}
