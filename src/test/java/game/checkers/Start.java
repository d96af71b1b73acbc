package game.checkers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the manifest's launcher does, with Robolectric as the host, and prints the
 * menu it shows. Run by name: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // setup() creates, starts and resumes the screen, so its views exist before printing.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(menu.getTitle());
        print(menu.getWindow().getDecorView());
    }

    /**
     * This walks the view tree depth first and prints each button's label in layout order.
     */
    private static void print(View view) {
        if (view instanceof Button)
            System.out.println("[ " + ((Button) view).getText() + " ]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
