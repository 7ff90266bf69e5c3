/*
 * Robolectric test that follows the real launch path. StandIns.start runs once before any test.
 * launch then builds the launcher activity through its lifecycle, lets the main looper and wall
 * time advance, prints the visible view tree and saves screenshots through Screenshots. When the
 * click property is set, it adds a second round: find the view by resource name, click it, settle
 * again and capture any dialog that is showing.
 */
package pl.tallatia.gopay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import pl.tallatia.gopay.stub.StandIns;

/**
 * Starts the app as a launcher would: asks the package manager for the launch intent of this package
 * (the activity with MAIN/LAUNCHER in AndroidManifest.xml), starts it, prints what is on the screen and
 * saves a screenshot. Not run by a plain "mvn test" (its name does not end in Test). Run it with
 *   mvn -q test -Dtest=LaunchApp                 (screenshot: target/screenshots/launch.png)
 *   mvn -q test -Dtest=LaunchApp -Dclick=button  (also clicks the view with id "button", then launch-click.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  /** The stand-ins run before the app starts, so that its clients are pointed at them. */
  @BeforeClass
  public static void startStandIns() {
    StandIns.start();
  }

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // A null here means the package manager found no launcher activity; the assert stops the test
    // with that message instead of a NullPointerException on the next line.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
    // The activity class is loaded by name, so the test needs no compile-time reference to it;
    // asSubclass throws ClassCastException if the class isn't an Activity.
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("Launching " + intent.getComponent().flattenToShortString());

    // setup() runs create, start, postCreate, resume and visible, so the first screen exists
    // before settle and the dump.
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    settle();
    print(activity.getWindow().getDecorView(), "");
    report(Screenshots.save(activity, null, "launch"));

    String click = System.getProperty("click");
    if (click != null && !click.isEmpty()) {
      // getIdentifier returns 0 for an unknown name, findViewById then finds nothing, and the
      // assert reports the missing id.
      int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
      View view = activity.findViewById(id);
      assertNotNull("no view with id " + click, view);
      System.out.println("Clicking " + click);
      view.performClick();
      settle();
      // This is the most recent dialog Robolectric recorded, which may already be dismissed;
      // isShowing decides whether it is printed, but it is passed to the screenshot either way.
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        System.out.println("A dialog is showing:");
        print(dialog.getWindow().getDecorView(), "  ");
      }
      report(Screenshots.save(activity, dialog, "launch-click"));
    }
  }

  /** Lets the app's timers run and its server replies arrive, as time passes on a device (3 s). */
  private static void settle() throws InterruptedException {
    // Each of the 30 rounds advances the looper clock by 100 ms and also sleeps 100 ms of wall
    // time. Main-thread tasks and replies from other threads both get 30 × 100 = 3000 ms.
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
  }

  private static void report(File file) {
    // Printing the byte size and colour count makes an empty or blank capture easy to spot in the
    // output.
    System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + file.length() + " bytes, "
        + Screenshots.distinctColors(file) + " distinct colours)");
  }

  /** Prints the visible views, with their ids and texts, as an indented tree. */
  private static void print(View view, String indent) {
    // An invisible or gone view is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) return;
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an id
      // that isn't a resource, such as one from View.generateViewId.
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException ignored) {
        // an id without a name
      }
    }
    // Empty texts are left out, so an unlabeled TextView prints only its class and id.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      // Each level of the tree adds two spaces of indent.
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
    }
  }
}
