package phone;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app under Robolectric, its host here: lays out the phone (Phone) with its
 * storage in the folder -Dwhats.storage (target/sdcard by default), starts the launcher activity,
 * prints the texts the screen shows and saves target/screenshot-main.png.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        Phone.setUp(new File(System.getProperty("whats.storage", "target/sdcard")).getAbsoluteFile());
        Activity activity = Phone.launch().get();
        Phone.waitFor(() -> false);
        System.out.println("Screen texts:");
        for (String text : Phone.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Phone.screenshot(activity, new File("target/screenshot-main.png"));
        System.out.println("Screenshot: target/screenshot-main.png");
    }
}
