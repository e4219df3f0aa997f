/*
 * Runs many unrelated suspend bodies from one class, with `variant` choosing which body runs in
 * both `create` and `invokeSuspend`. `create` copies the captured values into a fresh instance
 * whose `label` is 0. For most variants it also stores the coroutine's first argument in
 * `receiver`. `invoke` calls `create` and then starts the copy with `invokeSuspend(Unit)`.
 * `invokeSuspend` is a resumable state machine: each body sets `label` before any call that may
 * return the suspension marker, and on resumption it branches on the stored label to continue
 * after that call. `receiver` and `primary` are reused to carry values across suspensions, so they
 * must be written before `label` is set and the suspending call is made.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.glance.session.SessionWorker
import com.android.billingclient.api.BillingClient
import expo.modules.fetch.NativeResponse
import expo.modules.ui.SnackbarShowOptions
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspend lambda shared by several coroutine bodies; [variant] selects the body that runs.
 */
class CoroutineBlock : t48, Function2<Any?, Any?, Any?> {
    /**
     * Resume position of the state machine. Zero means the body has not started yet. Each
     * suspending step stores the state to continue from. Any label a body does not expect makes it
     * call `u78.g` with the resume-before-invoke message and return null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed for the life of the instance and copied by `create`, so a fresh copy always runs the
     * same body. The `when` branches cover 0 to 21. Any other value runs the final branch, and
     * `create` builds that copy with variant 22.
     */
    @JvmField
    val variant: Int

    /**
     * First captured value, usually the block or owner object. Variant 7 overwrites it with its
     * purchase handler so the handler is still available after resuming.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second captured value. It is a `val`, so it is never reassigned after construction, unlike
     * `primary` and `receiver`.
     */
    @JvmField
    val secondary: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * Three-capture form used by `create` for variants 4, 6, 8, 14, 19, 21 and the final branch;
     * `receiver` starts out holding the first capture.
     */
    constructor(receiver: Any?, primary: Any?, secondary: Any?, completion: c91?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.receiver = receiver
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Two-capture form. `receiver` stays null here and is filled in by `create` with the
     * coroutine's first argument when the variant needs one.
     */
    constructor(primary: Any?, secondary: Any?, completion: c91?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Always builds variant 7, keeping the module in `secondary`; `primary` starts null and is
     * filled later with the purchase handler.
     */
    constructor(module: ys5?, completion: c91?) : super(2, completion) {
        this.variant = 7
        this.secondary = module
    }

    /**
     * The parameters arrive as secondary first and block second, yet the block still lands in
     * `primary`, so variants 11 and 17 read it from the same field as the other variants.
     */
    constructor(secondary: Any?, block: Function2<*, *, *>?, completion: c91?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.secondary = secondary
        this.primary = block
    }

    /**
     * Returns a new instance so each run starts at label 0 with its own copies of the captures.
     * Branches that assign `block.receiver = value` keep the coroutine argument; for example,
     * variant 5 later reads that value back as its `qb1?` scope. The other branches ignore `value`
     * and pass the current `receiver` along as a capture instead.
     */
    override fun create(value: Any?, completion: c91?): c91 {
        when (variant) {
            0 -> {
                val block = CoroutineBlock(primary as Function2<*, *, *>?, secondary as yk0?, completion, 0)
                block.receiver = value
                return block
            }
            // Variant 1 ignores `value`; its body needs only the owner and the response.
            1 -> return CoroutineBlock(primary as k37?, secondary as NativeResponse?, completion, 1)
            2 -> {
                val block = CoroutineBlock(primary as y61?, secondary as kj5?, completion, 2)
                block.receiver = value
                return block
            }
            3 -> return CoroutineBlock(primary as Function2<*, *, *>?, secondary as jw?, completion, 3)
            // Variant 4 has no coroutine argument, so the already captured module in `receiver` is
            // carried into the copy.
            4 -> return CoroutineBlock(receiver as ys5?, primary as oa0?, secondary as gx1?, completion, 4)
            5 -> {
                val block = CoroutineBlock(primary as ys5?, secondary as oa0?, completion, 5)
                block.receiver = value
                return block
            }
            6 -> return CoroutineBlock(receiver as ys5?, primary as tb4?, secondary as Activity?, completion, 6)
            7 -> {
                // Uses the module-only constructor, so the copy's `primary` is null until the body
                // stores its handler there.
                val block = CoroutineBlock(secondary as ys5?, completion)
                block.receiver = value
                return block
            }
            8 -> return CoroutineBlock(receiver as ys5?, primary as qa0?, secondary as Activity?, completion, 8)
            9 -> {
                val block = CoroutineBlock(primary as hv6?, secondary as ua5?, completion, 9)
                block.receiver = value
                return block
            }
            10 -> {
                val block = CoroutineBlock(primary as t32?, secondary as qd7?, completion, 10)
                block.receiver = value
                return block
            }
            11 -> {
                // Arguments are swapped back to match the secondary-first constructor, so the
                // block again ends up in `primary`.
                val block = CoroutineBlock(secondary as qd7?, primary as Function2<*, *, *>?, completion, 11)
                block.receiver = value
                return block
            }
            12 -> {
                val block = CoroutineBlock(primary as iz7?, secondary as fj?, completion, 12)
                block.receiver = value
                return block
            }
            13 -> {
                val block = CoroutineBlock(primary as SessionWorker?, secondary as ct?, completion, 13)
                block.receiver = value
                return block
            }
            // Variant 14 is also built directly by variant 15, with the host, the options and the
            // duration chosen there.
            14 -> return CoroutineBlock(
                receiver as qs7?, primary as SnackbarShowOptions?, secondary as is7?, completion, 14
            )
            15 -> {
                val block = CoroutineBlock(primary as qb1?, secondary as qs7?, completion, 15)
                block.receiver = value
                return block
            }
            16 -> {
                val block = CoroutineBlock(primary as hb1?, secondary as yv2?, completion, 16)
                block.receiver = value
                return block
            }
            17 -> {
                val block = CoroutineBlock(secondary as c14?, primary as Function2<*, *, *>?, completion, 17)
                block.receiver = value
                return block
            }
            18 -> return CoroutineBlock(primary as fa8?, secondary as z98?, completion, 18)
            19 -> return CoroutineBlock(receiver as ie8?, primary as o76?, secondary as ei4?, completion, 19)
            20 -> {
                val block = CoroutineBlock(primary as Function2<*, *, *>?, secondary as u78?, completion, 20)
                block.receiver = value
                return block
            }
            21 -> return CoroutineBlock(receiver as sc3?, primary as zf9?, secondary as gp5?, completion, 21)
            else -> return CoroutineBlock(receiver as rg9?, primary as wo4?, secondary as df9?, completion, 22)
        }
    }

    /**
     * Casts `p1` to the argument type that the variant's `create` stores, then starts the new copy
     * with Unit as its first result so it enters the label-0 path. Variants not listed explicitly
     * all take the `qb1?` cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            2 -> (create(p1 as nb6?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
            7 -> (create(p1 as y17?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
            10 -> (create(p1 as od7?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
            11 -> (create(p1 as wc7?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
            13 -> (create(p1 as kk8?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
            15 -> (create(p1 as SnackbarShowOptions?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
            16 -> (create(p1 as lb6?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
            else -> (create(p1 as qb1?, p2 as c91?) as CoroutineBlock).invokeSuspend(Unit)
        }
    }

    /**
     * `currentLabel` is read once on entry, so each branch decides on the state it resumed into
     * even after it assigns a new `label`.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = rb1.COROUTINE_SUSPENDED
        val currentLabel = label
        when (variant) {
            0 -> {
                // Variant 0 runs the captured block and reports its outcome to `completer`: a
                // normal value goes to `completer.a`, cancellation cancels the stored future, and
                // any other throwable goes to `completer.b`.
                val completer = secondary as yk0
                var value: Any? = null
                var cancelled = false
                var failure: Throwable? = null
                // Label 1 means the block suspended earlier and its value is arriving now as
                // `result`. Exceptions raised here are sorted into cancelled or failed just like
                // synchronous ones.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        s37.J(result)
                        value = result
                    } catch (e: CancellationException) {
                        cancelled = true
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    s37.J(result)
                    val scope = receiver as qb1
                    try {
                        val block = primary as Function2<Any?, Any?, Any?>
                        // Set before the call so that, if the block suspends, the resumption lands
                        // in the label-1 path above.
                        label = 1
                        value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        cancelled = true
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // `completer.a` only runs when the block neither cancelled nor failed. An
                // exception thrown by `completer.a` itself is sorted the same way.
                if (!cancelled && failure == null) {
                    try {
                        completer.a(value)
                    } catch (e: CancellationException) {
                        cancelled = true
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // On cancellation, flag `d` is always set. The `a`, `b` and `c` fields are cleared
                // only when a future exists and `s.cancel(true)` reports success.
                if (cancelled) {
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.s.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } else if (failure != null) {
                    completer.b(failure)
                }
                // Every finished path returns Unit; the block's value is delivered only through
                // `completer.a`.
                return Unit
            }
            1 -> {
                // Variant 1 streams a body into `response`, then always runs a release step on
                // `owner`, and finally advances the response to its completed state. The expected
                // label order is 0 to 1 to 2 on success, or 0 to 3 when a failure was seen.
                val owner = primary as k37
                val response = secondary as NativeResponse
                var failure: Throwable? = null
                var released = false
                when (currentLabel) {
                    0 -> {
                        s37.J(result)
                        // With no body from `owner.x?.n()`, the body returns at once, with no
                        // release step and no completion events.
                        val body = owner.x?.n() ?: return Unit
                        try {
                            label = 1
                            // `label` is 1 before the streaming call, so a suspended stream
                            // resumes into the label-1 branch.
                            if (NativeResponse.Z(response, body, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // A throwable raised while handling the resumed stream result is kept as
                    // `failure`, the same as one thrown synchronously by `NativeResponse.Z`.
                    1 -> try {
                        s37.J(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    2 -> {
                        s37.J(result)
                        // Label 2 means the release step already finished, so it is skipped and
                        // only the finalization events remain.
                        released = true
                    }
                    3 -> {
                        val error = receiver as Throwable
                        s37.J(result)
                        // Label 3 resumes after a release that followed a failure. The stored
                        // failure is rethrown here, so the completion events below are never
                        // emitted on a failed stream.
                        throw error
                    }
                    else -> {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The release step runs once for both outcomes: it runs `bz(3, null, owner)`
                // through `mq6.c0` in the combined `bl5.r` and `yo1.r` context.
                if (!released) {
                    val context = bl5.r.plus(yo1.r)
                    val release = bz(3, null, owner)
                    val error = failure
                    if (error != null) {
                        // the failure is kept across the suspension and rethrown once the release finished
                        receiver = error
                        label = 3
                        // If the release finishes without suspending, the error is thrown
                        // immediately. Otherwise the label-3 branch rethrows it after resumption.
                        if (mq6.c0(context, release, this) !== suspended) {
                            throw error
                        }
                        return suspended
                    }
                    label = 2
                    if (mq6.c0(context, release, this) === suspended) {
                        return suspended
                    }
                }
                // `didComplete` is emitted only when streaming had started. `BODY_COMPLETED` and
                // `readyForJSFinalization` follow in every successful case.
                if (response.a0() == m37.BODY_STREAMING_STARTED) {
                    response.T("didComplete")
                }
                response.c0(m37.BODY_COMPLETED)
                response.T("readyForJSFinalization")
                return Unit
            }
            2 -> {
                // Variant 2 watches a network request. It reports state changes through
                // `onStateChanged`, then waits in `sd.i` until the scope closes, handing `sd.i`
                // the unregister action. Resuming at label 1 simply ends with Unit.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = receiver as nb6
                    val request: NetworkRequest? = (primary as y61).a()
                    // Without a request there is nothing to watch: `scope.w.k(null, false)` is
                    // called and the body finishes without registering anything.
                    if (request == null) {
                        scope.w.k(null, false)
                        return Unit
                    }
                    val controller = secondary as kj5
                    // A job is launched in `scope` with `q83` built around the controller, and the
                    // state callback `iz1` is tied to that job and scope.
                    val job = mq6.E(scope, null, null, q83(controller, scope, null, 10), 3)
                    val onStateChanged = iz1(job, 1, scope)
                    val unregister: or3
                    // From SDK 30 on, all requests share one default-network callback held in
                    // `lm7`. Below 30, each request registers its own callback.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val sharedCallback = lm7.a
                        val connectivityManager: ConnectivityManager = (secondary as kj5).a
                        // `lm7.b` guards the shared request map and the capability cache, so
                        // registration, the insert and the initial report happen atomically
                        // together.
                        synchronized(lm7.b) {
                            val requests = lm7.c
                            val wasEmpty = requests.isEmpty()
                            requests.put(onStateChanged, request)
                            // The shared callback is registered only by the first request. For
                            // example, with two requests the first `put` finds the map empty and
                            // registers, while the second sees one entry and reuses the existing
                            // registration.
                            if (wasEmpty) {
                                at2.n().h(ze9.a, "NetworkRequestConstraintController register shared callback")
                                connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                            }
                            at2.n().h(ze9.a, "NetworkRequestConstraintController send initial capabilities")
                            val capabilities: NetworkCapabilities?
                            if (lm7.e) {
                                capabilities = lm7.d
                            } else {
                                capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                                lm7.d = capabilities
                                lm7.e = true
                            }
                            // The listener gets an initial state right away: `d71.a` when the
                            // cached capabilities satisfy the request, otherwise `e71(7)`.
                            onStateChanged.invoke(if (request.canBeSatisfiedBy(capabilities)) d71.a else e71(7))
                        }
                        unregister = or3(onStateChanged, connectivityManager, sharedCallback, 2)
                    } else {
                        val connectivityManager: ConnectivityManager = (secondary as kj5).a
                        val callback = pr3(onStateChanged)
                        // `registered.r` becomes true only after `registerNetworkCallback`
                        // returns. The flag is passed to `or3` along with the manager and callback
                        // for unregistering.
                        val registered = xw6()
                        try {
                            at2.n().h(ze9.a, "NetworkRequestConstraintController register callback")
                            connectivityManager.registerNetworkCallback(request, callback)
                            registered.r = true
                        } catch (e: RuntimeException) {
                            // only a TooManyRequestsException is tolerated; it is matched by class name
                            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                throw e
                            }
                            at2.n().j(ze9.a, "NetworkRequestConstraintController couldn't register callback", e)
                            // When registration is refused for too many requests, the listener is
                            // told `e71(7)` instead of waiting for callbacks, and `registered.r`
                            // stays false.
                            onStateChanged.invoke(e71(7))
                        }
                        unregister = or3(registered, connectivityManager, callback, 0)
                    }
                    // `o92` wraps the unregister action. `label` is set to 1 before `sd.i`
                    // suspends, so the close wait resumes into the label-1 path.
                    val onClose = o92(3, unregister)
                    label = 1
                    if (sd.i(scope, onClose, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            3 -> {
                // Variant 3 hands the block a progress flow built on the channel in `(secondary as
                // jw).t`. The `xw6` flag that goes to the `to5` collector must be true once the
                // block returns, or the body reports an error and yields null.
                val progress: xw6
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    progress = receiver as xw6
                    s37.J(result)
                } else {
                    s37.J(result)
                    progress = xw6()
                    val block = primary as Function2<Any?, Any?, Any?>
                    val channel = (secondary as jw).t as ug0
                    val source = qp0(channel, true)
                    val collector = to5(0, null, progress)
                    val flow = fw2(source, collector, 0)
                    // `progress` is parked in `receiver` before suspending, because the label-1
                    // path can only find it there.
                    receiver = progress
                    label = 1
                    if (block.invoke(flow, this) === suspended) {
                        return suspended
                    }
                }
                if (progress.r) {
                    return Unit
                }
                u78.g("You must collect the progress flow")
                return null
            }
            4 -> {
                // Variant 4 builds billing-program reporting details. Both branches throw `pq5.u`
                // when the client is missing or not ready, then run a request through the module's
                // executor `v`.
                if (currentLabel == 0) {
                    s37.J(result)
                    val client: BillingClient = (receiver as ys5).s ?: throw pq5.u
                    if (!client.isReady) {
                        throw pq5.u
                    }
                    val program = primary as oa0
                    val value: Any?
                    if (program == oa0.AlternativeBillingOnly) {
                        if ((secondary as gx1?) != null) {
                            nr5.a(
                                mr5.Warn, "Ignoring developerBillingType for ALTERNATIVE_BILLING_ONLY", null,
                                "OpenIapModule"
                            )
                        }
                        ys5.g(receiver as ys5, client)
                        val executor = (receiver as ys5).v
                        val request = fs5(client, program, 0)
                        label = 1
                        value = executor.f(client, request, this)
                    } else {
                        nr5.a(mr5.Debug, "Creating billing program reporting details for: $program", null, "OpenIapModule")
                        val programType = ys5.h(program)
                        val developerType = secondary as gx1?
                        val mappedType = if (developerType == null) {
                            -1
                        } else {
                            as5.`$SwitchMap$unnamed$ia0`[developerType.ordinal]
                        }
                        var reportingType: Int? = null
                        // Case 1 maps to reporting type 1 and case 2 to 2. With no type or case 3,
                        // only `BillingChoice` gets 1. For example, a null type with
                        // `BillingChoice` yields 1, while the same with any other program leaves
                        // null. Any other case number calls `u78.b()` and returns null.
                        when (mappedType) {
                            1 -> reportingType = 1
                            2 -> reportingType = 2
                            -1, 3 -> if (program == oa0.BillingChoice) {
                                reportingType = 1
                            }
                            else -> {
                                u78.b()
                                return null
                            }
                        }
                        val executor = (receiver as ys5).v
                        val request = fu1(programType, reportingType, client, program, 2)
                        label = 2
                        value = executor.f(client, request, this)
                    }
                    // The executor's result is returned as is. If it is the suspension marker,
                    // labels 1 and 2 already point to the path that returns the resumed result.
                    return value
                }
                if (currentLabel == 1 || currentLabel == 2) {
                    s37.J(result)
                    return result
                }
                u78.g("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            5 -> {
                // Variant 5 checks billing-program availability. The scope is read from `receiver`
                // before `receiver` is cleared, since only the label-0 path needs it and it is not
                // kept across the suspension.
                val scope = receiver as qb1?
                if (currentLabel != 0) {
                    if (currentLabel != 1 && currentLabel != 2) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                    return result
                }
                s37.J(result)
                val client: BillingClient = (primary as ys5).s ?: throw pq5.u
                if (!client.isReady) {
                    throw pq5.u
                }
                val program = secondary as oa0
                // `AlternativeBillingOnly` uses `fs5` with the last argument 1 and label 1. All
                // other programs use `sy0`, which also gets the scope, and label 2. Both resume by
                // returning the result.
                if (program == oa0.AlternativeBillingOnly) {
                    ys5.g(primary as ys5, client)
                    val executor = (primary as ys5).v
                    val request = fs5(client, program, 1)
                    receiver = null
                    label = 1
                    return executor.f(client, request, this)
                }
                nr5.a(mr5.Debug, "Checking billing program availability for: $program", null, "OpenIapModule")
                val programType = ys5.h(program)
                val module = primary as ys5
                val executor = module.v
                val check = sy0(client, programType, module, program, scope, 4)
                receiver = null
                label = 2
                return executor.f(client, check, this)
            }
            6 -> {
                // Variant 6 launches an external link. Label 1 returns the executor's result as
                // is.
                if (currentLabel != 0) {
                    if (currentLabel == 1) {
                        s37.J(result)
                        return result
                    }
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                s37.J(result)
                val client: BillingClient = (receiver as ys5).s ?: throw pq5.u
                if (!client.isReady) {
                    throw pq5.u
                }
                val link = primary as tb4
                nr5.a(
                    mr5.Debug,
                    "Launching external link: program=" + link.a + ", launchMode=" + link.c + ", linkType=" + link.d,
                    null,
                    "OpenIapModule"
                )
                val programType = ys5.h(link.a)
                // The launch mode and link type map by ordinal the same way: 0 (unspecified)
                // throws `eq5`, 1 maps to 1, 2 maps to 2, and anything else calls `u78.b()` and
                // returns null. For example, a link with mode ordinal 2 and type ordinal 1
                // launches with 2 and 1.
                val launchMode = when (link.c.ordinal) {
                    0 -> throw eq5("Cannot launch with UNSPECIFIED launch mode")
                    1 -> 1
                    2 -> 2
                    else -> {
                        u78.b()
                        return null
                    }
                }
                val linkType = when (link.d.ordinal) {
                    0 -> throw eq5("Cannot launch with UNSPECIFIED link type")
                    1 -> 1
                    2 -> 2
                    else -> {
                        u78.b()
                        return null
                    }
                }
                val module = receiver as ys5
                val executor = module.v
                val activity = secondary as Activity
                val launch = qs5(programType, launchMode, linkType, link, client, activity, module)
                label = 1
                return executor.f(client, launch, this)
            }
            7 -> {
                // Variant 7 runs a purchase request. Failures are routed through the handler's `w`
                // before rethrowing, and the purchase list is returned wrapped in `a27`.
                val module = secondary as ys5
                val scope = receiver as y17?
                val handler: t15
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resumption the handler comes back from `primary`, where it was stored
                    // before suspending.
                    handler = primary as t15
                } else {
                    s37.J(result)
                    // `s(...)` is a bound reference to the module's `emitPurchaseError`. It
                    // becomes `handler.r`, and `handler.s` starts as an unset `AtomicBoolean`.
                    val onPurchaseError = s(
                        1, module, ys5::class.java, "emitPurchaseError",
                        "emitPurchaseError(Ldev/hyo/openiap/OpenIapError;)V", 0, 16
                    )
                    handler = t15()
                    handler.r = onPurchaseError
                    handler.s = AtomicBoolean(false)
                }
                val purchases: List<*>?
                try {
                    val value: Any?
                    if (currentLabel != 0) {
                        s37.J(result)
                        value = result
                    } else {
                        // `receiver` is cleared and the handler stored in `primary` before
                        // `mq6.c0` runs `vs5` in the `yo1.r` context, so the handler survives the
                        // suspension.
                        val request = vs5(scope, module, handler, null)
                        receiver = null
                        primary = handler
                        label = 1
                        value = mq6.c0(yo1.r, request, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    purchases = value as List<*>?
                } catch (e: CancellationException) {
                    throw e
                } catch (e: ir5) {
                    handler.w(e)
                    throw e
                } catch (e: Exception) {
                    val error = vq5(e.message ?: "Unknown purchase error")
                    handler.w(error)
                    throw error
                }
                return a27(purchases)
            }
            8 -> {
                // Variant 8 shows the billing-program information dialog through the executor and
                // returns its result; label 1 returns the resumed result.
                val billingChoice = oa0.BillingChoice
                if (currentLabel != 0) {
                    if (currentLabel == 1) {
                        s37.J(result)
                        return result
                    }
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                s37.J(result)
                val client: BillingClient = (receiver as ys5).s ?: throw pq5.u
                if (!client.isReady) {
                    throw pq5.u
                }
                var program = (primary as qa0).a
                // An unspecified program defaults to `BillingChoice`, so for example `Unspecified`
                // passes the check below. Any other explicit program throws `eq5`.
                if (program == oa0.Unspecified) {
                    program = billingChoice
                }
                val programType = ys5.h(program)
                if (program != billingChoice) {
                    throw eq5("showBillingProgramInformationDialog only supports BILLING_CHOICE")
                }
                val module = receiver as ys5
                val executor = module.v
                val params = primary as qa0
                val activity = secondary as Activity
                val dialog = sy0(programType, params, client, activity, module)
                label = 1
                return executor.f(client, dialog, this)
            }
            9 -> {
                // Variant 9 delegates to `target.f` with the scope and argument, and finishes with
                // Unit whatever that call returns.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = receiver as qb1
                    val target = primary as hv6
                    val argument = secondary as ua5
                    label = 1
                    if (target.f(scope, argument, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            10 -> {
                // Variant 10 wraps the scope and state as `of4(scope, 22, state)` and runs the
                // block on that wrapper; the block's value is discarded.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = receiver as od7
                    val block = primary as t32
                    val state = secondary as qd7
                    val wrapped = of4(scope, 22, state)
                    label = 1
                    if (block.invoke(wrapped, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            11 -> {
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = receiver as wc7
                    val state = secondary as qd7
                    // The scope must be stored in `state.k` before the block starts, so the block,
                    // which gets `state.l`, already sees it.
                    state.k = scope
                    val block = primary as Function2<Any?, Any?, Any?>
                    val target = state.l
                    label = 1
                    if (block.invoke(target, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            12 -> {
                // Variant 12 collects the `r97.p(z85(owner, 4))` source into a `kw2` collector
                // bound to the target and scope. It returns Unit only after collection ends.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = receiver as qb1
                    val owner = primary as iz7
                    val source = r97.p(z85(owner, 4))
                    val target = secondary as fj
                    val collector = kw2(target, 9, scope)
                    label = 1
                    if (source.c(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            13 -> {
                // Variant 13 combines a session action (`sb`) and a worker action (`dj`) with
                // `e6`, using the worker's context, runs them through `fh5.i`, and returns that
                // result directly.
                val worker: wo4 = primary as SessionWorker
                if (currentLabel != 0) {
                    if (currentLabel == 1) {
                        s37.J(result)
                        return result
                    }
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                s37.J(result)
                val scope = receiver as kk8
                val context: Context = worker.a
                val workerAction = dj(scope, worker, null, 1)
                val state = secondary as ct
                val sessionAction = sb(scope, worker, state, null, 4)
                label = 1
                return fh5.i(e6(context, sessionAction, workerAction, null), this)
            }
            14 -> {
                // Variant 14 shows one snackbar on the host with the options' message, action
                // label, dismiss flag and the duration chosen by variant 15, and returns the
                // host's result.
                val options = primary as SnackbarShowOptions
                if (currentLabel != 0) {
                    if (currentLabel == 1) {
                        s37.J(result)
                        return result
                    }
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                s37.J(result)
                val host = receiver as qs7
                val message = options.message
                val actionLabel = options.actionLabel
                val withDismissAction = options.withDismissAction
                val duration = secondary as is7
                label = 1
                return host.a(os7(message, actionLabel, withDismissAction, duration), this)
            }
            15 -> {
                // Variant 15 maps a snackbar request to a string result. A cancellation, whether
                // it happens on the first call or on resumption, is treated as `zs7.Dismissed`.
                val value: Any? = if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        s37.J(result)
                        result
                    } catch (e: CancellationException) {
                        zs7.Dismissed
                    }
                } else {
                    s37.J(result)
                    // For example, no duration with action label "Undo" gives `Indefinite`; no
                    // duration and no action gives `Short`.
                    val options = receiver as SnackbarShowOptions
                    // without an explicit duration, a snackbar with an action stays until dismissed
                    val duration = when (options.duration) {
                        "indefinite" -> is7.Indefinite
                        "short" -> is7.Short
                        "long" -> is7.Long
                        else -> if (options.actionLabel == null) is7.Short else is7.Indefinite
                    }
                    // The show step runs as a variant-14 block in the context from `(primary as
                    // qb1).b()`. `receiver` is cleared before suspending because the options are
                    // no longer needed.
                    try {
                        val context = (primary as qb1).b()
                        val host = secondary as qs7
                        val show = CoroutineBlock(host, options, duration, null, 14)
                        receiver = null
                        label = 1
                        val shown = mq6.c0(context, show, this)
                        if (shown === suspended) {
                            return suspended
                        }
                        shown
                    } catch (e: CancellationException) {
                        zs7.Dismissed
                    }
                }
                val snackbarResult = value as zs7
                // Ordinal 0 maps to "dismissed" and 1 to "actionPerformed"; any other ordinal
                // calls `u78.b()` and yields null.
                return when (snackbarResult.ordinal) {
                    0 -> "dismissed"
                    1 -> "actionPerformed"
                    else -> {
                        u78.b()
                        null
                    }
                }
            }
            16 -> {
                // Variant 16 forwards `flow` into `producer`. When `gx3.h(context, xa2.r)` holds,
                // it collects directly with label 1; otherwise it runs `ks7` in `context` with
                // label 2. Both labels resume into the same Unit path.
                val flow = secondary as yv2
                val context = primary as hb1
                if (currentLabel == 0) {
                    s37.J(result)
                    val producer = receiver as lb6
                    if (gx3.h(context, xa2.r)) {
                        val collector = eu7(producer, 0)
                        label = 1
                        if (flow.c(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val forward = ks7(flow, producer, null, 1)
                        label = 2
                        if (mq6.c0(context, forward, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (currentLabel != 1 && currentLabel != 2) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                }
                return Unit
            }
            17 -> {
                // Variant 17 first waits on `job.R` with label 1, then runs the block with the
                // scope under label 2.
                val scope: qb1
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel == 2) {
                            s37.J(result)
                            return Unit
                        }
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = receiver as qb1
                    s37.J(result)
                } else {
                    s37.J(result)
                    scope = receiver as qb1
                    val job = secondary as c14
                    // The scope is kept in `receiver` across the first wait and cleared before the
                    // second, because label 2 returns without reading it.
                    receiver = scope
                    label = 1
                    if (job.R(this) === suspended) {
                        return suspended
                    }
                }
                val block = primary as Function2<Any?, Any?, Any?>
                receiver = null
                label = 2
                if (block.invoke(scope, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            18 -> {
                // Variant 18 runs `item.I` as a before-hook (label 1), then `runner.a(item)`
                // (label 2), then `item.J` as an after-hook. The after-hook uses label 3 on
                // success and label 4 on failure, with the error parked in `receiver`.
                val item = primary as fa8
                var failure: Throwable? = null
                var finished = false
                when (currentLabel) {
                    0 -> {
                        s37.J(result)
                        try {
                            val function = item.I
                            // A null `I` skips the before-hook, and execution moves straight on to
                            // the runner.
                            if (function != null) {
                                label = 1
                                if ((function as Function1<Any?, Any?>).invoke(this) === suspended) {
                                    return suspended
                                }
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> try {
                        s37.J(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    2 -> try {
                        s37.J(result)
                        // Label 2 means the runner already finished, so `finished` prevents
                        // running it again.
                        finished = true
                    } catch (e: Throwable) {
                        failure = e
                    }
                    3 -> {
                        s37.J(result)
                        return Unit
                    }
                    4 -> {
                        val error = receiver as Throwable
                        s37.J(result)
                        throw error
                    }
                    else -> {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The runner is skipped once a failure is recorded. For example, when `I` throws,
                // `failure` is set, the runner is skipped, `J` runs under label 4, and the label-4
                // branch rethrows the original error.
                if (failure == null && !finished) {
                    try {
                        val runner = secondary as z98
                        label = 2
                        if (runner.a(item, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                val error = failure
                if (error != null) {
                    val function = item.J
                    if (function != null) {
                        receiver = error
                        label = 4
                        if ((function as Function1<Any?, Any?>).invoke(this) === suspended) {
                            return suspended
                        }
                    }
                    // With no after-hook, the error is thrown immediately.
                    throw error
                }
                val function = item.J
                if (function != null) {
                    label = 3
                    if ((function as Function1<Any?, Any?>).invoke(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            19 -> {
                // Variant 19 runs `i67.d` on the input with a freshly configured `ys2` gesture
                // object and a `zd8` built from the owner and state; it finishes with Unit.
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val owner = receiver as ie8
                    val input = primary as o76
                    val state = secondary as ei4
                    // `label` is set to 1 first, so the state is already in place when `i67.d`
                    // suspends.
                    label = 1
                    val gesture = ys2()
                    gesture.v = owner
                    gesture.u = state
                    // The fields are set in place before use: `r` to -1, `s` to a fixed constant,
                    // and `t` to true, alongside the owner and state.
                    gesture.r = -1
                    gesture.s = 9205357640488583168L
                    gesture.t = true
                    if (i67.d(input, gesture, zd8(owner, state), this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            20 -> {
                // Variant 20 runs `kf` through `fh5.i` with an `AtomicReference` that the body can
                // fill. Afterwards, a `c14` left in the holder gets `e(null)`, and the body's
                // value is returned.
                val holder: AtomicReference<Any?>
                val value: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    holder = receiver as AtomicReference<Any?>
                    s37.J(result)
                    value = result
                } else {
                    s37.J(result)
                    val scope = receiver as qb1
                    holder = AtomicReference<Any?>(null)
                    val block = primary as Function2<*, *, *>
                    val owner = secondary as u78
                    val body = kf(block, owner, scope, holder, null, 9)
                    // The holder is kept in `receiver` so the label-1 path can still reach it
                    // after resuming.
                    receiver = holder
                    label = 1
                    value = fh5.i(body, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // An empty holder means there is no job to signal.
                val job = holder.get() as c14?
                if (job != null) {
                    job.e(null)
                }
                return value
            }
            21 -> {
                // Variant 21 obtains a flow for `spec` from `sc3.o` and collects it into a `kw2`
                // collector bound to the listener and spec; it finishes with Unit once collection
                // ends.
                val spec = primary as zf9
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val flow = (receiver as sc3).o(spec)
                    val listener = secondary as gp5
                    val collector = kw2(listener, 12, spec)
                    label = 1
                    if (flow.c(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // The final branch starts a worker's work. When `spec.q` is set and the SDK is
                // below 31, it first runs `oo8` on the dispatcher from `bu3.s(executor.d)`. It
                // then logs the start, calls `worker.c()`, and awaits the future through `sg9.a`,
                // returning its result at label 2.
                val worker = primary as wo4
                val wrapper = receiver as rg9
                val spec = wrapper.a
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel == 2) {
                            s37.J(result)
                            return result
                        }
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val context: Context = wrapper.b
                    val updater = secondary as df9
                    val executor = wrapper.e
                    // `label` is 1 before the check. When the condition fails, or when `mq6.c0`
                    // returns without suspending, execution falls through and `label` is
                    // overwritten with 2. For example, on SDK 31 the `oo8` step is always skipped.
                    label = 1
                    if (spec.q && Build.VERSION.SDK_INT < 31) {
                        val dispatcherSource = executor.d
                        val foreground = oo8(worker, spec, updater, context, null, 3)
                        if (mq6.c0(bu3.s(dispatcherSource), foreground, this) === suspended) {
                            return suspended
                        }
                    }
                }
                at2.n().h(sg9.a, "Starting work for " + spec.c)
                val future = worker.c()
                label = 2
                return sg9.a(future, worker, this)
            }
        }
    }
}
