/*
 * Runs one composition pass of widget content into a tree of emittables, shuts the recomposer
 * down, and translates the finished tree into a `SessionResult`. The state is loaded first. The
 * root, applier, recomposer and composition are then wired together and given the content.
 * Recomposition runs in a child coroutine until the recomposer is closed and reports shut-down.
 * Only then is the tree normalized and translated, using the loaded state and sizes taken from the
 * root.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.glance.appwidget.GlanceRemoteViewsService
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import androidx.glance.appwidget.action.ActionTrampolineActivity
import androidx.glance.appwidget.action.InvisibleActionTrampolineActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun WidgetSessionFactory.composeSession(
    context: Context,
    widgetId: Long,
    glanceId: Any?,
    options: Bundle,
    content: @Composable () -> Unit,
): SessionResult = coroutineScope {
    // The state is loaded before composing because translation needs it, both directly and through
    // `sizesFor`.
    val currentState = this@composeSession.loadState(context)
    val root = RemoteViewsRoot(50)
    val applier = EmittableApplier(root)
    // The recomposer shares this coroutine's context, so `coroutineScope` does not return until
    // the launched recompose loop has ended.
    val recomposer = SessionRecomposer(coroutineContext)
    val composition = SessionComposition(recomposer, applier)

    composition.setContent {
        SessionContent(context, glanceId, options, widgetId, content)
    }

    launch { recomposer.runRecompose() }

    // Stop the recomposer after the first composition, then wait until it has shut down.
    if (recomposer.effectJob.complete(Unit)) {
        // `isClosed` is set under `stateLock`, and only when `complete(Unit)` returns true.
        synchronized(recomposer.stateLock) {
            recomposer.isClosed = true
        }
    }
    // Without this wait, `normalizeTree` could run while the composition is still changing `root`.
    recomposer.currentState.awaitFirst { it.isShutDown }

    normalizeTree(root)

    // The component names point at the trampoline activities, the callback receiver and the
    // remote-views service in this app's package, so the translated views can target them.
    return@coroutineScope SessionResult(
        translateComposition(
            context,
            0,
            root,
            currentState,
            currentState.sizesFor(root),
            widgetId,
            null,
            ComponentNames(
                actionTrampolineComponentName = ComponentName(
                    context,
                    ActionTrampolineActivity::class.java,
                ),
                invisibleActionTrampolineComponentName = ComponentName(
                    context,
                    InvisibleActionTrampolineActivity::class.java,
                ),
                actionCallbackBroadcastReceiverComponentName = ComponentName(
                    context,
                    ActionCallbackBroadcastReceiver::class.java,
                ),
                remoteViewsServiceComponentName = ComponentName(
                    context,
                    GlanceRemoteViewsService::class.java,
                ),
            ),
        ),
    )
}
