/*
 * Typewriter-style TextView. setAnimText starts a worker thread that reveals one more character of
 * the content every 200 ms and posts messages to a main-looper handler, which updates the text and
 * forwards progress and finish events to onAnimListener. Each message carries its sending thread,
 * and the handler ignores any whose thread is no longer animThread. A new call or detaching the
 * view therefore silences the old animation.
 */
package oms.mmc.almanac.gm.lingqian.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AnimTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val DISPLAY_TEXT = 0x01
    private var displayExplainText = ""
    private val handler = TextHandler(Looper.getMainLooper())
    @Volatile
    private var animThread: Thread? = null
    var onAnimListener: AnimListener? = null


    override fun onDetachedFromWindow() {
        animThread?.interrupt()
        animThread = null
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }


    fun setAnimText(content: String?) {
        animThread?.interrupt()
        animThread = null
        handler.removeMessages(DISPLAY_TEXT)

        if (content.isNullOrBlank()) {
            text = null
            return
        }

        val thread = Thread {
            // displayExplainText is written here and read on the main thread; the message sent
            // after each write makes the handler show the latest prefix.
            for (i in content.indices) {
                if (Thread.currentThread().isInterrupted) return@Thread
                displayExplainText = content.substring(0, i + 1)
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    return@Thread
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val message = Message()
                message.what = DISPLAY_TEXT
                message.obj = Thread.currentThread()
                handler.sendMessage(message);

                // Progress fires at index 0, at every fourth index after it, and at the last
                // index: for six characters, at indices 0, 4 and 5.
                if (i % 4 == 0 || i == content.length - 1) {
                    handler.sendMessage(handler.obtainMessage(2, Thread.currentThread()))
                }
            }

            handler.sendMessage(handler.obtainMessage(100, Thread.currentThread()))
        }
        animThread = thread
        thread.start()
    }

    private inner class TextHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            if (msg.obj !== animThread) return
            val i = msg.what
            if (i == DISPLAY_TEXT) {
                text = displayExplainText
                return
            }

            if (i == 2) {
                onAnimListener?.onProgress()
            } else if (i == 100) {
                onAnimListener?.onFinish()
            }

        }

    }

    interface AnimListener {
        fun onProgress()
        fun onFinish()
    }

}
