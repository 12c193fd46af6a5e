/*
 * Checks the app's phone, password and blank-field checks in DHUtils against sample inputs,
 * expecting true for the accepted samples and false for the rest.
 */
package com.miraren.kxdh;

import com.miraren.kxdh.dhutils.DHUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's input checks the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phonesAndPasswordsFollowTheAppsRules() {
        // These 11-digit numbers start with 138, 145 and 177 and must pass.
        for (String tel : new String[]{"13800000001", "14512345678", "17712345678"}) {
            assertTrue(tel, DHUtils.matchingTel(tel));
        }
        // A 166 prefix, 10 or 12 digits, a leading 2, a letter or null must each be rejected.
        for (String tel : new String[]{"16612345678", "1380000000", "138000000012", "23800000001", "1380000000a", null}) {
            assertFalse(tel, DHUtils.matchingTel(tel));
        }
        // Judging by the samples, 6 to 16 letters or digits pass.
        for (String password : new String[]{"abc123", "123456", "ABCdef1234567890"}) {
            assertTrue(password, DHUtils.matchingPaw(password));
        }
        // Five or seventeen characters, an underscore, a space, Chinese characters or null must
        // each fail.
        for (String password : new String[]{"abc12", "ABCdef12345678901", "abc_123", "abc 123", "密码abc123", null}) {
            assertFalse(password, DHUtils.matchingPaw(password));
        }
        // A second argument that is blank or null makes is_empty true, even when the first is
        // filled.
        assertTrue(DHUtils.is_empty("abc", " "));
        assertTrue(DHUtils.is_empty("abc", null));
        assertFalse(DHUtils.is_empty("abc", "d"));
    }
}
