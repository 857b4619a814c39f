/*
 * Checks what a fresh launch shows and how MainActivity's native-ad slots hold their ads. The slot
 * test finds the first two anonymous classes of MainActivity implementing
 * NativeAd.OnNativeAdLoadedListener, builds each with the activity as outer instance, and hands
 * them LoadedAd objects directly, so no real ad is loaded.
 */
package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void splashGivesWayToTheModeList() {
        MainActivity activity = launch(sampleServer.url("settingnew.html")).get();
        assertTrue(shown(MainActivity.splashLayout));
        // 1.5 s of looper time closes the splash and leaves the mode list open with ON showing.
        idle(1500);
        assertFalse(shown(MainActivity.splashLayout));
        assertTrue(shown(MainActivity.settingsLayout));
        assertTrue(shown(MainActivity.statusOnButton));
        assertFalse(shown(MainActivity.statusOffButton));
        assertEquals("STABLE MODE", MainActivity.modeButton1.getText().toString());
    }

    @Test
    public void aNativeAdReplacesOnlyTheAdInItsOwnSlot() throws Exception {
        MainActivity activity = launch(sampleServer.url("settingnew.html")).get();
        List<NativeAd.OnNativeAdLoadedListener> slots = new ArrayList<>();
        // Throws ClassNotFoundException if fewer than two matching classes exist.
        for (int i = 1; slots.size() < 2; i++) {
            Class<?> type = Class.forName(MainActivity.class.getName() + "$" + i);
            if (NativeAd.OnNativeAdLoadedListener.class.isAssignableFrom(type)) {
                slots.add((NativeAd.OnNativeAdLoadedListener) type.getDeclaredConstructor(MainActivity.class).newInstance(activity));
            }
        }
        LoadedAd first = new LoadedAd();
        LoadedAd second = new LoadedAd();
        slots.get(0).onNativeAdLoaded(first);
        slots.get(1).onNativeAdLoaded(second);
        assertFalse(first.destroyed);
        // A second ad in slot 0 must mark the first destroyed while slot 1's ad stays untouched,
        // so each slot keeps its own current ad.
        slots.get(0).onNativeAdLoaded(new LoadedAd());
        assertTrue(first.destroyed);
        assertFalse(second.destroyed);
    }

    /** A loaded native ad with no content that records whether it was destroyed. */
    static class LoadedAd extends NativeAd {
        /**
         * Turns true only through a(), so the assertions read it as whether a() was called on this
         * ad.
         */
        boolean destroyed;

        public void a() {
            destroyed = true;
        }

        /**
         * The remaining overrides return null, so the ad carries no content.
         */
        public String b() {
            return null;
        }

        public String c() {
            return null;
        }

        public String d() {
            return null;
        }

        public String e() {
            return null;
        }

        public Image f() {
            return null;
        }

        public MediaContent g() {
            return null;
        }

        public String h() {
            return null;
        }

        public Double i() {
            return null;
        }

        public String j() {
            return null;
        }
    }
}
