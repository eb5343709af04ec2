/*
 * Each test gets its own server and a freshly emptied Database.USER_MAP, so a token put by one
 * test never reaches the next; subclasses call await while they wait for the app's replies.
 */
package com.mx.talbetia.lord;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubs.ShopServer;

/** Starts the stub shop server on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopServerTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // With port 0 the OS picks the port, so the real one is only known from server.port()
        // afterwards.
        server = new ShopServer(0, Paths.get("stubs/shop-data.json"));
        Constant.SERVER_URL = "http://localhost:" + server.port() + "/";
        Database.USER_MAP = new HashMap<String, String>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, as the app's requests come back. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper so queued callbacks run, then tests done; after ten
        // seconds the assertion fails the test instead of spinning forever.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
