package net.torrilor.msedu.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import net.torrilor.msedu.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the app under Robolectric the way
 * Android's launcher does (ACTION_MAIN, CATEGORY_LAUNCHER) after starting the stand-in server, or the activity named by -Dstart.activity
 * with -Dstart.extras=key=value,..., lets the main looper settle, prints the texts on the screen and
 * of each showing dialog, and writes target/screen.png with the dialogs drawn over the activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void server() {
        // Runs once for the class, before the activity is built, so requests the screen sends
        // during setup reach the server.
        StandInServer.ensureStarted();
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        Intent intent;
        // The empty default stands for a missing property and selects the launcher path.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            String launcher = launcherActivity();
            if (launcher == null) {
                // Fails with a readable reason instead of starting nothing when no activity in the
                // manifest declares both the launcher action and the launcher category.
                throw new AssertionError("The launcher activity is not in the build yet (no ACTION_MAIN/CATEGORY_LAUNCHER in the manifest).");
            }
            // The component is set explicitly, so Robolectric builds exactly this class; the
            // action and category only make the intent look like one from a launcher start to code
            // that reads them.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(app.getPackageName(), launcher));
        } else {
            // The property must be a fully qualified class name, because Class.forName below loads
            // it as given.
            intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
        }
        // Extras come as comma-separated key=value pairs, all put as strings; for example
        // -Dstart.extras=id=7,mode=full gives id "7" and mode "full". A value cannot contain a
        // comma, and an empty property splits into one empty string.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // Skips a pair with no '=' or with '=' first, that is one with an empty key.
            if (eq > 0) {
                // Only the first '=' splits the pair, so a value may itself contain '='.
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached to a window before it is read.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Twenty rounds of idling with 100 ms sleeps give about two seconds for work posted from
        // other threads, such as server replies, to reach the main looper and run there.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // A last idle runs whatever arrived during the final sleep.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + cls.getName() + " ===");
        printTexts(root);
        // Falls back to a 1080 x 1920 canvas when the view has no size, because
        // Bitmap.createBitmap throws for a zero width or height.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // each showing dialog (the privacy dialog on a fresh start) over the activity, dimmed behind and centred as its window sits
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog.getShownDialogs also lists dialogs that were shown and then dismissed,
            // so those are skipped.
            if (!dialog.isShowing()) continue;
            View d = dialog.getWindow().getDecorView();
            System.out.println("=== dialog " + dialog.getClass().getName() + " ===");
            printTexts(d);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dim covers everything drawn so far; a dimAmount of 0.6 gives black at alpha 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            // save and restore stop this dialog's translation from carrying over to the next
            // dialog.
            canvas.save();
            // Centres the dialog on the canvas; a dialog larger than the canvas gets a negative
            // offset and is clipped on both sides.
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== screen written to " + out.getAbsolutePath() + " ===");
    }

    /** The activity of the manifest whose intent filter has ACTION_MAIN and CATEGORY_LAUNCHER, as a launcher finds it. */
    private static String launcherActivity() throws Exception {
        // Reads the source manifest relative to the working directory, so the command must run
        // from the module folder.
        org.w3c.dom.Document manifest = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml"));
        String pkg = manifest.getDocumentElement().getAttribute("package");
        org.w3c.dom.NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            org.w3c.dom.Element activity = (org.w3c.dom.Element) activities.item(i);
            // The action and category names sit in android:name attributes, not in text, so every
            // attribute value under the activity is added. Both strings only have to appear
            // somewhere below the activity, not in the same intent filter.
            String xml = activity.getTextContent() + nodeText(activity);
            // The first matching activity in document order wins.
            if (xml.contains(Intent.ACTION_MAIN) && xml.contains(Intent.CATEGORY_LAUNCHER)) {
                String name = activity.getAttribute("android:name");
                // A leading dot means the name is relative to the package, so .MainActivity in
                // package a.b becomes a.b.MainActivity.
                return name.startsWith(".") ? pkg + name : name;
            }
        }
        return null;
    }

    /**
     * Gathers the values of the node's attributes, each followed by a space, and then those of all
     * its descendants, depth first. Text nodes add nothing.
     */
    private static String nodeText(org.w3c.dom.Node node) {
        StringBuilder text = new StringBuilder();
        // Only element nodes have an attribute map; other nodes give null.
        if (node.getAttributes() != null) {
            for (int i = 0; i < node.getAttributes().getLength(); i++) {
                text.append(node.getAttributes().item(i).getNodeValue()).append(' ');
            }
        }
        for (int i = 0; i < node.getChildNodes().getLength(); i++) {
            text.append(nodeText(node.getChildNodes().item(i)));
        }
        return text.toString();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their labels and typed text are printed.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
