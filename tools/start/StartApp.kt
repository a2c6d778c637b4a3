/*
 * The start command's host (README "## Start"): plays the part of the device and its launcher, no more.
 * Runs only with `mvn -Pstart test`. It starts the stand-in server and points app.server.url at it, launches the
 * manifest's launcher activity (or -Dstart.activity, or the intent of -Dstart.action / -Dstart.data / -Dstart.extras
 * "k=v,k=v") under Robolectric, lets the main looper run (-Dstart.seconds, default 10), follows each activity the app
 * starts, and writes target/start/screen.png (native graphics) and target/start/views.txt (the visible views).
 */
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Starts the stand-in server before Robolectric makes the application, so that its onCreate already sees the setting. */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }
}

@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    private val out = File("target/start")
    private val log = StringBuilder()

    @Test
    fun start() {
        out.mkdirs()
        val app = RuntimeEnvironment.getApplication()
        log.append("application ${app.javaClass.name}, server ${System.getProperty("app.server.url")}\n")
        var intent = firstIntent(app.packageName)
        var activity: Activity? = null
        val seconds = System.getProperty("start.seconds", "10").toLong()
        for (step in 0 until 20) {
            val cls = activityClass(intent) ?: break
            log.append("launch ${cls.name} ${intent.extras?.keySet()?.associateWith { intent.extras?.get(it) } ?: ""}\n")
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            intent = runLooper(seconds) ?: break
        }
        val shown = activity ?: run {
            File(out, "views.txt").writeText(log.toString())
            error("no activity to launch: $log")
        }
        val decor = shown.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        FileOutputStream(File(out, "screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        log.append("shown ${shown.javaClass.name}${if (shown.isFinishing) " (finishing)" else ""}\n\n")
        dump(decor, 0)
        File(out, "views.txt").writeText(log.toString())
        print(log)
    }

    /** The launcher's intent for the manifest's MAIN/LAUNCHER activity, or the one the -D properties name. */
    private fun firstIntent(pkg: String): Intent {
        val intent = Intent(System.getProperty("start.action", Intent.ACTION_MAIN))
        System.getProperty("start.data")?.let { intent.data = Uri.parse(it) }
        System.getProperty("start.extras")?.split(",")?.filter { "=" in it }
            ?.forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
        val named = System.getProperty("start.activity")
        when {
            named != null -> intent.setClassName(pkg, named)
            intent.action == Intent.ACTION_MAIN && intent.data == null -> intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
            else -> intent.setPackage(pkg)
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun activityClass(intent: Intent): Class<out Activity>? {
        val packageManager = RuntimeEnvironment.getApplication().packageManager
        // an activity-alias starts its target activity
        val name = intent.component?.let { runCatching { packageManager.getActivityInfo(it, 0).targetActivity }.getOrNull() ?: it.className }
            ?: packageManager.resolveActivity(intent, 0)?.activityInfo?.run { targetActivity ?: name }
        if (name == null) {
            log.append("no activity answers $intent\n")
            return null
        }
        return try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            log.append("not in the build: $name\n")
            null
        }
    }

    /** Runs the main looper for the given time, in real time too (background threads run meanwhile); returns the next activity started. */
    private fun runLooper(seconds: Long): Intent? {
        val looper = shadowOf(Looper.getMainLooper())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat((seconds * 10).toInt()) {
            looper.idleFor(Duration.ofMillis(100))
            // real time passes as the looper's does, as on a device, so that what background threads fetch (the
            // stand-in's answers, one request after another) comes within the given seconds
            Thread.sleep(100)
            app.nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { " @" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val desc = view.contentDescription?.let { " [$it]" } ?: ""
        val loc = IntArray(2).also { view.getLocationInWindow(it) }
        log.append("  ".repeat(depth)).append(view.javaClass.name).append(id).append(text).append(desc)
            .append(" (${loc[0]},${loc[1]} ${view.width}x${view.height})\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
