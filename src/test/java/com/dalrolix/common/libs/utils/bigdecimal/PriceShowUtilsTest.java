/*
 * Checks PriceShowUtils' two formatters on BigDecimal input; in both, null gives "0".
 */
package com.dalrolix.common.libs.utils.bigdecimal;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

public class PriceShowUtilsTest {

	@Test
	public void rentPriceIsMonthlyPriceOverThirtyDays() {
		// 899 / 30 = 29.966..., which rounds to 29.97; 300 / 30 = 10 and shows with no decimals.
		assertEquals("29.97", PriceShowUtils.getRentPrice(new BigDecimal("899")));
		assertEquals("10", PriceShowUtils.getRentPrice(new BigDecimal("300")));
		// 0.005 a day rounds half up
		assertEquals("0.01", PriceShowUtils.getRentPrice(new BigDecimal("0.15")));
		assertEquals("0", PriceShowUtils.getRentPrice(null));
	}

	@Test
	public void amountShowsNoDecimalsOrTwo() {
		assertEquals("12", PriceShowUtils.formatAmountScale0Or2(new BigDecimal("12.00")));
		assertEquals("12.50", PriceShowUtils.formatAmountScale0Or2(new BigDecimal("12.5")));
		// 2.345 rounds half up to 2.35, and 0.999 becomes 1.00, which shows as 1.
		assertEquals("2.35", PriceShowUtils.formatAmountScale0Or2(new BigDecimal("2.345")));
		assertEquals("1", PriceShowUtils.formatAmountScale0Or2(new BigDecimal("0.999")));
		assertEquals("0", PriceShowUtils.formatAmountScale0Or2(null));
	}
}
