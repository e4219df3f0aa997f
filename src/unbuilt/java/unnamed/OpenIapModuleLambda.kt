/*
 * Exposes several billing-module operations as one suspendable call, chosen by variant. Four
 * variants turn a client listener into a suspension. Each builds a callback that can unregister
 * itself, wraps the continuation in a ListenerResumer, registers the callback, and removes it
 * again if the coroutine was cancelled meanwhile. The other variants move work onto the IO or Main
 * dispatcher, open the Play offer-code redemption page from the current activity, or defer to
 * loadModuleResult.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import dev.hyo.openiap.listener.OpenIapDeveloperProvidedBillingListener
import dev.hyo.openiap.listener.OpenIapUserChoiceBillingListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class OpenIapModuleLambda(
    private val variant: Int,
    private val client: OpenIapClient,
) {
    /**
     * The listener variants stay suspended until their continuation is resumed or cancelled;
     * variant 2 returns null and variant 7 returns Unit.
     */
    suspend operator fun invoke(): Any? = when (variant) {
        0 -> suspendCancellableCoroutine<Any?> { continuation ->
            val addListener = client::addDeveloperProvidedBillingListener
            val removeListener = client::removeDeveloperProvidedBillingListener
            // The callback is handed this holder while it is still empty, and it is filled before
            // addListener, so the resumer is already in place when the client first holds the
            // callback.
            val resumer = Ref.ObjectRef<ListenerResumer?>()
            // Held in a Ref so the callback can be given a reference to its own instance for
            // removal; the element is set just below, so the lateinit-style throws that follow
            // never fire.
            val listener = Ref.ObjectRef<OpenIapDeveloperProvidedBillingListener?>()
            listener.element =
                DeveloperProvidedBillingListenerCallback(
                    removeListener = removeListener,
                    listenerRef = listener,
                    resumerRef = resumer,
                )
            resumer.element = ListenerResumer(continuation, ListenerCleanup(removeListener, false, listener, 7))
            addListener(
                listener.element
                    ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
            )
            // Cancelled while registering: unregister again.
            if (!continuation.isActive) {
                removeListener(
                    listener.element
                        ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                )
            }
        }

        1 -> withContext(Dispatchers.IO) {
            OpenIapIoBlock(client = client, variant = 1).invoke(this)
        }

        2 -> {
            // The weakly held activity is preferred, then currentActivity; if neither is
            // available, the call fails with OpenIapErrors.noActivity before anything is logged.
            val activity = client.activityRef?.get()
                ?: client.currentActivity
                ?: throw OpenIapErrors.noActivity
            OpenIapLog.log(LogLevel.Debug, "Opening Google Play offer code redemption page", null, "OpenIapModule")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/redeem")).apply {
                // FLAG_ACTIVITY_NEW_TASK lets the redemption page start in a task of its own.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A failed launch is logged at Warn level with its message and then rethrown as an
            // OpenIapException; a successful launch makes this branch return null.
            val launched = runCatching { activity.startActivity(intent) }
                .onFailure { error ->
                    OpenIapLog.log(
                        LogLevel.Warn,
                        "Failed to open offer code redemption page: ${error.message}",
                        null,
                        "OpenIapModule",
                    )
                }.isSuccess
            if (!launched) {
                throw OpenIapException("Failed to launch the offer code redemption flow")
            }
            null
        }

        3 -> {
            // Resolved before the thread switch, so a missing activity throws on the caller's
            // dispatcher.
            val activity = client.activityRef?.get()
                ?: client.currentActivity
                ?: throw OpenIapErrors.noActivity
            // The block that works on the activity runs on the main thread.
            withContext(Dispatchers.Main) {
                OpenIapActivityBlock(client = client, activity = activity, variant = 15).invoke(this)
            }
        }

        4 -> suspendCancellableCoroutine<Any?> { continuation ->
            val addListener = client::addPurchaseErrorListener
            val removeListener = client::removePurchaseErrorListener
            val resumer = Ref.ObjectRef<ListenerResumer?>()
            // Unlike variant 0 and the else branch, this callback takes no listener holder, so the
            // instance itself is passed to add and remove.
            val listener =
                PurchaseErrorListenerCallback(
                    removeListener = removeListener,
                    resumerRef = resumer,
                )
            resumer.element = ListenerResumer(continuation, ListenerCleanup(removeListener, false, listener, 8))
            addListener(listener)
            // Cancelled while registering: unregister again.
            if (!continuation.isActive) {
                removeListener(listener)
            }
        }

        5 -> withContext(Dispatchers.IO) {
            OpenIapIoTask(client = client).invoke(this)
        }

        6 -> {
            loadModuleResult(client)
        }

        7 -> {
            withContext(Dispatchers.IO) {
                OpenIapIssueHandler(client = client, variant = 1).invoke(this)
            }

            // The IO handler's result is dropped, so this variant always yields Unit.
            Unit
        }

        // Same registration pattern for subscription billing issues, with 10 as the cleanup's last
        // argument.
        8 -> suspendCancellableCoroutine<Any?> { continuation ->
            val addListener = client::addSubscriptionBillingIssueListener
            val removeListener = client::removeSubscriptionBillingIssueListener
            val resumer = Ref.ObjectRef<ListenerResumer?>()
            val listener =
                SubscriptionBillingIssueListenerCallback(
                    removeListener = removeListener,
                    resumerRef = resumer,
                )
            resumer.element = ListenerResumer(continuation, ListenerCleanup(removeListener, false, listener, 10))
            addListener(listener)
            // Cancelled while registering: unregister again.
            if (!continuation.isActive) {
                removeListener(listener)
            }
        }

        else -> suspendCancellableCoroutine<Any?> { continuation ->
            val addListener = client::addUserChoiceBillingListener
            val removeListener = client::removeUserChoiceBillingListener
            val resumer = Ref.ObjectRef<ListenerResumer?>()
            val listener = Ref.ObjectRef<OpenIapUserChoiceBillingListener?>()
            listener.element =
                UserChoiceBillingListenerCallback(
                    removeListener = removeListener,
                    listenerRef = listener,
                    resumerRef = resumer,
                )
            resumer.element = ListenerResumer(continuation, ListenerCleanup(removeListener, false, listener, 11))
            addListener(
                listener.element
                    ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
            )
            // Cancelled while registering: unregister again.
            if (!continuation.isActive) {
                removeListener(
                    listener.element
                        ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                )
            }
        }
    }
}
