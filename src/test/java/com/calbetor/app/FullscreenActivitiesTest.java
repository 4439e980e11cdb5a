/*
 * Runs each test twice through the parameterized Robolectric runner, once per base activity, each
 * paired with a small game subclass whose content is a lone offer button and whose ad unit id
 * comes from the launching intent. Screens are started through the full Robolectric lifecycle,
 * then driven by repeated initRewardedVideoAd calls, clicks on the offer view, and checks on
 * visibility, toasts, logs and locale. The ad library on the test classpath loads an ad at once
 * for a non-empty unit id and reports a load error otherwise; showing an ad grants 10 coins.
 */
package com.calbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.puzzle4kids.lib.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Both base activities, started by Robolectric and used as a game screen uses them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FullscreenActivitiesTest {

    /**
     * getAddMobId reads the extra on every call, so a test can pass null or change the id after
     * the screen has started.
     */
    public static class GameScreen extends FullscreenActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(offerButton(this));
        }

        @Override
        public String getAddMobId() {
            return getIntent().getStringExtra("adUnitId");
        }
    }

    public static class GameFragmentScreen extends FullscreenFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(offerButton(this));
        }

        @Override
        public String getAddMobId() {
            return getIntent().getStringExtra("adUnitId");
        }
    }

    /**
     * The tests find the offer view by this id; a plain Button is enough because they only check
     * its visibility and click it.
     */
    static View offerButton(Context context) {
        View button = new Button(context);
        button.setId(R.id.showAddMobWidget);
        return button;
    }

    /**
     * Naming each run by the base class shows which base activity a failure belongs to.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {GameScreen.class, FullscreenActivity.class},
                {GameFragmentScreen.class, FullscreenFragmentActivity.class}});
    }

    private final Class<? extends Activity> game;
    private final Class<? extends Activity> base;

    public FullscreenActivitiesTest(Class<? extends Activity> game, Class<? extends Activity> base) {
        this.game = game;
        this.base = base;
    }

    /**
     * setup() runs create, start and resume, so window flags and content are in place before any
     * check; a null adUnitId stores a null extra.
     */
    private static Activity start(Class<? extends Activity> screen, String adUnitId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("adUnitId", adUnitId)).setup().get();
    }

    /**
     * Calls add up on the same screen, so calling this with 1 in a loop counts across iterations;
     * it returns null when the screen has no offer view.
     */
    private static View offerAfter(Activity screen, int calls) {
        for (int call = 0; call < calls; call++) {
            ((SuggestAdd) screen).initRewardedVideoAd();
        }
        return screen.findViewById(R.id.showAddMobWidget);
    }

    @Test
    public void opensUntitledAndFullscreen() {
        Window window = start(base, null).getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void startActivityAndFinishCurrentMovesOn() throws Exception {
        Activity screen = start(base, null);
        Intent next = new Intent(screen, game);
        // Reflection reaches the method on either base class, since the two share no type here
        // that declares it.
        base.getMethod("startActivityAndFinishCurrent", Intent.class).invoke(screen, next);
        assertEquals(next.getComponent(), shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offersVideoOnEleventhCallThenEveryThirtyFirst() {
        Activity screen = start(game, "unit");
        // Expected offers fall on call 11, then 11+31=42 and 42+31=73; any other call must leave
        // the offer hidden.
        for (int call = 1; call <= 73; call++) {
            boolean shown = offerAfter(screen, 1).getVisibility() == View.VISIBLE;
            assertEquals("call " + call, call == 11 || call == 42 || call == 73, shown);
        }
    }

    @Test
    public void clickOnOfferPlaysAnAdAndTheNextOfferANewOne() {
        Activity screen = start(game, "unit");
        View offer = offerAfter(screen, 11);
        offer.performClick();
        assertEquals(View.GONE, offer.getVisibility());
        assertEquals("onRewarded! currency: coins    amount: 10", ShadowToast.getTextOfLatestToast());
        // 31 more calls bring the next offer, and a second toast shows that another ad played.
        offerAfter(screen, 31).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutAdUnitIdTheErrorIsLoggedAndNoAdPlaysUntilALaterLoadSucceeds() {
        // With a null id the load fails, so clicking plays nothing, and the test expects the error
        // to be logged under PBTEST.
        Activity screen = start(game, null);
        offerAfter(screen, 11).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("PBTEST").get(0).msg.startsWith("PBTEST loadAdError"));
        // The later loads read the new extra, so the offer after 31 more calls plays an ad.
        screen.getIntent().putExtra("adUnitId", "unit");
        offerAfter(screen, 31).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutOfferViewNothingHappens() {
        // The base activity sets no content, so the offer view is absent.
        assertNull(offerAfter(start(base, "unit"), 11));
    }

    @Test
    @Config(qualifiers = "fr")
    public void screensTakeTheSavedLanguage() {
        // With nothing saved, the device locale fr stays; commit() writes synchronously, so the
        // screen started next takes pl.
        assertEquals("fr", start(base, null).getResources().getConfiguration().getLocales().get(0).getLanguage());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("language", "pl").commit();
        assertEquals("pl", start(base, null).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
