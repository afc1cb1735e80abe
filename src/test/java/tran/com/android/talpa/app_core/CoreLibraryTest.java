/*
 * Exercises the core library's file, crash, download, HTTP header, image and digest helpers
 * against a local HttpServer started before each test and stopped after it. The server records
 * every exchange in requests and answers most paths with the 20-byte CONTENT. Paths ending in
 * missing.png get a 404, and paths starting with /app are served as partial content from the
 * offset in the Range header. /app-slow.apk is held until the release latch opens, so a test can
 * pause and continue a download while its request is still waiting; stopServer opens the latch so
 * that no handler stays blocked.
 */
package tran.com.android.talpa.app_core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import beyond.com.android.whats.AppTestCase;
import phone.Phone;
import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.file.FileUtil;
import tran.com.android.talpa.app_core.glide.transformations.CropCircleTransformation;
import tran.com.android.talpa.app_core.glide.transformations.GlideBlurTransformation;
import tran.com.android.talpa.app_core.glide.transformations.internal.FastBlur;
import tran.com.android.talpa.app_core.http.download.AppStatus;
import tran.com.android.talpa.app_core.http.download.DownloadManager;
import tran.com.android.talpa.app_core.http.download.FileDownloader;
import tran.com.android.talpa.app_core.http.entry.DownloadAppEntity;
import tran.com.android.talpa.app_core.http.interceptor.NetStatusInterceptor;
import tran.com.android.talpa.app_core.log.LogPool;
import tran.com.android.talpa.app_core.util.Constant;
import tran.com.android.talpa.app_core.util.CrashHandler;
import tran.com.android.talpa.app_core.util.MD5;

public class CoreLibraryTest extends AppTestCase {
    /**
     * 20 bytes; Range offsets index into it and every downloaded or written file is compared
     * against it.
     */
    private static final byte[] CONTENT = "0123456789abcdefghij".getBytes(StandardCharsets.UTF_8);
    private HttpServer http;
    /**
     * Exchanges in the order the handler received them; tests read them by index, so index 0 is
     * the first request of the test.
     */
    private final List<HttpExchange> requests = new ArrayList<>();
    /**
     * Count of one: opened by a test or by stopServer, after which waiting slow requests go on.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back from the server's
        // address.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            requests.add(exchange);
            String path = exchange.getRequestURI().getPath();
            byte[] body = CONTENT;
            int status = path.endsWith("missing.png") ? 404 : 200;
            if (path.startsWith("/app")) {
                if (path.equals("/app-slow.apk")) {
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        // An interrupted wait returns without sending any response.
                        return;
                    }
                }
                // Every non-digit is stripped, so bytes=4- gives 4; the body is then CONTENT from
                // that offset, 16 bytes, with Content-Range bytes 4-19/20.
                int from = Integer.parseInt(exchange.getRequestHeaders().getFirst("Range").replaceAll("\\D", ""));
                body = Arrays.copyOfRange(CONTENT, from, CONTENT.length);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (CONTENT.length - 1) + "/" + CONTENT.length);
                status = 206;
            }
            // The declared length is the body's own, so clients get an exact Content-Length.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    @After
    public void stopServer() {
        // Opening the latch before stopping lets a handler still waiting on /app-slow.apk finish.
        release.countDown();
        http.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    @Test
    public void fileUtilWritesFilesAndAppendsToTheDatedLog() throws Exception {
        FileUtil.getInstance().writeFile("core-text.txt", "hello");
        FileUtil.getInstance().writeFile("core-stream.txt", new ByteArrayInputStream(CONTENT));
        FileUtil.getInstance().writeLog("first\n");
        FileUtil.getInstance().writeLog("second\n");
        // The log file is named by today's date as yyyy-MM-dd under LOG_DIR; both writeLog calls
        // must land in it in order.
        File log = new File(Constant.LOG_DIR + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        File text = new File(Constant.FILE_PATH + "core-text.txt");
        File stream = new File(Constant.FILE_PATH + "core-stream.txt");
        // The checks wait rather than read at once, so writes that finish later still pass; 5 is
        // the length of hello.
        assertTrue(Phone.waitFor(() -> text.length() == 5 && stream.length() == CONTENT.length && log.exists()
                && new String(read(log)).contains("first\nsecond\n")));
        assertEquals("hello", new String(read(text)));
        assertArrayEquals(CONTENT, read(stream));
    }

    @Test
    public void crashHandlerLogsTheCrashThenHandsItOn() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // Installed before init, so the default handler called below is expected to pass the very
        // same throwable on to this one.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.set(error));
        CrashHandler.getInstance().init(TalpaApplication.getInstance());
        IllegalStateException crash = new IllegalStateException("boom in core test");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Cleared so the crash handler does not stay installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertSame(crash, handedOn.get());
        File log = new File(Constant.LOG_DIR + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        assertTrue(Phone.waitFor(() -> log.exists() && new String(read(log)).contains("boom in core test")));
    }

    @Test
    public void fileDownloaderCachesByTheUrlsMd5() throws Exception {
        // The callback receives the saved path, or null on failure; none marks that it has not
        // been called yet.
        AtomicReference<String> result = new AtomicReference<>("none");
        String url = url("/img.png");
        FileDownloader.getInstance().startDownload(url, (u, path) -> result.set(path));
        assertTrue(Phone.waitFor(() -> !"none".equals(result.get())));
        // Downloads are saved under the cache's IMG folder, named by the MD5 of the full URL plus
        // the URL's extension.
        File saved = new File(TalpaApplication.getInstance().getCacheDir(), "IMG/" + MD5.getMD5(url) + ".png");
        assertEquals(saved.getPath(), result.get());
        assertArrayEquals(CONTENT, read(saved));

        // A second request for a cached URL calls back at once with the same path and reaches no
        // server.
        int served = requests.size();
        result.set("none");
        FileDownloader.getInstance().startDownload(url, (u, path) -> result.set(path));
        assertEquals(saved.getPath(), result.get());
        assertEquals(served, requests.size());

        result.set("none");
        FileDownloader.getInstance().startDownload(url("/missing.png"), (u, path) -> result.set(path));
        assertTrue(Phone.waitFor(() -> !"none".equals(result.get())));
        // The 404 yields a null path.
        assertNull(result.get());

        result.set("none");
        // A URL with no extension is saved under the bare digest with no suffix.
        String plain = url("/img");
        FileDownloader.getInstance().startDownload(plain, (u, path) -> result.set(path));
        assertTrue(Phone.waitFor(() -> !"none".equals(result.get())));
        assertEquals(new File(saved.getParentFile(), MD5.getMD5(plain)).getPath(), result.get());
        assertArrayEquals(CONTENT, read(new File(result.get())));
    }

    @Test
    public void downloadManagerWritesAtTheServedOffsetAndPausesContinuesDeletes() throws Exception {
        // Four bytes of CONTENT are already on disk, so the manager must resume: send Range
        // bytes=4- and write the served 16 bytes after them.
        File dir = new File(STORAGE, "apps");
        dir.mkdirs();
        Files.write(new File(dir, "app.apk").toPath(), Arrays.copyOf(CONTENT, 4));
        List<long[]> progress = new ArrayList<>();
        DownloadAppEntity app = new DownloadAppEntity(1, url("/app.apk"), dir.getPath() + "/", "app.apk", CONTENT.length,
                (finished, total, done) -> progress.add(new long[]{finished, total, done ? 1 : 0}));
        DownloadManager manager = DownloadManager.getInstance(TalpaApplication.getInstance());
        manager.startAppDownload(app);
        assertTrue(Phone.waitFor(() -> app.getStatus() == AppStatus.STATUS_INSTALL_WAIT));
        assertArrayEquals(CONTENT, read(new File(dir, "app.apk")));
        assertArrayEquals(new long[]{CONTENT.length, CONTENT.length, 1}, progress.get(progress.size() - 1));
        assertEquals("bytes=4-", requests.get(0).getRequestHeaders().getFirst("RANGE"));
        // Download requests also carry the Country-Code profile header.
        assertEquals("US", requests.get(0).getRequestHeaders().getFirst("Country-Code"));

        DownloadAppEntity slow = new DownloadAppEntity(2, url("/app-slow.apk"), dir.getPath() + "/", "slow.apk", CONTENT.length,
                (finished, total, done) -> { });
        // The server holds the slow request, so pausing finds it in flight: the status becomes
        // STATUS_PAUSE and its call is cancelled.
        manager.startAppDownload(slow);
        manager.pauseAppDownload(2);
        assertEquals(AppStatus.STATUS_PAUSE, slow.getStatus());
        assertTrue(slow.getCall().isCanceled());
        // Continuing starts before the latch opens; slow.apk does not exist yet, so its request
        // asks for bytes=0-.
        manager.continueAppDownload(2);
        release.countDown();
        assertTrue(Phone.waitFor(() -> slow.getStatus() == AppStatus.STATUS_INSTALL_WAIT));
        assertArrayEquals(CONTENT, read(new File(dir, "slow.apk")));
        assertEquals("bytes=0-", requests.get(1).getRequestHeaders().getFirst("RANGE"));

        // After delete the call is cancelled, and the test expects continueAppDownload on that id
        // to throw NullPointerException; reaching the next line fails the test.
        manager.deleteAppDownload(2);
        assertTrue(slow.getCall().isCanceled());
        try {
            manager.continueAppDownload(2);
            throw new AssertionError("a deleted download was continued");
        } catch (NullPointerException forgotten) {
        }
    }

    @Test
    public void netStatusInterceptorAddsTheProfileOnlyWhenAsked() throws Exception {
        // One client per flag, true first; each call finishes and is closed before the next, so
        // request 0 has the profile headers and request 1 has none.
        for (boolean apply : new boolean[]{true, false}) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new NetStatusInterceptor(apply)).build();
            client.newCall(new Request.Builder().url(url("/ping")).build()).execute().close();
        }
        assertEquals("US", requests.get(0).getRequestHeaders().getFirst("Country-Code"));
        assertEquals("en", requests.get(0).getRequestHeaders().getFirst("Language"));
        assertEquals("1.0", requests.get(0).getRequestHeaders().getFirst("Version"));
        assertNull(requests.get(1).getRequestHeaders().getFirst("Country-Code"));
    }

    @Test
    public void blurAndCircleTransformationsGiveBitmapsOfTheRightSize() throws Exception {
        // Left half black and right half white, so a blur must mix values at the seam x = 20.
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                halves.setPixel(x, y, Color.WHITE);
            }
        }
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        // With these arguments the 40x20 input comes back as 20x10.
        Bitmap blurred = new GlideBlurTransformation(TalpaApplication.getInstance(), 4, 2)
                .transform(BitmapResource.obtain(halves.copy(Bitmap.Config.ARGB_8888, true), pool), 40, 20).get();
        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        // The constructor that takes only the pool keeps the input width of 40.
        Bitmap pooled = new GlideBlurTransformation(pool)
                .transform(BitmapResource.obtain(halves.copy(Bitmap.Config.ARGB_8888, true), pool), 40, 20).get();
        assertEquals(40, pooled.getWidth());
        Bitmap fast = FastBlur.blur(halves.copy(Bitmap.Config.ARGB_8888, true), 4, true);
        // Pixel (0,10) lies far from the seam and stays black, while (20,10) on the seam must get
        // a red value strictly between 40 and 215.
        assertEquals(Color.BLACK, fast.getPixel(0, 10));
        int edge = Color.red(fast.getPixel(20, 10));
        assertTrue("edge " + edge, edge > 40 && edge < 215);

        // The circle is cut to the smaller side, 20 by 20; the corner (0,0) falls outside it and
        // is transparent, and the centre (10,10) is opaque.
        Bitmap circle = new CropCircleTransformation(pool).transform(BitmapResource.obtain(halves, pool), 40, 20).get();
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(255, Color.alpha(circle.getPixel(10, 10)));
    }

    @Test
    public void channelIdIsNullWithoutTheManifestEntry() {
        // Without a channel entry in the test manifest the lookup gives null.
        assertNull(TalpaApplication.getInstance().getChannelID());
    }

    @Test
    public void md5HelpersGiveTheDigests() throws Exception {
        // The MD5 of abc; Md5 returns only its first 8 hex characters, and getFileMd5 of a file
        // holding abc must match the string digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
        assertEquals("90015098", MD5.Md5("abc"));
        File file = new File(STORAGE, "abc.txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getFileMd5(file));
    }

    /**
     * Missing or unreadable files give an empty array instead of throwing, so it works inside wait
     * conditions that run before the file exists.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
