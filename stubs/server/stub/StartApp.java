package stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridavel.countryballs.MainActivity;
import com.bridavel.countryballs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static com.bridavel.countryballs.AppRunner.titles;
import static com.bridavel.countryballs.AppRunner.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here, with Robolectric as its host: the stub server, then the launcher activity
 * with the base URL setting pointed at that server. Prints what the first screen shows, saves a
 * screenshot of it to target/start.png, then scrolls to the end of the list for the next page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.feed_list);
        waitFor(() -> titles(main).size() > 0 && list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.post_image)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Title: " + main.getTitle());
        System.out.println("Drawer open: " + (main.findViewById(R.id.nav_list).getVisibility() == View.VISIBLE));
        System.out.println("Rows: " + titles(main));

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");

        list.setSelection(list.getCount() - 1);
        waitFor(() -> titles(main).size() > 10);
        System.out.println("Rows after scrolling to the end: " + titles(main));
    }
}
