/*
 * setUpPhone runs before each test. It deletes everything under STORAGE, clears GreenDaoManager's
 * static instance field by reflection so that the next getInstance builds a new manager, and then
 * passes the folder to Phone.setUp. launch records every controller it starts, and closeScreen
 * walks them in launch order after the test. The file and lastToast helpers let subclasses create
 * dated files and read the latest toast.
 */
package beyond.com.android.whats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import beyond.com.android.whats.greendao.GreenDaoManager;
import phone.Phone;

/**
 * All tests share one configuration, so one sandbox and one app server. Each test gets a fresh phone: an empty storage folder, and the app's database opened anew for
 * this test's Application. The screens it started are closed after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    /**
     * Absolute path under the working directory, so the paths given to file and the tests'
     * expected paths resolve the same way.
     */
    protected static final File STORAGE = new File("target/test-sdcard").getAbsoluteFile();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void setUpPhone() throws Exception {
        if (STORAGE.exists()) {
            // Reverse order puts children before their parents, because File.delete fails on a
            // directory that isn't empty; the root folder is removed as well.
            Files.walk(STORAGE.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
        // Without this reset, a manager built in an earlier test would keep serving the database
        // of that test's Application.
        Field instance = GreenDaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Phone.setUp(STORAGE);
    }

    @After
    public void closeScreen() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Steps through the lifecycle in its normal order so each screen shuts down fully
            // before the next test.
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T launch() throws Exception {
        controllers.add(Phone.launch());
        // The cast is unchecked, so a caller assigning to the wrong activity type gets a
        // ClassCastException at the assignment.
        return (T) controllers.get(controllers.size() - 1).get();
    }

    protected ActivityController<? extends Activity> lastController() {
        return controllers.get(controllers.size() - 1);
    }

    protected static File file(String path, int bytes, long modified) throws IOException {
        File file = new File(STORAGE, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        // A chosen modification time lets tests fix which file counts as newest.
        file.setLastModified(modified);
        return file;
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
