/*
 * Checks that UserUtils counts a user as logged in only when a non-empty token is stored, returns
 * the stored token and uid, and keeps the device id fixed across login.
 */
package com.obrelix.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    @Test
    public void loggedInOnceALoginTokenIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // Read before any login so that the last assertion can show the login leaves it unchanged.
        String device = UserUtils.getUUID(context);
        assertFalse(UserUtils.isLogin(context));
        // With nothing stored, the token reads as "" and not as null.
        assertEquals("", UserUtils.getToken(context));

        UserUtils.putToken(context, "");
        assertFalse(UserUtils.isLogin(context));

        UserUtils.putToken(context, "tok-42");
        UserUtils.putUID(context, "42");
        assertTrue(UserUtils.isLogin(context));
        assertEquals("tok-42", UserUtils.getToken(context));
        assertEquals("42", UserUtils.getUID(context));
        // The device id is made once and does not change with the login.
        assertFalse(device.isEmpty());
        assertEquals(device, UserUtils.getUUID(context));
    }
}
