package com.obvomex.shop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.Mvvm.views.activity.PortalActivity.SplashMvvm
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ShopServer
import java.io.File

/**
 * The run command (README): starts the stub shop server, points the app at it, launches the
 * launcher under Robolectric and follows the activities it starts, as the device would, until it
 * settles; on the onboarding it taps Skip, as a first-time shopper would. Then it prints the
 * visible texts of the screen reached and writes target/run/screen.png.
 * Not part of the test suite (its name matches no test pattern); run it with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        println("shop server: " + server.baseUrl())
        var activity: Activity = Robolectric.buildActivity(SplashMvvm::class.java).setup().get()
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            if (next == null) {
                Thread.sleep(50)
                continue
            }
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
            println("started " + type.simpleName)
            if (activity is AuthActivity) activity.findViewById<View>(R.id.tv_skip).performClick()
        }
        val root = activity.window.decorView
        println("screen: " + activity.javaClass.simpleName)
        texts(root).forEach { println("  text: $it") }
        val out = File("target/run/screen.png").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + out.absolutePath)
    }

    companion object {
        lateinit var server: ShopServer

        /** Before the app starts: it reads the server's address when it is created. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ShopServer.start(Integer.getInteger("shop.port", 0))
            System.setProperty("shop.server.url", server.baseUrl())
            System.setProperty("shop.pusher.url", server.pusherUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is RootForTest -> semantics(v.semanticsOwner.unmergedRootSemanticsNode)
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { semantics(it) }
}
