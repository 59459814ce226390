/*
 * Starts the app the way a user does, under Robolectric, its host here, beside the backend stand-in.
 * It does the host's part and no more: saves the login the app reads (standing for the login screen,
 * which is not in this code; the user type from -Dusertype), launches BaseNavigationActivity, writes
 * target/start-screen.png and prints the texts on the screen.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dusertype=user
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStandIn;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.activity.BaseNavigationActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start("stubs/backend-data.txt");
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("unamemobile", "9876543210").putString("loginpin", "1234")
                    .putString("un_name", "Ramesh").putString("ut_type", System.getProperty("usertype", "user"))
                    .commit();
            BaseNavigationActivity activity = Robolectric.buildActivity(BaseNavigationActivity.class).setup().get();
            TextView balance = (TextView) activity.findViewById(R.id.tv_rs);
            for (int i = 0; i < 1000 && balance.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start-screen.png; its texts:");
            printTexts(screen);
        } finally {
            backend.stop();
        }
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
