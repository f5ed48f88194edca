/*
 * Defines three small classes whose @Inject fields point at each other and at themselves. It
 * checks that Injector fills every such field with one shared instance per type. The second call
 * passes a null context and still gets the same Business, whose @AndroidContext field already
 * holds the context from the first call.
 */
package com.framework.library.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every @Inject field of the app is filled by Injector: one instance per type for the process, cycles tolerated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InjectorTest {

    public static class Business {
        @Inject Dao dao;
        /**
         * The self field and Dao's field pointing back at Business form cycles. The shared
         * instance must exist before its own fields are filled.
         */
        @Inject Business self;
        @AndroidContext Context context;
    }

    public static class Dao {
        @Inject Business business;
    }

    public static class Screen {
        @Inject Business business;
    }

    @Test
    public void sharesOneInstancePerTypeAndFillsTheContextOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        Screen first = new Screen();
        Screen second = new Screen();
        Injector.injectFields(first, ctx);
        // A null context is accepted here, because Business already exists and its context was
        // filled by the first call.
        Injector.injectFields(second, null);

        assertNotNull(first.business);
        assertSame(first.business, second.business);
        assertSame(first.business, first.business.dao.business);
        assertSame(first.business, first.business.self);
        assertSame(ctx, first.business.context);
    }
}
