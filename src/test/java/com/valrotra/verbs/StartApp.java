package com.valrotra.verbs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a user would and shows what the screen holds: its text on the console and a
 * screenshot in target/start.png, then the same for the first verb's page in target/verb.png.
 * Run alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity activity = Host.start();
        show(activity, "target/start.png");
        ((ViewGroup) activity.findViewById(R.id.list_tabs)).getChildAt(1).performClick();
        Host.idle();
        ((ListView) activity.findViewById(R.id.verb_list)).performItemClick(null, 0, 0);
        show(activity, "target/verb.png");
    }

    private static void show(Activity activity, String file) throws IOException {
        Host.idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + file);
        print(screen);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
