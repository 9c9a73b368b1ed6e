/*
 * convertDigits swaps the digits in a string for the given language. "fa" turns 20 into the digits
 * shown and "en" turns them back, leaving the rest of the text unchanged.
 */
package tv.telvaza.iptv.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFormatTest {

    @Test
    public void convertsDigitsBothWays() {
        assertEquals("٢٠ min", TextFormat.convertDigits("20 min", "fa"));
        assertEquals("20 min", TextFormat.convertDigits("٢٠ min", "en"));
    }
}
