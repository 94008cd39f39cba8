/*
 * Renders the first-launch path to PNG files at a fixed 360 by 720 dp xhdpi screen, using native
 * graphics so that views draw real pixels. start builds the launcher activity from the package's
 * launch intent and snaps it with its consent dialog. It then taps agree, builds the main screen
 * from the intent the splash started, and taps and snaps each tab in turn. snap lets pending work
 * settle first, then composites any dialog windows over the activity's window into one bitmap.
 */
package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.welmerel.cartoon.ui.activity.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.TestServer
import java.io.File
import java.time.Duration

/**
 * The app's start command (README): starts the stand-in server and the launcher activity as a first
 * launch does, agrees to the consent dialog, then shows each tab of the main screen, writing a PNG
 * of each step to target/screens/. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    companion object {
        /** Before the app starts: it reads the server's address once, at start. */
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    /**
     * Created when the class is built; mkdirs returns false without failing when the folder
     * already exists.
     */
    private val dir = File("target/screens").apply { mkdirs() }

    /** Lets replies from the server and pictures arrive, and the main looper run what they post. */
    private fun settle() = repeat(40) {
        // Forty rounds of 50 ms on the looper clock and 50 ms of real sleep, about two seconds of
        // each, so work on other threads has wall time to finish and post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    /** Draws the activity's window and, over it, the window of a dialog it shows. */
    private fun snap(name: String, activity: FragmentActivity) {
        settle()
        val root = activity.window.decorView
        // Sized from the laid-out decor view; ARGB_8888 keeps alpha for the dimming pass below.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // Dialogs draw in their own windows, outside the activity's decor view, so each one is
        // drawn separately: a wash of black at alpha 0x80 (128 of 255, about half) over everything
        // drawn so far, then the dialog centred.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
            .forEach { dialog: View ->
                canvas.drawColor(Color.argb(0x80, 0, 0, 0))
                // save and restore keep one dialog's translation from shifting the next.
                canvas.save()
                canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
                dialog.draw(canvas)
                canvas.restore()
            }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is taken from the launch intent rather than named, so the pictures follow
        // whichever activity the manifest marks as the launcher.
        val splash = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get() as FragmentActivity
        snap("1-splash-consent", splash)

        // single fails if the splash shows no dialog or more than one.
        val consent = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        consent.requireView().findViewById<View>(com.jman.cartoon.R.id.tv_agree).performClick()
        // The main screen is built from the intent the agree click started, so it receives the
        // same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tabs = listOf("home" to main.binding.tabHome, "schedule" to main.binding.tabSchedule,
            "dynamic" to main.binding.tabDynamic, "my" to main.binding.tabMy)
        // Files are numbered from 2, after the splash picture, so that they sort in the order
        // shown.
        tabs.forEachIndexed { i, (name, tab) ->
            tab.performClick()
            snap("${i + 2}-$name", main)
        }
        println("screens written to ${dir.absolutePath}")
    }
}
