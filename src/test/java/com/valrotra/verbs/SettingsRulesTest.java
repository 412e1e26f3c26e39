/*
 * Checks two rules behind the settings. AnimationProvider re-reads two animation preferences on
 * each loadPreferences call, and the test asserts which of its animation fields its getters then
 * return. StringCipher, built from a salt and two strings, must decrypt what an equal instance
 * encrypted, and must return fixed failure strings for bad input.
 */
package com.valrotra.verbs;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules under the settings: the animation choices and the cipher that keeps the stored state.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void animationSettingsPickTheirAnimationsAndUnknownValuesTurnIntoTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // "Spin" is written for the list animation; after loading, that preference reads back as
        // the default string.
        prefs.edit().putString("prefVisListAnim", "Spin").putString("prefVisTransAnim", "Fade").commit();
        AnimationProvider provider = new AnimationProvider(context);
        provider.loadPreferences(context);
        assertEquals(context.getString(R.string.prefVisListAnimDefault), prefs.getString("prefVisListAnim", ""));
        assertSame(provider.fadeOut, provider.resetAnimation(AnimationDirection.OUT));
        assertSame(provider.fadeIn, provider.getPrimaryAnimation(AnimationDirection.IN, null));
        assertSame(provider.fadeOut, provider.getSecondaryAnimation(AnimationDirection.OUT, null));

        // A list value of "None" makes selectAnimation give noAnimationIn, while "Slide" for
        // transitions makes the primary and secondary getters give their own animations.
        prefs.edit().putString("prefVisListAnim", "None").putString("prefVisTransAnim", "Slide").commit();
        provider.loadPreferences(context);
        assertSame(provider.noAnimationIn, provider.selectAnimation(AnimationDirection.IN, null));
        assertSame(provider.primaryOut, provider.getPrimaryAnimation(AnimationDirection.OUT, null));
        assertSame(provider.secondaryIn, provider.getSecondaryAnimation(AnimationDirection.IN, null));

        // Once the transition value is "None" as well, the primary getter returns noAnimationOut.
        prefs.edit().putString("prefVisTransAnim", "None").commit();
        provider.loadPreferences(context);
        assertSame(provider.noAnimationOut, provider.getPrimaryAnimation(AnimationDirection.OUT, null));
    }

    @Test
    public void theCipherReadsBackWhatItWroteAndNamesWhatItCannotRead() {
        // Any eight bytes serve as the salt; two instances built from the same salt and strings
        // must agree.
        byte[] salt = {3, 1, 4, 1, 5, 9, 2, 6};
        String sealed = new StringCipher(salt, "com.valrotra.verbs", "device").encrypt("a/b");
        assertEquals("a/b", new StringCipher(salt, "com.valrotra.verbs", "device").decrypt(sealed));
        // Bad input is answered with a message string instead of an exception.
        StringCipher cipher = new StringCipher(salt, "com.valrotra.verbs", "device");
        assertEquals("Failure in Base64", cipher.decrypt("#not Base64#"));
        // Five bytes encode to valid Base64, so this input gets past decoding and fails in
        // decryption instead.
        assertEquals("Failure in Crypto", cipher.decrypt(Base64Coder.encode(new byte[5])));
    }
}
