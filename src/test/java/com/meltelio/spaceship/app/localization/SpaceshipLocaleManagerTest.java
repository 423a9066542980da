package com.meltelio.spaceship.app.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.meltelio.spaceship.SpaceshipTestSupport;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpaceshipLocaleManagerTest {
    private final Locale defaultLocale = Locale.getDefault();
    private Context context;
    private Analytics2Logger logger;
    private SpaceshipLocaleManager localeManager;

    @Before
    public void createManager() {
        SpaceshipTestSupport.resetSingletons(SpaceshipLocaleManager.class.getName(), "com.facebook.localization.store.LocaleStoreFactory");
        context = RuntimeEnvironment.getApplication();
        logger = SpaceshipTestSupport.newLogger(context);
        FbInjector injector = SpaceshipTestSupport.createInjector(context, logger);
        localeManager = SpaceshipLocaleManager.$ul_$xXXcom_meltelio_spaceship_app_localization_SpaceshipLocaleManager$xXXFACTORY_METHOD(injector);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void theLocaleIsReadAndSet() {
        localeManager.init();
        assertEquals(new Locale("en", "US"), localeManager.getAppLocale());

        localeManager.setLocale("fr");

        assertEquals(new Locale("fr"), localeManager.getAppLocale());
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        List<EventBuilder> changes = SpaceshipTestSupport.events(logger, "onv_language_change");
        assertEquals(2, changes.size());
        assertEquals("en_US", SpaceshipTestSupport.param(changes.get(1), "old_locale"));
        assertEquals("fr", SpaceshipTestSupport.param(changes.get(1), "new_locale"));
        assertEquals("en_US", SpaceshipTestSupport.param(changes.get(1), "device_locale"));
    }

    @Test
    public void theSavedLocaleIsAppliedOnTheNextRun() {
        localeManager.init();
        localeManager.setLocale("de");
        Locale.setDefault(defaultLocale);

        localeManager.init();

        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals(new Locale("de"), localeManager.getAppLocale());
    }

    @Test
    public void anUnsupportedLocaleIsNotSet() {
        localeManager.init();

        localeManager.setLocale("fb_HA");

        assertEquals(new Locale("en", "US"), localeManager.getAppLocale());
        assertFalse(localeManager.isSupportedLanguage("fb"));
        assertTrue(localeManager.isSupportedLanguage("en"));
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_language_change").size());
    }

    @Test
    public void localesAreNamedInTheirOwnLanguage() {
        assertEquals("Français", SpaceshipLocaleManager.getLanguageDisplayName("fr"));
        assertEquals("en_GB", SpaceshipLocaleManager.localeToLanguageTag(SpaceshipLocaleManager.languageTagToLocale("en_GB")));
        assertEquals(Locale.ENGLISH, SpaceshipLocaleManager.languageTagToLocale(null));
    }
}
