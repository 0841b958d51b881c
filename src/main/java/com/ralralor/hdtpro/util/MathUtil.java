/*
 * Subtracts through BigDecimal.valueOf, using each double's decimal text, so 0.3 - 0.1 gives 0.2
 * rather than 0.19999999999999998.
 */
package com.ralralor.hdtpro.util;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * 精确的减法 first - second
     */
    public static Double sub(Double first, Double second) {
        return BigDecimal.valueOf(first).subtract(BigDecimal.valueOf(second)).doubleValue();
    }
}
