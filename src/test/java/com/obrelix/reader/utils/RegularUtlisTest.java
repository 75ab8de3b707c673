/*
 * Pins down the two string checks in RegularUtlis. checkEmail accepts plus tags, dots, underscores
 * and subdomains. It rejects a domain with no dot or with a one-letter last label, a missing local
 * part, spaces, and doubled dots or at signs. isNumber accepts digits with an optional leading
 * minus and nothing else.
 */
package com.obrelix.reader.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegularUtlisTest {

    @Test
    public void checkEmailTakesAddressesOnly() {
        assertTrue(RegularUtlis.checkEmail("reader.one+news@mail.example.com"));
        assertTrue(RegularUtlis.checkEmail("a_b@x.io"));
        for (String bad : new String[]{null, "", "plain", "a@b", "a@b.c", "@x.com", "a b@x.com", "a@x..com", "a@@x.com"}) {
            assertFalse(bad, RegularUtlis.checkEmail(bad));
        }
    }

    @Test
    public void isNumberTakesWholeNumbersOnly() {
        assertTrue(RegularUtlis.isNumber("0"));
        assertTrue(RegularUtlis.isNumber("1207"));
        assertTrue(RegularUtlis.isNumber("-3"));
        for (String bad : new String[]{null, "", "12a", "1.5", " 1", "-", "+1"}) {
            assertFalse(bad, RegularUtlis.isNumber(bad));
        }
    }
}
