package com.cn.bravetro.reader.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.cn.bravetro.AppTestBase;
import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.util.UpdateInfoParser;
import com.cn.bravetro.helper.util.UpdateManager;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackAboutTest extends AppTestBase {
    /**
     * Body served for every path not ending in .xml; the download test compares the saved file
     * with these bytes.
     */
    private static final byte[] APK = "not really an apk".getBytes(UTF_8);
    /**
     * Set only by the tests that call startMail; null otherwise, which stopServers checks.
     */
    private GreenMail mail;
    private HttpServer http;
    /** host + path of each request the update server answered */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the handler thread reads it on each .xml request while the test thread
     * changes it between checks, as noUpdateForSameOrOlderVersion does from "1" to "0".
     */
    private volatile String version;

    /**
     * Running both before and after means a test starts from known statics even if an earlier test
     * left them changed, and leaves them reset for the next one.
     */
    @Before
    @After
    public void resetStatics() {
        SysData.enabled = true;
        // Chained assignment sets each counter to 0, so limits such as the banner's are reached
        // only by the clicks a test makes.
        SysData.pageViewCount = SysData.searchViewCount = SysData.titleViewCount = 0;
        SysData.labelViewCount = SysData.testViewCount = SysData.reminderCount = 0;
    }

    @After
    public void stopServers() {
        // Either server may be null if the test never started it.
        if (mail != null) {
            mail.stop();
        }
        if (http != null) {
            // A delay of 0 stops at once, so the next test can bind port 80 again.
            http.stop(0);
        }
    }

    /** The filled feedback form is mailed through smtp.163.com:25. */
    @Test
    public void feedbackMailArrivesAtSmtpServer() throws Exception {
        // The mail server must be listening before the form is submitted.
        startMail();
        Activity feedback = openFromSettings(R.id.feedback_btn, FeedbackActivity.class);
        ((TextView) feedback.findViewById(R.id.feedback_email)).setText("reader@example.com");
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("第二章的例题答案有误");
        // The toast and the cleared content are checked right after the click; the mail is checked
        // afterwards by polling.
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) feedback.findViewById(R.id.feedback_content)).getText().toString());

        // The condition holds only for exactly one message, so a second send would keep it false.
        waitFor(() -> mail.getReceivedMessages().length == 1);
        MimeMessage message = mail.getReceivedMessages()[0];
        assertEquals("应用问题反馈：" + app.getString(R.string.app_name), message.getSubject());
        // The cast to String holds for a single-part text message; the body must carry both the
        // typed address and the content.
        String body = (String) message.getContent();
        assertTrue(body, body.contains("reader@example.com") && body.contains("第二章的例题答案有误"));
    }

    /** A malformed email and an empty content each toast their error and send nothing. */
    @Test
    public void feedbackRejectsMalformedEmailAndEmptyContent() throws Exception {
        startMail();
        // Built directly rather than through the settings, since only the form's checks matter
        // here.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView email = feedback.findViewById(R.id.feedback_email);
        TextView content = feedback.findViewById(R.id.feedback_content);
        // No dot in the domain: the email check rejects it, and the content stays as typed.
        email.setText("reader@example");
        content.setText("text");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.feedback_email_error), ShadowToast.getTextOfLatestToast());
        assertEquals("text", content.getText().toString());

        email.setText("reader@example.com");
        content.setText("");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.feedback_content_error), ShadowToast.getTextOfLatestToast());
        // Lets pending work run before counting, so any further toast would show up in the count.
        settle(500);
        // Exactly the two error toasts and no success toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, mail.getReceivedMessages().length);
    }

    /** About opens from the settings; its website button opens the site; back closes it. */
    @Test
    public void aboutOpensWebsiteAndGoesBack() throws Exception {
        Activity about = openFromSettings(R.id.about_btn, AboutActivity.class);
        about.findViewById(R.id.about_about_btn).performClick();
        // The website click starts a view intent, which the shadow records without running it.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(app.getString(R.string.website), web.getDataString());
        about.findViewById(R.id.title_back).performClick();
        assertTrue(about.isFinishing());
    }

    /** A newer version on the update server is offered, downloaded and handed to the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The about screen is opened first; only then is version set to 2 and the update server
        // started.
        Activity about = openFromSettings(R.id.about_btn, AboutActivity.class);
        version = "2";
        serveUpdates();
        // The dialog appears only after the server has answered, so the test polls for a showing
        // dialog whose title is the update title.
        about.findViewById(R.id.about_update_btn).performClick();
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing()
                    && app.getString(R.string.soft_update_title).equals(String.valueOf(shadowOf(d).getTitle()));
        });
        // the first start turned SysData.enabled off: the product file is asked for
        assertRequested("product-" + appId() + ".xml");

        // Accepting the dialog starts the download, which ends in the install intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = waitForNextActivity(about);
        // The file name is the name element of the served update file for version 2, reader-2.apk,
        // in the download folder of external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/reader-2.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
        // The saved file must hold exactly the bytes the server sent for the apk path.
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    /** The update file gives version, name and url; the same or an older version is no update. */
    @Test
    public void noUpdateForSameOrOlderVersion() throws Exception {
        Map<String, String> info = UpdateInfoParser.parse(new ByteArrayInputStream(updateXml("7").getBytes(UTF_8)));
        assertEquals("7", info.get("version"));
        assertEquals("reader-7.apk", info.get("name"));
        assertEquals("http://update0.example/reader-7.apk", info.get("url"));

        version = "1"; // the manifest's versionCode
        serveUpdates();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get(); // SysData.enabled: the app file
        about.findViewById(R.id.about_update_btn).performClick();
        // Exactly one toast, the no-update message.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.soft_update_no), ShadowToast.getTextOfLatestToast());
        // resetStatics left SysData.enabled true, so the app's own file appId.xml is requested
        // rather than the product file.
        assertRequested(appId() + ".xml");

        version = "0"; // older, asked silently as the main screen does: no word at all
        // Called with its own url so this request can be told apart from other checks by its path.
        new UpdateManager(about, app.getPackageName(), "http://update0.example/old.xml", true).checkUpdate();
        // The request only shows the file was fetched; the settle that follows gives the answer
        // time to produce a toast or dialog.
        waitFor(() -> requests.contains("update0.example/old.xml"));
        settle(300);
        // Still only the one toast from the first check.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The reading page's offers entry is shown and bound; the titles page shows one banner at the limit. */
    @Test
    public void offersEntryAndBannerAtSessionLimit() throws Exception {
        ReaderActivity reader = (ReaderActivity) launch(firstStart());
        View offers = reader.findViewById(R.id.read_grid_wall);
        assertEquals(View.VISIBLE, offers.getVisibility());
        assertTrue(offers.hasOnClickListeners());
        offers.performClick();

        reader.findViewById(R.id.tv_tab_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of the main screen's fragments is the titles page.
        View titles = reader.fragments.get(2).getView();
        ViewGroup banner = titles.findViewById(R.id.title_adcontainer2);
        // Traced: after clicks 1 to 4 the banner container is empty; from the 5th on it holds
        // exactly one child, so the 6th adds no second banner.
        for (int i = 1; i <= 6; i++) {
            titles.findViewById(R.id.title_right).performClick();
            assertEquals("after " + i + " pages", i < 5 ? 0 : 1, banner.getChildCount());
        }
        assertTrue(banner.getChildAt(0) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idle(); // lays the page out again: the empty banner leaves the list its room
        assertTrue(titles.findViewById(R.id.title_list).getHeight() > 0);
    }

    /** The test summary's points button reads the offers balance (0, unpaid) through AdManager. */
    @Test
    public void pointsButtonReadsOffersBalance() throws Exception {
        Activity summary = openFromSettings(R.id.test_btn, TestSummaryActivity.class);
        // Waits until the summary's progress dialog is gone before touching the balance.
        waitFor(() -> !((TestSummaryActivity) summary).progressDialog.isShowing());
        // The cached balance is a private static field, read and written by reflection with a null
        // target.
        Field cached = AdManager.class.getDeclaredField("points");
        cached.setAccessible(true);
        cached.setInt(null, 7); // a stale balance
        summary.findViewById(R.id.test_summary_get_points).performClick();
        // The button's read replaces the stale 7 with the balance it got, 0.
        assertEquals(0, cached.getInt(null));
    }

    /** First start, then the main screen's settings tab, then a button there: the screen it opened. */
    private Activity openFromSettings(int button, Class<? extends Activity> expected) throws Exception {
        ReaderActivity reader = (ReaderActivity) launch(firstStart());
        reader.findViewById(R.id.tv_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 5 is the settings page; the button is looked up in that page's view.
        reader.fragments.get(5).getView().findViewById(button).performClick();
        // The click only records the started intent; launch then builds the screen from it.
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /** The main screen's silent check (or another run on this machine) may ask too: look among the requests. */
    private void assertRequested(String file) {
        // The host must match update0 to update6 .example, and the file name is quoted so its dots
        // are literal.
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.matches("update[0-6]\\.example/" + Pattern.quote(file))));
    }

    private String appId() {
        return app.readerPaths.getAppEntity().appId;
    }

    private void startMail() {
        mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
    }

    /**
     * The layout the parser reads: version, name reader-v.apk and url under update0.example, all
     * derived from the one version string.
     */
    private static String updateXml(String version) {
        return "<update><version>" + version + "</version><name>reader-" + version + ".apk</name>"
                + "<url>http://update0.example/reader-" + version + ".apk</url></update>";
    }

    /** The update server on port 80: every .xml is the update file of {@link #version}, anything else the apk. */
    private void serveUpdates() throws Exception {
        // A backlog of 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Host header plus path, the form assertRequested matches.
            requests.add(exchange.getRequestHeaders().getFirst("Host") + path);
            // Only the path's suffix decides the body; the Host header is recorded but not used.
            byte[] body = path.endsWith(".xml") ? updateXml(version).getBytes(UTF_8) : APK;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

}
