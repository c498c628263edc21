package com.jf.qqt.client.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Test and host support: runs the stand-in server from stubs/, starts the services that the app
 * asked for, and works the app's main looper until a condition holds.
 */
public final class StandIn {
    static final int PORT = 8099;
    private static Process server;

    /** Starts stubs/QqtServer.java with the given accounts file (default: stubs/accounts.txt). */
    public static void startServer(String... accounts) throws Exception {
        // Stopping first means a repeated start never leaves an old process holding the port.
        stopServer();
        String file = accounts.length > 0 ? accounts[0] : "stubs/accounts.txt";
        server = new ProcessBuilder("java", "stubs/QqtServer.java", String.valueOf(PORT), file)
                .redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
        // It makes up to 300 tries 100 ms apart, about 30 seconds, and returns on the first
        // connection that succeeds.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        fail("the stand-in server did not start");
    }

    public static void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waiting for the exit frees the port before any restart.
            server.waitFor();
            server = null;
        }
    }

    /** Starts, as the host does, each service that the app asked for by intent. */
    public static void startRequestedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Robolectric records service starts without running them, so each queued intent is
        // resolved to its class and run here.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            // create() comes before startCommand, with flags 0 and start id 1, the order the
            // platform uses.
            Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(
                    android.app.Service.class), intent).create().startCommand(0, 1);
        }
    }

    /** Works the main looper until done holds, for at most 20 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds with a 20 ms sleep give the 20 seconds, and idling each round runs whatever
        // background work posted to the main thread.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
