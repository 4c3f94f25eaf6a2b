/*
 * Creates asynchronous Handlers for a given Looper, whose messages are not held back by
 * synchronization barriers. On API 28 and later it uses the createAsync factory, and on older
 * versions a reflective constructor.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

public object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainDispatcher: HandlerBase? = try {
            HandlerWrapper(createHandler(Looper.getMainLooper()), null, false)
        } catch (_: Throwable) {
            null
        }
    }

    // Builds an asynchronous handler: Handler.createAsync on API 28+, otherwise the hidden async constructor.
    public fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            val handler = method.invoke(null, looper)
            return handler as Handler
        }
        // If the async constructor does not exist, a plain synchronous Handler on the same looper
        // is returned. Any other reflection error, and any error on the API 28 path, propagates to
        // the caller.
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
            return constructor.newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            return Handler(looper)
        }
    }
}
