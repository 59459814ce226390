/*
 * Starts the app the way a user does, under Robolectric, its host here, beside the backend stand-in.
 * It does the host's part and no more, through the tests' own launch: saves the login the app reads
 * (standing for the login screen, which is not in this code; the user type from -Dusertype), launches
 * BaseNavigationActivity, writes target/start-screen.png and prints the texts on the screen.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dusertype=user
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvotra.RechargeSP.recharge.AppTestBase;
import com.cyvotra.RechargeSP.recharge.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch(System.getProperty("usertype", "user"), MOBILE, PIN);
        waitFor(() -> !text(R.id.news).trim().isEmpty()); // the news comes after the balance
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png; its texts:");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
