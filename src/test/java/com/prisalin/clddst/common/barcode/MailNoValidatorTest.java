/*
 * Checks MailNoValidator's rules by example: thirteen-digit codes, longer codes whose last digit
 * is checked, and twelve-character collect codes.
 */
package com.prisalin.clddst.common.barcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MailNoValidatorTest {

    @Test
    public void thirteenDigitsPassWithoutChecksumUnlessTheyStartWithZeroOrNine() {
        // Surrounding spaces are accepted, and a leading 0 or 9 that checkBarCode rejects is
        // accepted by checkMailNo.
        assertTrue(MailNoValidator.checkBarCode(" 1234567890123 "));
        assertFalse(MailNoValidator.checkBarCode("0234567890123"));
        assertFalse(MailNoValidator.checkBarCode("9234567890123"));
        assertTrue(MailNoValidator.checkMailNo("0234567890123"));
        assertFalse(MailNoValidator.checkBarCode("12345678901a3"));
        assertFalse(MailNoValidator.checkBarCode("12345678901234"));
    }

    @Test
    public void longCodesCarryTheirCheckDigitLast() {
        // 1 x 0003 = 3, so the check digit of 1000000000000 0003 is 3.
        assertTrue(MailNoValidator.checkBarCode("100000000000000033"));
        // This differs from the code above only in the last digit, so that digit decides the
        // result.
        assertFalse(MailNoValidator.checkBarCode("100000000000000034"));
        assertTrue(MailNoValidator.checkMailNo("100000000000000031234563"));
        assertFalse(MailNoValidator.checkMailNo("100000000000000033123454"));
    }

    @Test
    public void collectCodesAreTwelveCharacters() {
        assertTrue(MailNoValidator.checkCollectBarCode("ABCDEFGHIJKL"));
        // Letters pass here, and a thirteen-character code fails.
        assertFalse(MailNoValidator.checkCollectBarCode("1234567890123"));
    }
}
