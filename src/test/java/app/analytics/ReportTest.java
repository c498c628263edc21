/*
 * A Robolectric test of login and logout reporting. Counts are read back from the server that
 * StandIn starts, while kept() counts the report files left in the app's files directory. The test
 * checks one report per login and one per logout. It also checks that a report which cannot be
 * sent is kept as a file and sent later, and that reporting still works after the mobile network
 * info is removed.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.ui.LoginActivity;
import com.jf.qqt.client.ui.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stopServer();
    }

    /** The number of reports the stand-in stored, asked at the app's report address. */
    private int reports() {
        try {
            String address = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("analytics_server");
            // Reuses the manifest meta-data address, swapping method=save for method=list; the
            // first line of the reply is the count.
            return Integer.parseInt(NetworkUtil.fetch(address.replace("method=save", "method=list")).split("\n")[0]);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private int kept() {
        return app.getFilesDir().list(new LogFileFilter(null)).length;
    }

    @Test
    public void loginAndLogoutReportOnceEachAndAnUnsentReportIsKept() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int before = reports();
        Robolectric.buildActivity(LoginActivity.class).setup();
        StandIn.await(() -> reports() == before + 1 && kept() == 0);
        // LoginActivity.logout reports this way before it ends the process.
        TermInfoReporter reporter = new TermInfoReporter(app);
        reporter.logout();
        StandIn.await(() -> reports() == before + 2 && kept() == 0);

        // With the server stopped, the logout report fails and is kept as one file, and a retry
        // while the server is still down keeps it.
        StandIn.stopServer();
        reporter.logout();
        StandIn.await(() -> kept() == 1);
        reporter.sendAllTermInfoToServer(app); // runs after the send thread's own try: both synchronized
        assertEquals(1, kept());
        StandIn.startServer();
        reporter.sendAllTermInfoToServer(app);
        assertEquals(0, kept());
        // The restarted server holds only the report that was kept, so its count is 1 rather than
        // before + 2.
        assertEquals(1, reports());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio
        reporter.logout();
        // A count of 2 shows the logout is still reported after the mobile network info is set to
        // null.
        StandIn.await(() -> reports() == 2 && kept() == 0);
    }
}
