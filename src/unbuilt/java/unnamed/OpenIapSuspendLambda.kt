/*
 * Runs one of thirty suspend bodies, picked by resumeLabel, each written as a resumable state
 * machine whose progress lives in state. A constructor fixes the kind and fills up to four untyped
 * slots. create copies those slots into a fresh instance for each start, and can store the call's
 * first argument in a slot. invoke then runs that copy's invokeSuspend with Unit. Before each
 * suspending call a body saves what it will need into the slots and sets state. When that call
 * returns the COROUTINE_SUSPENDED marker, the body returns the marker and is resumed later with
 * the result.
 */
package unnamed

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.android.billingclient.api.BillingClient
import dev.hyo.openiap.listener.OpenIapPurchaseErrorListener
import expo.modules.ui.graphics.ImageSource
import expo.modules.ui.icon.IconView
import expo.modules.ui.image.ImageErrorEvent
import expo.modules.ui.image.ImageView
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import org.json.JSONObject

/**
 * Several suspend lambda bodies merged into one class: [resumeLabel] selects the body,
 * [state] is the point at which that body resumes.
 */
@Suppress("UNCHECKED_CAST")
class OpenIapSuspendLambda : t48, Function2<Any?, Any?, Any?> {
    /**
     * Sets up body 18. The Context is the one the receiver is registered with, block is the
     * suspending body run while it is registered, and listener is handed to the receiver's
     * callback. create later fills thirdArg with the invoke argument.
     */
    constructor(context: Context?, block: sb?, listener: dj?, completion: c91?) : super(2, completion) {
        this.resumeLabel = 18
        this.contextArg = context
        this.firstArg = block
        this.secondArg = listener
    }

    /**
     * Sets up body 22 with only the store in secondArg; create later puts the purchase request
     * passed to invoke into firstArg.
     */
    constructor(store: ht5?, completion: c91?) : super(2, completion) {
        this.resumeLabel = 22
        this.secondArg = store
    }

    /**
     * Fills firstArg, contextArg and secondArg for the given kind. kind must match the cast layout
     * that create and invokeSuspend use for that body, or the later casts fail with
     * ClassCastException.
     */
    constructor(first: Any?, context: Context?, second: Any?, completion: c91?, kind: Int) : super(2, completion) {
        this.resumeLabel = kind
        this.firstArg = first
        this.contextArg = context
        this.secondArg = second
    }

    /**
     * Two-slot form used by kinds whose body needs only firstArg and secondArg at construction;
     * create may still add the invoke argument to another slot.
     */
    constructor(first: Any?, second: Any?, completion: c91?, kind: Int) : super(2, completion) {
        this.resumeLabel = kind
        this.firstArg = first
        this.secondArg = second
    }

    /**
     * Three-slot form; thirdArg comes first in the parameter list, which is the order create
     * passes it for kinds 1, 8, 9, 10, 15, 19, 21, 25 and 27.
     */
    constructor(third: Any?, first: Any?, second: Any?, completion: c91?, kind: Int) : super(2, completion) {
        this.resumeLabel = kind
        this.thirdArg = third
        this.firstArg = first
        this.secondArg = second
    }

    /**
     * Four-slot form with contextArg first, used by kinds 0, 2, 5, 6, 7, 16, 17, 24 and 28.
     */
    constructor(context: Any?, third: Any?, first: Any?, second: Any?, completion: c91?, kind: Int) : super(2, completion) {
        this.resumeLabel = kind
        this.contextArg = context
        this.thirdArg = third
        this.firstArg = first
        this.secondArg = second
    }

    /**
     * Takes the same slots as the previous constructor with thirdArg and contextArg swapped in the
     * parameter list. Both overloads take Any? in those positions, so marker exists only to give
     * this one a distinct signature; its value is never read.
     */
    constructor(third: Any?, context: Any?, first: Any?, second: Any?, completion: c91?, kind: Int, marker: Boolean) : super(2, completion) {
        this.resumeLabel = kind
        this.thirdArg = third
        this.contextArg = context
        this.firstArg = first
        this.secondArg = second
    }

    /**
     * Builds the instance that actually runs. Each kind passes its slots, cast to the types its
     * body expects, to a matching constructor, and some kinds then store value in a slot the body
     * reads. For example, kind 3 stores value in thirdArg, which body 3 reads back as its lb6
     * ready flag, while kind 0 ignores value. Every run starts from a copy with state 0, so one
     * template can be launched repeatedly. Any kind not listed, including 29, falls to the last
     * branch, which always builds a kind-29 instance.
     */
    override fun create(value: Any?, completion: c91): c91 {
        val kind = resumeLabel
        // secondArg is a val set only by constructors, so each kind reads it once here and passes
        // it on unchanged.
        val captured = secondArg
        when (kind) {
            0 -> return OpenIapSuspendLambda(contextArg as Context?, thirdArg as String?, firstArg as ss?, captured as wd5?, completion, 0)
            1 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as Function1<Any?, Any?>?, firstArg as lf?, captured as ck4?, completion, 1)
                lambda.contextArg = value
                return lambda
            }
            2 -> return OpenIapSuspendLambda(contextArg, thirdArg as fj?, firstArg as ff5?, captured as ff5?, completion, 2)
            3 -> {
                val lambda = OpenIapSuspendLambda(firstArg as ct?, contextArg as Context?, captured as ff5?, completion, 3)
                lambda.thirdArg = value
                return lambda
            }
            4 -> {
                val lambda = OpenIapSuspendLambda(firstArg as bu3?, contextArg as Context?, captured as r83?, completion, 4)
                lambda.thirdArg = value
                return lambda
            }
            5 -> return OpenIapSuspendLambda(contextArg as e21?, thirdArg as ScrollCaptureSession?, firstArg as Rect?, captured as Consumer<Any?>?, completion, 5)
            6 -> return OpenIapSuspendLambda(contextArg as sc3?, thirdArg as zf9?, firstArg as AtomicInteger?, captured as no4?, completion, 6)
            7 -> return OpenIapSuspendLambda(contextArg as ConstraintTrackingWorker?, thirdArg as wo4?, firstArg as sc3?, captured as zf9?, completion, 7)
            8 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as WorkDatabase_Impl?, firstArg as Array<String>?, captured as bg9?, completion, 8)
                lambda.contextArg = value
                return lambda
            }
            9 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as t32?, firstArg as f42?, captured as fv5?, completion, 9)
                lambda.contextArg = value
                return lambda
            }
            10 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as f42?, firstArg as e32?, captured as fv5?, completion, 10)
                lambda.contextArg = value
                return lambda
            }
            11 -> return OpenIapSuspendLambda(thirdArg as Map<*, *>?, firstArg as rd6?, captured as ui2?, completion, 11)
            12 -> {
                val lambda = OpenIapSuspendLambda(firstArg as rd6?, captured as ui2?, completion, 12)
                lambda.thirdArg = value
                return lambda
            }
            // Kinds 13 and 26 use the marker overload because they pass thirdArg before
            // contextArg.
            13 -> return OpenIapSuspendLambda(thirdArg as String?, contextArg as Array<String>?, firstArg as ui2?, captured as rd6?, completion, 13, false)
            14 -> {
                val lambda = OpenIapSuspendLambda(firstArg as bx6?, captured as bq2?, completion, 14)
                lambda.thirdArg = value
                return lambda
            }
            15 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as yv2?, firstArg as lz7?, captured as Float?, completion, 15)
                lambda.contextArg = value
                return lambda
            }
            16 -> return OpenIapSuspendLambda(contextArg as dz7?, thirdArg as yv2?, firstArg as lz7?, captured as Float?, completion, 16)
            17 -> return OpenIapSuspendLambda(contextArg as ImageSource?, thirdArg as IconView?, firstArg as ff5?, captured as ff5?, completion, 17)
            18 -> {
                // The invoke argument lands in thirdArg, where body 18 reads it as the scope
                // before replacing it with the registered receiver.
                val lambda = OpenIapSuspendLambda(contextArg as Context?, firstArg as sb?, captured as dj?, completion)
                lambda.thirdArg = value
                return lambda
            }
            19 -> return OpenIapSuspendLambda(thirdArg as ImageSource?, firstArg as ImageView?, captured as ff5?, completion, 19)
            20 -> {
                val lambda = OpenIapSuspendLambda(firstArg as ff5?, captured as tr3?, completion, 20)
                lambda.thirdArg = value
                return lambda
            }
            21 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as ys5?, firstArg as pp3?, captured as Activity?, completion, 21)
                lambda.contextArg = value
                return lambda
            }
            22 -> {
                // For kind 22 the invoke argument becomes the purchase request that
                // requestPurchase reads from firstArg.
                val lambda = OpenIapSuspendLambda(captured as ht5?, completion)
                lambda.firstArg = value
                return lambda
            }
            23 -> return OpenIapSuspendLambda(firstArg as g56?, captured as Function2<Any?, Any?, Any?>?, completion, 23)
            24 -> return OpenIapSuspendLambda(contextArg as pe7?, thirdArg as qe8?, firstArg as qb1?, captured as iz7?, completion, 24)
            25 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as Function1<Any?, Any?>?, firstArg as AtomicReference<Any?>?, captured as Function2<Any?, Any?, Any?>?, completion, 25)
                lambda.contextArg = value
                return lambda
            }
            26 -> return OpenIapSuspendLambda(thirdArg as ct?, contextArg as Context?, firstArg as Throwable?, captured as kk8?, completion, 26, false)
            27 -> {
                val lambda = OpenIapSuspendLambda(thirdArg as o76?, firstArg as y43?, captured as Function1<Any?, Any?>?, completion, 27)
                lambda.contextArg = value
                return lambda
            }
            28 -> return OpenIapSuspendLambda(contextArg as pb8?, thirdArg as ie8?, firstArg as o76?, captured as ei4?, completion, 28)
            else -> return OpenIapSuspendLambda(contextArg as kk8?, thirdArg as u78?, firstArg as qb1?, captured as Function2<Any?, Any?, Any?>?, completion, 29)
        }
    }

    /**
     * p2 must be the completion c91, or the cast fails; p1 is the value create may store. The
     * fresh copy starts at state 0 with a Unit result. For kinds 1 and 20 the body's return value
     * is discarded and the COROUTINE_SUSPENDED marker is returned; every other kind passes the
     * body's result through.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = resumeLabel
        val suspended = rb1.COROUTINE_SUSPENDED
        return when (kind) {
            1, 20 -> {
                (create(p1, p2 as c91) as OpenIapSuspendLambda).invokeSuspend(Unit)
                suspended
            }
            else -> (create(p1, p2 as c91) as OpenIapSuspendLambda).invokeSuspend(Unit)
        }
    }

    /**
     * result is the value of the last suspending call when resuming, and Unit on the first step.
     * Bodies 20 and 22 to 28 live in the private methods below and keep the same state rules.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        when (resumeLabel) {
            // Body 0 loads a class by name, requires it to be assignable to d6 and instantiates it
            // through its no-argument constructor.
            0 -> {
                val label = state
                if (label != 0) {
                    if (label == 1) {
                        s37.J(result)
                        return Unit
                    }
                    // Only state 0 and 1 are accepted here. Any other value goes to u78.g with the
                    // resume-before-invoke message and the body returns null; every body below
                    // repeats this check for its own states.
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                s37.J(result)
                val className = thirdArg as String
                // state moves to 1 before the reflective calls, so a later invokeSuspend at state
                // 1 returns Unit without loading again.
                state = 1
                val callbackType = d6::class.java
                // Class.forName throws ClassNotFoundException for an unknown name, and
                // getDeclaredConstructor throws NoSuchMethodException without a no-argument
                // constructor; neither is caught here.
                val callbackClass = Class.forName(className)
                if (callbackType.isAssignableFrom(callbackClass)) {
                    val callback = callbackClass.getDeclaredConstructor().newInstance()
                    du2.x(callback)
                    throw NullPointerException()
                }
                // A class that does not extend d6 is rejected with the ActionCallback message, and
                // the body returns null.
                u78.g("Provided class must implement ActionCallback.")
                return null
            }
            // Body 1 builds a kf block from the scope given to invoke and the three captured
            // values, and runs it through fh5.i.
            1 -> {
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = contextArg as p56?
                    val block = thirdArg as Function1<Any?, Any?>?
                    val target = firstArg as lf?
                    val source = secondArg as ck4?
                    val body = kf(scope, block, target, source, null, 0)
                    state = 1
                    // fh5.i returning the marker means the block suspended; resuming at state 1
                    // continues after this call.
                    if (fh5.i(body, this) == suspended) {
                        return suspended
                    }
                }
                cm1.d()
                return null
            }
            // Body 2 animates fj toward the target in contextArg, then passes the final value from
            // animatable.d() to the listener held in secondArg.
            2 -> {
                val animatable = thirdArg as fj
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    // When the current value e already equals the target, the body returns before
                    // animating and the listener is not called.
                    if (gx3.h(contextArg, animatable.e.getValue())) {
                        return Unit
                    }
                    val target = contextArg
                    val specState: iz7 = firstArg as ff5
                    hj.a
                    // The spec is read from its state holder once, at start, so later changes to
                    // that state do not affect this run.
                    val spec = specState.getValue() as yl?
                    state = 1
                    if (fj.b(animatable, target, spec, null, null, this, 12) == suspended) {
                        return suspended
                    }
                }
                // The listener is read after the animation finishes, so a listener replaced during
                // the animation is the one called; a null listener is skipped.
                val listenerState: iz7 = secondArg as ff5
                hj.a
                val listener = listenerState.getValue() as Function1<Any?, Any?>?
                listener?.invoke(animatable.d())
                return Unit
            }
            // Body 3 loads the session's content once if it is missing. Inside a mutable snapshot
            // it then computes the widget's minimum size, fetches widget options when none are
            // cached, publishes the content and sets the ready flag.
            3 -> {
                val appContext = contextArg as Context
                val session = firstArg as ct
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                val ready: lb6
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ready = thirdArg as lb6
                    s37.J(result)
                    loaded = result
                } else {
                    s37.J(result)
                    ready = thirdArg as lb6
                    // Content is loaded only while session.j is null; otherwise loaded stays null
                    // and the existing value is kept.
                    if (session.j.getValue() == null) {
                        val config = te4.c
                        val loader = session.g
                        val key = session.a
                        // ready is stored in thirdArg again before suspending, so the state-1
                        // branch reads the same flag back.
                        thirdArg = ready
                        state = 1
                        loaded = loader.c(appContext, config, key, this)
                        if (loaded == suspended) {
                            return suspended
                        }
                    } else {
                        loaded = null
                    }
                }
                val sizeState = secondArg as ff5
                // All writes go through a child snapshot made by C on the current df5. When the
                // current snapshot is not a df5, or C returns null, the body ends with the
                // read-only snapshot message instead.
                val current = vt7.j()
                val mutable = if (current is df5) current else null
                if (mutable != null) {
                    val child = mutable.C(null, null)
                    if (child != null) {
                        try {
                            val previous = child.j()
                            try {
                                val widgetId = session.f
                                val options = session.k
                                // When u15.Z(widgetId) is true, the size and options work is
                                // skipped, but the content and the ready flag are still published.
                                if (!u15.Z(widgetId)) {
                                    val manager = appContext.getSystemService("appwidget") as AppWidgetManager
                                    val displayMetrics: DisplayMetrics = appContext.resources.displayMetrics
                                    val info: AppWidgetProviderInfo? = manager.getAppWidgetInfo(widgetId.r)
                                    val size: Long
                                    if (info == null) {
                                        // A widget with no provider info gets size 0.
                                        size = 0L
                                    } else {
                                        // When resizeMode has the RESIZE_HORIZONTAL bit (1), the
                                        // smaller of minWidth and minResizeWidth is used;
                                        // otherwise Int.MAX_VALUE leaves minWidth. Example:
                                        // minWidth 250, minResizeWidth 110 and resizeMode 1 give
                                        // 110.
                                        val minWidth = Math.min(
                                            info.minWidth,
                                            if ((1 and info.resizeMode) != 0) info.minResizeWidth else Int.MAX_VALUE
                                        )
                                        // Same rule for height, using the RESIZE_VERTICAL bit (2):
                                        // minHeight 180, minResizeHeight 80 and resizeMode 3 give
                                        // 80.
                                        val minHeight = Math.min(
                                            info.minHeight,
                                            if ((2 and info.resizeMode) != 0) info.minResizeHeight else Int.MAX_VALUE
                                        )
                                        val density = displayMetrics.density
                                        // Dividing pixels by the display density gives dp; for
                                        // example, 110 px at density 2.75 is 40 dp. a13.l turns
                                        // the width and height into the Long stored in sizeState.
                                        size = a13.l(minWidth / density, minHeight / density)
                                    }
                                    sizeState.setValue(l22(size))
                                    // Options come from AppWidgetManager only when none are
                                    // cached, so an existing Bundle is never replaced here.
                                    if ((options.getValue() as Bundle?) == null) {
                                        options.setValue(manager.getAppWidgetOptions(widgetId.r))
                                    }
                                }
                                if (loaded != null) {
                                    session.j.setValue(loaded)
                                }
                                ready.setValue(true)
                            } finally {
                                // previous, returned by child.j(), is passed to pt7.q in a finally
                                // block, so this runs even when one of the writes above throws.
                                pt7.q(previous)
                            }
                            // child.w().c() runs only when the writes completed, while the outer
                            // finally calls child.c() on every path.
                            child.w().c()
                        } finally {
                            child.c()
                        }
                        return Unit
                    }
                }
                u78.g("Cannot create a mutable snapshot of an read-only snapshot")
                return null
            }
            4 -> {
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = thirdArg as nb6?
                    val reference = AtomicReference<Any?>(null)
                    // Body 4 wraps a new AtomicReference and the nb6 given to invoke in an et
                    // element, and mq6.c0 runs the t block built from the captured owner, Context
                    // and callback with that element.
                    val contextElement = et(reference, scope)
                    val owner = firstArg as bu3?
                    val appContext = contextArg as Context?
                    val callback = secondArg as r83?
                    val block = t(owner, appContext, callback, null, 7)
                    state = 1
                    if (mq6.c0(contextElement, block, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            5 -> {
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                val captured: Any?
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                    captured = result
                } else {
                    s37.J(result)
                    val capture = contextArg as e21?
                    val session = thirdArg as ScrollCaptureSession?
                    val rect = firstArg as Rect
                    val left = rect.left
                    val top = rect.top
                    val right = rect.right
                    val bottom = rect.bottom
                    // The Android Rect is copied edge by edge into a vu3, which is the bounds type
                    // e21.a takes.
                    val bounds = vu3(left, top, right, bottom)
                    state = 1
                    // Body 5 asks e21.a for the captured area of the scroll session; on resume the
                    // same value arrives through result.
                    captured = e21.a(capture, session, bounds, this)
                    if (captured == suspended) {
                        return suspended
                    }
                }
                // The area may be null. bu3.J converts it before the Consumer receives it, and the
                // Consumer is called on every completed run.
                val area = captured as vu3?
                (secondArg as Consumer<Any?>).accept(bu3.J(area))
                return Unit
            }
            6 -> {
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                val count: Any?
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                    count = result
                } else {
                    s37.J(result)
                    val constraints = contextArg as sc3?
                    val spec = thirdArg as zf9?
                    state = 1
                    count = u61.a(constraints, spec, this)
                    if (count == suspended) {
                        return suspended
                    }
                }
                // Body 6 casts u61.a's result to Number and narrows it with toInt before storing
                // it in the AtomicInteger. Only after that does it call cancel(true) on no4, so
                // the count is set before cancellation.
                val intValue = (count as Number).toInt()
                (firstArg as AtomicInteger).set(intValue)
                (secondArg as no4).cancel(true)
                return Unit
            }
            7 -> {
                val label = state
                if (label != 0) {
                    if (label == 1) {
                        s37.J(result)
                        return result
                    }
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                s37.J(result)
                val worker = contextArg as ConstraintTrackingWorker?
                val delegate = thirdArg as wo4?
                val constraints = firstArg as sc3?
                val spec = secondArg as zf9?
                state = 1
                // Body 7 forwards to ConstraintTrackingWorker.f and returns whatever it returns,
                // including the marker; at state 1 the resumed result is returned as is.
                return ConstraintTrackingWorker.f(worker, delegate, constraints, spec, this)
            }
            8 -> {
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val collector = contextArg as aw2?
                    val database = thirdArg as WorkDatabase_Impl?
                    val tables = firstArg as Array<String>?
                    val query = secondArg as bg9?
                    val body = kf(database, collector, tables, query, null, 3)
                    state = 1
                    if (fh5.i(body, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            9 -> {
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = contextArg as nn1?
                    val block = thirdArg as t32
                    val scrollable = firstArg as f42?
                    val orientation = secondArg as fv5?
                    val onScroll = f5(scope, scrollable, orientation, 12)
                    state = 1
                    if (block.invoke(onScroll, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            10 -> {
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    val scope = contextArg as qb1?
                    val scrollable = thirdArg as f42
                    val dispatcher = scrollable.d0
                    // c39.f receives the delta's a value together with -1 when scrollable.e0 is
                    // set and 1 otherwise, so the same input dispatches in opposite directions
                    // depending on e0.
                    val delta = c39.f((firstArg as e32).a, if (scrollable.e0) -1.0f else 1.0f)
                    val orientation = secondArg as fv5?
                    d42.a
                    // Only one axis is dispatched: c39.c of the delta for vertical orientation and
                    // c39.b for any other, including a null orientation.
                    val amount = if (orientation == fv5.Vertical) c39.c(delta) else c39.b(delta)
                    state = 1
                    if (dispatcher.f(scope, amount, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            11 -> {
                val promise = firstArg as rd6
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                var errorCode = "service-error"
                if (label != 0 && label != 1) {
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val target: rd6
                    val response: Any?
                    if (label != 0) {
                        target = contextArg as rd6
                        s37.J(result)
                        response = result
                    } else {
                        s37.J(result)
                        // Body 11 converts the option map with y87.h, awaits the store's g0
                        // handler with it, and resolves the promise with the response's a().
                        val params = y87.h(thirdArg as Map<*, *>?)
                        val handler = ((secondArg as ui2).d() as ys5).g0
                        // The promise is stored in contextArg so the state-1 branch resolves the
                        // same one.
                        contextArg = promise
                        state = 1
                        response = handler.invoke(params, this)
                        if (response == suspended) {
                            return suspended
                        }
                        target = promise
                    }
                    target.h((response as qs).a())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // IllegalArgumentException is rejected with developer-error; every other
                    // exception keeps the default service-error.
                    if (e is IllegalArgumentException) {
                        eq5.x
                        errorCode = "developer-error"
                    } else {
                        dr5.x
                    }
                    mk5.R0(promise, e, errorCode)
                }
                return Unit
            }
            12 -> {
                val promise = firstArg as rd6
                val module = secondArg as ui2
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0 && label != 1) {
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val target: rd6
                    val response: Any?
                    if (label != 0) {
                        target = contextArg as rd6
                        s37.J(result)
                        response = result
                    } else {
                        s37.J(result)
                        // Body 12 needs an Activity. A throw from ui2.a is captured as q37 and
                        // treated like a missing Activity.
                        val activityResult: Any? = try {
                            ui2.a(module)
                        } catch (e: Throwable) {
                            q37(e)
                        }
                        val activity = (if (activityResult is q37) null else activityResult) as Activity?
                        if (activity == null) {
                            dr5.x
                            // Without an Activity, the body rejects with service-error and
                            // "Activity not available" and returns before any billing call.
                            promise.reject("service-error", "Activity not available", null)
                            return Unit
                        }
                        val store = module.d.getValue() as ht5
                        thirdArg = null
                        contextArg = promise
                        state = 1
                        val billing = store.a as ys5
                        b02.a
                        // The q83 block, given the store's ys5 and the Activity, runs on eu4.a
                        // through mq6.c0; its sa0 response's a() resolves the promise.
                        response = mq6.c0(eu4.a, q83(billing, activity, null, 15), this)
                        if (response == suspended) {
                            return suspended
                        }
                        target = promise
                    }
                    target.h((response as sa0).a())
                } catch (e: Exception) {
                    // Any exception is logged under the dialog method name and the promise is
                    // rejected through mk5.S0.
                    ei2.b("showAlternativeBillingOnlyInformationDialogAndroid", e)
                    mk5.S0(promise, e)
                }
                return Unit
            }
            13 -> {
                val promise = secondArg as rd6
                val skus = contextArg as Array<String>?
                val type = thirdArg as String?
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0 && label != 1) {
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val response: Any?
                    if (label != 0) {
                        s37.J(result)
                        response = result
                    } else {
                        s37.J(result)
                        // Body 13 maps the type string with mk5.Q0 and the skus with yu.k1, and
                        // sends both as a bc6 request to the store's U handler.
                        val queryType = mk5.Q0(type)
                        val ids = yu.k1(skus)
                        val request = bc6(ids, queryType)
                        val handler = ((firstArg as ui2).d() as ys5).U
                        state = 1
                        response = handler.invoke(request, this)
                        if (response == suspended) {
                            return suspended
                        }
                    }
                    val products = response as ln2?
                    val list: ArrayList<Any?>
                    // The response is one of three variants, mn2, nn2 or on2, and each maps its
                    // items with a() into one list whose capacity comes from px0.p0(items, 10).
                    // Any other value throws s60(0), which the catch below handles like any
                    // failure.
                    if (products is mn2) {
                        val items = products.a
                        list = ArrayList(px0.p0(items, 10))
                        for (item in items as Iterable<yb6>) {
                            list.add(item.a())
                        }
                    } else if (products is nn2) {
                        val items = products.a
                        list = ArrayList(px0.p0(items, 10))
                        for (item in items as Iterable<rb6>) {
                            list.add(item.a())
                        }
                    } else {
                        if (products !is on2) {
                            throw s60(0)
                        }
                        val items = products.a
                        list = ArrayList(px0.p0(items, 10))
                        for (item in items as Iterable<dc6>) {
                            list.add(item.a())
                        }
                    }
                    ei2.d("fetchProducts", list)
                    promise.f(list)
                } catch (e: Exception) {
                    ei2.b("fetchProducts", e)
                    val map: Map<*, *>
                    // An ir5 error starts from its own map c(). uv4.x0 adds a productId pair for
                    // er5 or bb2.r for other ir5 errors.
                    if (e is ir5) {
                        map = uv4.x0(e.c(), if (e is er5) ro4.p("productId", e.u) else bb2.r)
                    } else {
                        // Any other exception gets a map with the default code zq5.C, a fixed
                        // message, the exception message as debugMessage, the platform, and the
                        // queried ids and type.
                        val defaultCode = zq5.C
                        val message = e.message
                        val ids = yu.k1(skus)
                        val pairs = arrayOf<Pair<String, Any?>>(
                            Pair("code", defaultCode),
                            Pair("message", "Failed to query products"),
                            Pair("debugMessage", message),
                            Pair("platform", "android"),
                            Pair("productIds", ids),
                            Pair("productType", type)
                        )
                        map = uv4.v0(*pairs)
                    }
                    // The rejection code is the map's code entry when it is a String, otherwise
                    // zq5.C. The message is the whole map as JSON after the OPENIAP_ERROR_JSON:
                    // prefix, so the fields can be parsed back. Example: code "x" and message "m"
                    // give a message starting OPENIAP_ERROR_JSON:{ that holds both pairs.
                    val codeValue = map["code"]
                    var code: String? = if (codeValue is String) codeValue else null
                    if (code == null) {
                        code = zq5.C
                    }
                    promise.reject(code, "OPENIAP_ERROR_JSON:" + JSONObject(map), null)
                }
                return Unit
            }
            14 -> {
                val source = thirdArg as wr?
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                val holder: bx6
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    holder = contextArg as bx6
                    s37.J(result)
                    value = result
                } else {
                    s37.J(result)
                    holder = firstArg as bx6
                    sm6.t
                    val spec = secondArg as bq2?
                    val request = sm6(spec)
                    // thirdArg is cleared and the holder kept in contextArg, where the state-1
                    // branch reads it back.
                    thirdArg = null
                    contextArg = holder
                    state = 1
                    // Body 14 calls b on the wr source with an sm6 request built from the bq2 spec
                    // and a yh0(8) argument; a null source throws at the !!.
                    value = source!!.b(request, yh0(8), this)
                    if (value == suspended) {
                        return suspended
                    }
                }
                // The value is written to holder.r whether it came back directly or through a
                // resume.
                holder.r = value
                return Unit
            }
            15 -> {
                val flow = firstArg as lz7
                val command = contextArg as xm7?
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    // Body 15 handles one command, and its ordinal picks the action. Body 16
                    // creates these instances as collectors.
                    val ordinal = command!!.ordinal
                    // Ordinal 0 runs the source into the flow, ordinal 1 does nothing, ordinal 2
                    // passes the captured Float to flow.l, and any other ordinal goes to u78.b and
                    // returns null.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                u78.b()
                                return null
                            }
                            val initial = secondArg as Float?
                            if (secondArg === im7.a) {
                                flow.e()
                                throw NullPointerException()
                            }
                            flow.l(initial)
                        }
                    } else {
                        val source = thirdArg as yv2
                        // contextArg, the command, is cleared before suspending because the
                        // state-1 branch only returns Unit.
                        contextArg = null
                        state = 1
                        if (source.c(flow, this) == suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            16 -> {
                val source = thirdArg as yv2
                val flow = firstArg as lz7
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label == 1) {
                        s37.J(result)
                        return Unit
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            u78.g("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        s37.J(result)
                        return Unit
                    }
                    s37.J(result)
                } else {
                    s37.J(result)
                    // Body 16 starts the source according to the dz7 strategy: dn7.a starts it at
                    // once (state 1), and dn7.b waits on the subscription count first (states 2
                    // and 3). Any other strategy drives it through commands (state 4).
                    val started = contextArg as dz7?
                    if (started === dn7.a) {
                        // The immediate start collects the source into the flow once; the resumed
                        // state-1 branch returns Unit.
                        state = 1
                        if (source.c(flow, this) == suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    // For any strategy other than dn7.a and dn7.b, cz7 maps the flow's j() count
                    // stream into commands through zp0, which also receives the empty context, -2
                    // and qg0.SUSPEND.
                    if (started !== dn7.b) {
                        val subscriptionCount = flow.j()
                        val command = cz7(started, null)
                        uw2.a
                        val emptyContext = xa2.r
                        val overflow = qg0.SUSPEND
                        val commands = zp0(command, subscriptionCount, emptyContext, -2, overflow)
                        val condition = bg1(2, null, 2)
                        // The commands pass through hw2 with a bg1 condition and two eh5.s calls.
                        // Each one is handled by a new kind-15 instance that shares this source,
                        // flow and initial Float.
                        val distinctCommands = eh5.s(eh5.s(hw2(commands, condition, 1)))
                        val initial = secondArg as Float?
                        val collector = OpenIapSuspendLambda(source, flow, initial, null, 15)
                        // State 4, like state 3, only returns Unit on resume, because collecting
                        // the commands is the whole job.
                        state = 4
                        if (eh5.o(distinctCommands, collector, this) == suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    // For dn7.b, eh5.y waits on the count stream until the ax2 condition is met,
                    // and only then is the source started.
                    val subscriptionCount = flow.j()
                    val condition = ax2(2, null, 0)
                    state = 2
                    // Suspending here leaves state 2, whose resume branch falls through to start
                    // the source below.
                    if (eh5.y(subscriptionCount, condition, this) == suspended) {
                        return suspended
                    }
                }
                // Reached after the state-2 resume or when eh5.y completed without suspending;
                // state 3 marks that collection has started.
                state = 3
                if (source.c(flow, this) == suspended) {
                    return suspended
                }
                return Unit
            }
            17 -> {
                val view = thirdArg as IconView
                val tintState = secondArg as ff5?
                val imageState = firstArg as ff5?
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    s37.J(result)
                    val loaded = result as um3
                    IconView.`Content$lambda$4`(imageState, loaded.a)
                    IconView.`Content$lambda$7`(tintState, loaded.b)
                } else {
                    s37.J(result)
                    // Body 17 clears the image and tint first, so the previous icon is not shown
                    // while the new source loads.
                    IconView.`Content$lambda$4`(imageState, null)
                    IconView.`Content$lambda$7`(tintState, null)
                    val source = contextArg as ImageSource?
                    val uri: String? = if (source != null) {
                        val viewContext = view.context
                        // v09.f0 resolves the source to a URI with the view's context; a null
                        // source or URI leaves both values null and nothing is loaded.
                        v09.f0(source, viewContext)
                    } else {
                        null
                    }
                    if (uri != null) {
                        val loader = view.iconLoader
                        state = 1
                        b02.a
                        // The q83 load runs on yo1.r through mq6.c0 with the view's iconLoader;
                        // its um3 supplies the image as a and the tint as b.
                        val response = mq6.c0(yo1.r, q83(uri, loader, null, 1), this)
                        if (response == suspended) {
                            return suspended
                        }
                        val loaded = response as um3
                        IconView.`Content$lambda$4`(imageState, loaded.a)
                        IconView.`Content$lambda$7`(tintState, loaded.b)
                    }
                }
                return Unit
            }
            18 -> {
                val appContext = contextArg as Context
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                val receiver: cm3
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Body 18 registers a cm3 receiver for the cm3.c filter around the captured
                    // block. On resume, the receiver comes back from thirdArg.
                    receiver = thirdArg as cm3
                    value = try {
                        s37.J(result)
                        result
                    } catch (e: Throwable) {
                        // A failure arriving on resume still unregisters the receiver before the
                        // error propagates.
                        appContext.unregisterReceiver(receiver)
                        throw e
                    }
                } else {
                    s37.J(result)
                    val scope = thirdArg as qb1?
                    cm3.b
                    val listener = secondArg as dj?
                    val onReceive = e5(scope, 26, listener)
                    // The receiver's callback is the e5 built from the scope given to invoke and
                    // the captured listener.
                    receiver = cm3(onReceive)
                    appContext.registerReceiver(receiver, cm3.c)
                    value = try {
                        // receiver.a runs after registration and inside the try, so a throw there
                        // also unregisters the receiver.
                        receiver.a(appContext)
                        val block = firstArg as sb
                        // The receiver replaces the scope in thirdArg because the resumed branch
                        // must unregister this same instance.
                        thirdArg = receiver
                        state = 1
                        block.invoke(this)
                    } catch (e: Throwable) {
                        appContext.unregisterReceiver(receiver)
                        throw e
                    }
                    // The receiver stays registered while the block is suspended.
                    if (value == suspended) {
                        return suspended
                    }
                }
                // Normal completion, direct or resumed, unregisters the receiver and returns the
                // block's own value as the body's result.
                appContext.unregisterReceiver(receiver)
                return value
            }
            19 -> {
                val view = firstArg as ImageView
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                val resultState: ff5?
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        u78.g("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    resultState = contextArg as ff5?
                    s37.J(result)
                    response = result
                } else {
                    s37.J(result)
                    val source = thirdArg as ImageSource?
                    val uri: String? = if (source != null) {
                        val viewContext = view.context
                        v09.f0(source, viewContext)
                    } else {
                        null
                    }
                    resultState = secondArg as ff5?
                    if (uri == null) {
                        // Body 19: a source that cannot be resolved stores an um3 carrying the
                        // error text in the result state and fires onError, with no load
                        // attempted.
                        ImageView.`Content$lambda$4`(resultState, um3(null, null, "Unable to resolve image source", 3))
                        val onError = view.onError
                        val event = ImageErrorEvent("Unable to resolve image source")
                        (onError as u59).a(event)
                        return Unit
                    }
                    val loader = view.imageLoader
                    // The result state is kept in contextArg, so the resumed branch writes to the
                    // same holder.
                    contextArg = resultState
                    state = 1
                    b02.a
                    response = mq6.c0(yo1.r, q83(uri, loader, null, 1), this)
                    if (response == suspended) {
                        return suspended
                    }
                }
                val loaded = response as um3
                // A load with neither a nor b present fires onError with message c, or "Failed to
                // load image" when c is null; otherwise onLoad fires with Unit.
                if (loaded.a == null && loaded.b == null) {
                    val onError = view.onError
                    val message = loaded.c
                    val event = ImageErrorEvent(message ?: "Failed to load image")
                    (onError as u59).a(event)
                } else {
                    val onLoad = view.onLoad
                    (onLoad as u59).a(Unit)
                }
                // The loaded um3 is stored on both outcomes, after the event has fired.
                ImageView.`Content$lambda$4`(resultState, loaded)
                return Unit
            }
            20 -> return runAnimationLoop(result)
            21 -> {
                val scope = contextArg as qb1?
                val label = state
                if (label != 0) {
                    if (label == 1) {
                        s37.J(result)
                        return result
                    }
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                s37.J(result)
                // Body 21 requires the store's BillingClient to exist and report isReady, and
                // throws pq5.u in either failing case before any flow starts.
                val client: BillingClient? = (thirdArg as ys5).s
                if (client == null) {
                    throw pq5.u
                }
                if (!client.isReady) {
                    throw pq5.u
                }
                val store = thirdArg as ys5
                val connection = store.v
                val params = firstArg as pp3?
                val activity = secondArg as Activity?
                val launch = gf(params, store, client, activity, scope, 4)
                // contextArg is cleared before the call. The body returns what connection.f
                // returns for the gf block built from the params, store, client, Activity and
                // invoke scope, and on resume returns the result untouched.
                contextArg = null
                state = 1
                return connection.f(client, launch, this)
            }
            22 -> return requestPurchase(result)
            23 -> return withTextClassifier(result)
            24 -> return trackTextLength(result)
            25 -> return runReplacingPrevious(result)
            26 -> return reportEffectError(result)
            27 -> return runInScope(result)
            28 -> return collectSnapshotChanges(result)
            else -> {
                val tracker = contextArg as kk8
                val suspended = rb1.COROUTINE_SUSPENDED
                val label = state
                // Body 29 treats tracker.s as an absolute deadline in epoch milliseconds and polls
                // it until it passes.
                if (label == 0 || label == 1) {
                    s37.J(result)
                    var waited: Any?
                    do {
                        val deadline = tracker.s.get()
                        val deadlineMillis = (deadline as Number).toLong()
                        // With <=, a deadline equal to the current time already counts as passed.
                        if (deadlineMillis <= System.currentTimeMillis()) {
                            val scope = firstArg as qb1?
                            val hashCode = (secondArg as Function2<Any?, Any?, Any?>).hashCode()
                            // Once the deadline has passed, fh5.f is called on the scope with a
                            // gk8 carrying the timeout message and the block's hash code, and the
                            // body returns Unit.
                            fh5.f(scope, gk8("Timed out of executing block.", hashCode))
                            return Unit
                        }
                        // The wait length comes from tracker.a() on each pass. Example: deadline
                        // 10000, now 9500 and a() returning 200 give waits that end at 9700, 9900
                        // and 10100, and the timeout fires at the 10100 check.
                        val delayMillis = tracker.a()
                        state = 1
                        waited = u15.E(u15.t0(delayMillis), this)
                        // A wait that ends without suspending counts as Unit and the loop checks
                        // the deadline again at once. A suspending wait leaves the loop and
                        // returns the marker, and resuming at state 1 re-enters the same loop.
                        if (waited != suspended) {
                            waited = Unit
                        }
                    } while (waited != suspended)
                    return suspended
                }
                u78.g("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    /**
     * Body 20 runs bj frame callbacks through K of ej9.u(context), sharing a yw6 scale that starts
     * at 1.0. Whenever scale.r is 0 after a frame, it waits with eh5.y on oh2(10, scope) changes
     * until sr3 is met, then continues. A context holding an a67.x element makes the body call
     * nf2.a() and return null instead of running frames.
     */
    private fun runAnimationLoop(result: Any?): Any? {
        val label = state
        val suspended = rb1.COROUTINE_SUSPENDED
        val scale: yw6
        val scope: qb1?
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    u78.g("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Resuming after the state-2 wait goes straight to the next frame.
                scale = contextArg as yw6
                scope = thirdArg as qb1?
                s37.J(result)
            } else {
                scale = contextArg as yw6
                scope = thirdArg as qb1?
                s37.J(result)
                // Resuming after a frame with scale 0 waits for changes before the next frame;
                // with any other scale it goes straight back into the loop.
                if (scale.r == 0.0f) {
                    val changes = r97.p(oh2(10, scope))
                    val condition = sr3(2, null)
                    thirdArg = scope
                    contextArg = scale
                    state = 2
                    if (eh5.y(changes, condition, this) == suspended) {
                        return suspended
                    }
                }
            }
        } else {
            s37.J(result)
            scope = thirdArg as qb1?
            scale = yw6()
            scale.r = 1.0f
        }
        while (true) {
            val frameState = firstArg as ff5?
            val transition = secondArg as tr3?
            val onFrame = bj(frameState, transition, scale, scope, 3)
            // scope and scale are saved on every pass because both resume branches read them back
            // from these slots.
            thirdArg = scope
            contextArg = scale
            state = 1
            if (context.get(a67.x) != null) {
                nf2.a()
                return null
            }
            if (ej9.u(context).K(onFrame, this) == suspended) {
                break
            }
            if (scale.r == 0.0f) {
                val changes = r97.p(oh2(10, scope))
                val condition = sr3(2, null)
                thirdArg = scope
                contextArg = scale
                state = 2
                if (eh5.y(changes, condition, this) == suspended) {
                    break
                }
            }
        }
        // Only a suspension leaves the loop, so the method always returns the marker when it gets
        // here.
        return suspended
    }

    /**
     * Body 22 runs one purchase request and blocks a second concurrent purchase of the same
     * product. It marks the SKU pending in the store's UI state and publishes an et5 entry in
     * store.m and activePurchase. It then awaits the ys5 Y handler and passes the pending entry to
     * store.c on every exit.
     */
    private fun requestPurchase(result: Any?): Any? {
        val store = secondArg as ht5
        val activePurchase = store.l
        val request = firstArg as y17?
        val label = state
        if (label != 0 && label != 1) {
            u78.g("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        val previous: et5?
        val pending: et5?
        if (label != 0) {
            previous = thirdArg as et5?
            pending = contextArg as et5?
        } else {
            s37.J(result)
            val props = request!!.a
            val sku: String?
            if (props is w17) {
                // The SKU is ox0.G0 of the w17 list f or of the x17 list g; any other props type
                // goes to u78.b and returns null. A null SKU skips the pending guard and runs the
                // request with no pending entry.
                sku = ox0.G0(props.h.a.f) as String?
            } else {
                if (props !is x17) {
                    u78.b()
                    return null
                }
                sku = ox0.G0(props.h.a.g) as String?
            }
            if (sku != null) {
                // added.r records whether markPending changed the state, and it decides below
                // whether a pending entry is created.
                val added = xw6()
                val markPending = of4(added, 11, sku)
                val uiState = store.i
                var current: Any?
                var snapshot: yk3
                var updated: nq4
                // Each pass rebuilds the nq4 copy from the latest value and lets markPending
                // update it. The loop repeats until uiState.k accepts the new yk3 for the value
                // just read, so a concurrent change forces a retry from fresh data.
                do {
                    current = uiState.getValue()
                    snapshot = current as yk3
                    val old = snapshot.a
                    updated = nq4(old.a, old.b, old.c, old.d)
                    markPending.invoke(updated)
                } while (!uiState.k(current, yk3.a(snapshot, updated, null, null, 30)))
                if (added.r) {
                    pending = et5(sku)
                    store.m.set(pending)
                } else {
                    pending = null
                }
            } else {
                pending = null
            }
            // Another purchase for the same product is already running: notify listeners and fail.
            if (sku != null && pending == null) {
                // added.r false with a SKU means the product was already pending: each error
                // listener receives a wq5 carrying the SKU, and the same error is then thrown.
                val error: ir5 = wq5()
                error.s = sku
                val iterator = store.k.iterator()
                while (iterator.hasNext()) {
                    val listener = iterator.next() as OpenIapPurchaseErrorListener
                    try {
                        // A listener's exception is discarded, so the remaining listeners still
                        // run and the wq5 is still the error thrown.
                        listener.onPurchaseError(error)
                    } catch (ignored: Throwable) {
                    }
                }
                throw error
            }
            // The new entry replaces the active purchase, and the old one is kept so a wq5 failure
            // can restore it.
            previous = if (pending != null) activePurchase.getAndSet(pending) as et5? else null
        }
        val purchases = try {
            val response: Any?
            if (label != 0) {
                s37.J(result)
                response = result
            } else {
                val handler = (store.a as ys5).Y
                // firstArg is cleared, and pending and previous go into contextArg and thirdArg,
                // where the state-1 branch reads them back.
                firstArg = null
                contextArg = pending
                thirdArg = previous
                state = 1
                response = handler.invoke(request, this)
                val suspended = rb1.COROUTINE_SUSPENDED
                if (response == suspended) {
                    return suspended
                }
            }
            val purchaseResult = response as a27?
            val list = purchaseResult?.a
            // A result with an empty list clears activePurchase while it still holds this entry. A
            // null or non-empty list leaves it set. The loop ends once the swap succeeds or
            // another entry has replaced this one.
            if (list != null && list.isEmpty()) {
                while (!activePurchase.compareAndSet(pending, null) && activePurchase.get() === pending) {
                }
            }
            purchaseResult
        } catch (e: wq5) {
            // On wq5 the previous purchase is restored, but only while activePurchase still holds
            // this request's entry.
            while (!activePurchase.compareAndSet(pending, previous) && activePurchase.get() === pending) {
            }
            store.c(pending)
            throw e
        } catch (e: Throwable) {
            store.c(pending)
            throw e
        }
        // store.c(pending) runs on success and on both failure paths, where pending may be null.
        store.c(pending)
        return purchases
    }

    /**
     * Body 23 reuses holder.f under the g56 mutex e when it exists and is not destroyed, and
     * otherwise creates it with bz under a 300 ms limit. It then hands the mutex to uf5.h(null)
     * and runs the captured block with the classifier under a 200 ms limit. State 1 resumes after
     * acquiring the lock, 2 after creation, and 3 after the block, returning its value.
     */
    private fun withTextClassifier(result: Any?): Any? {
        val label = state
        val unit = g72.MILLISECONDS
        val suspended = rb1.COROUTINE_SUSPENDED
        if (label != 0 && label != 1 && label != 2) {
            if (label == 3) {
                s37.J(result)
                return result
            }
            u78.g("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        val mutex: sf5
        var classifier: TextClassifier?
        if (label == 2) {
            mutex = contextArg as sf5
            try {
                s37.J(result)
                classifier = result as TextClassifier?
            } catch (e: Throwable) {
                (mutex as uf5).h(null)
                throw e
            }
        } else {
            val holder: g56
            if (label == 1) {
                holder = thirdArg as g56
                mutex = contextArg as sf5
                s37.J(result)
            } else {
                s37.J(result)
                holder = firstArg as g56
                val lock = holder.e
                mutex = lock
                contextArg = mutex
                thirdArg = holder
                state = 1
                if (lock.e(this) == suspended) {
                    return suspended
                }
            }
            try {
                classifier = holder.f
                // A destroyed classifier is treated like a missing one and replaced.
                if (classifier == null || classifier.isDestroyed) {
                    d72.u
                    // x87.o0(300L, MILLISECONDS), converted by u15.t0, is the limit passed to
                    // h77.p for creation.
                    val timeout = x87.o0(300L, unit)
                    val createClassifier = bz(6, null, holder)
                    contextArg = mutex
                    thirdArg = null
                    state = 2
                    val created = h77.p(u15.t0(timeout), createClassifier, this)
                    if (created == suspended) {
                        return suspended
                    }
                    // After a direct or failed creation, uf5.h(null) is called on the mutex before
                    // the block runs or the error propagates, so the block never runs inside that
                    // locked section.
                    classifier = created as TextClassifier?
                }
            } catch (e: Throwable) {
                (mutex as uf5).h(null)
                throw e
            }
        }
        (mutex as uf5).h(null)
        d72.u
        // The block gets a separate 200 ms limit, built the same way and applied through h77.p to
        // a q83 wrapping the classifier and the captured function.
        val timeout = x87.o0(200L, unit)
        val block = q83(classifier, secondArg as Function2<Any?, Any?, Any?>?, null, 16)
        contextArg = null
        thirdArg = null
        state = 3
        val value = h77.p(u15.t0(timeout), block, this)
        // A non-marker value is returned directly, and at state 3 the resumed value is returned as
        // is.
        if (value != suspended) {
            return value
        }
        return suspended
    }

    private fun trackTextLength(result: Any?): Any? {
        val field = thirdArg as qe8
        val label = state
        if (label != 0) {
            if (label != 1) {
                u78.g("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            s37.J(result)
        } else {
            s37.J(result)
            // Body 24 does nothing when ke7.j is true for the pe7.
            if (!ke7.j(contextArg as pe7?)) {
                val lastLength = zw6()
                // The field's current text length is stored in a zw6, so the pf0 handler starts
                // from today's length rather than zero.
                lastLength.r = field.e().u.length
                val changes = r97.p(e12(field, 1))
                val onChange = pf0(lastLength, contextArg as pe7?, firstArg as qb1?, secondArg as iz7?, null, 3)
                state = 1
                // Changes from e12(field, 1) are collected with a kw2 that wraps the pf0 handler.
                // That handler receives the stored length, the pe7, the scope and the iz7.
                val collected = changes.c(kw2(yd7.r, 4, onChange), this)
                val suspended = rb1.COROUTINE_SUSPENDED
                if ((if (collected != suspended) Unit else collected) == suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }

    /**
     * Body 25 keeps at most one running entry in the shared AtomicReference. A new tj7 pairs a job
     * from xo9.r(scope.b()) with the input that the captured function builds from the scope. It
     * replaces the stored entry, stops and joins the replaced one, and then runs the block with
     * the input.
     */
    private fun runReplacingPrevious(result: Any?): Any? {
        val current = firstArg as AtomicReference<Any?>
        val label = state
        val suspended = rb1.COROUTINE_SUSPENDED
        if (label != 0 && label != 1 && label != 2) {
            u78.g("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        val entry: tj7
        val value: Any?
        if (label == 2) {
            entry = contextArg as tj7
            try {
                s37.J(result)
            } catch (e: Throwable) {
                // A failure resumed at state 2 clears the reference only while it still holds this
                // entry, then rethrows.
                while (!current.compareAndSet(entry, null) && current.get() === entry) {
                }
                throw e
            }
            value = result
        } else {
            if (label == 1) {
                entry = contextArg as tj7
                s37.J(result)
            } else {
                s37.J(result)
                val scope = contextArg as qb1
                entry = tj7(xo9.r(scope.b()), (thirdArg as Function1<Any?, Any?>).invoke(scope))
                val replaced = current.getAndSet(entry) as tj7?
                // Cancel the previous run and wait for it before starting this one.
                if (replaced != null) {
                    // When no entry was replaced, the block starts at once without joining
                    // anything.
                    val previousJob = replaced.a
                    contextArg = entry
                    state = 1
                    // previousJob.e(null) runs before R(this), so the old run is told to stop
                    // before this one waits on it.
                    previousJob.e(null)
                    val joined = previousJob.R(this)
                    if ((if (joined != suspended) Unit else joined) == suspended) {
                        return suspended
                    }
                }
            }
            // entry is saved in contextArg with state 2, so the resume and failure branches clear
            // the same entry.
            value = try {
                val block = secondArg as Function2<Any?, Any?, Any?>
                val input = entry.b
                contextArg = entry
                state = 2
                block.invoke(input, this)
            } catch (e: Throwable) {
                while (!current.compareAndSet(entry, null) && current.get() === entry) {
                }
                throw e
            }
            if (value == suspended) {
                return suspended
            }
        }
        // The reference is cleared only while it still holds this entry, so a newer run that
        // replaced it keeps its place.
        while (!current.compareAndSet(entry, null) && current.get() === entry) {
        }
        return value
    }

    private fun reportEffectError(result: Any?): Any? {
        val error = firstArg as Throwable?
        val label = state
        if (label != 0) {
            if (label != 1) {
                u78.g("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            s37.J(result)
        } else {
            s37.J(result)
            val handler = thirdArg as ct
            val appContext = contextArg as Context?
            state = 1
            // Body 26 sets handler flag c to true before calling handler.a with the Context and
            // the error.
            handler.c.set(true)
            handler.a(appContext, error)
            val unit: Any = Unit
            val suspended = rb1.COROUTINE_SUSPENDED
            // Unit is compared with the marker, so this path always goes on to the report below.
            if (unit == suspended) {
                return suspended
            }
        }
        // fh5.f receives the kk8 and a d43.b error that carries the composition-effect message and
        // the original throwable, which may be null.
        fh5.f(secondArg as kk8?, d43.b("Error in composition effect coroutine", error))
        return Unit
    }

    private fun runInScope(result: Any?): Any? {
        val owner = thirdArg as o76?
        val label = state
        if (label != 0) {
            if (label != 1) {
                u78.g("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            s37.J(result)
        } else {
            s37.J(result)
            val scope = contextArg as qb1?
            val handle = ka6(owner)
            val block = o78(null, scope, firstArg as y43?, handle, secondArg as Function1<Any?, Any?>?)
            state = 1
            // Body 27 runs through xo9.g on the owner an o78 block built from the invoke scope,
            // the y43 value, a ka6 handle on the owner and the captured function, and returns Unit
            // after it completes.
            val value = xo9.g(owner, block, this)
            val suspended = rb1.COROUTINE_SUSPENDED
            if (value == suspended) {
                return suspended
            }
        }
        return Unit
    }

    private fun collectSnapshotChanges(result: Any?): Any? {
        val label = state
        if (label != 0) {
            if (label != 1) {
                u78.g("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            s37.J(result)
        } else {
            s37.J(result)
            val owner = contextArg as pb8
            val reader = owner.O
            val source = thirdArg as ie8
            val target = firstArg as o76?
            val handler = secondArg as ei4?
            val onUpdate = jb8(owner, 11)
            state = 1
            val producer = je8(reader, source, null)
            val consumer = ub8(handler, source, onUpdate, 4)
            s78.a
            val handle = ka6(target)
            // Body 28 pairs a je8 producer over owner.O and the ie8 source with a ub8 consumer
            // that uses the handler, the source and a jb8 update on the owner. A kf block on the
            // target with a ka6 handle runs them through fh5.i.
            var value = fh5.i(kf(target, producer, consumer, handle, null), this)
            val suspended = rb1.COROUTINE_SUSPENDED
            // These checks reduce to one rule: any non-marker value becomes Unit, and only the
            // marker is returned as is.
            if (value != suspended) {
                value = Unit
            }
            if (value != suspended) {
                value = Unit
            }
            if (value != suspended) {
                value = Unit
            }
            if ((if (value != suspended) Unit else value) == suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Resume point of the running body: 0 before the first step, then the value set just before
     * each suspending call. Each body accepts only its own values, such as 0 to 4 for body 16.
     */
    @JvmField
    var state: Int = 0

    /**
     * Fixed at construction, and selects the body in create, invoke and invokeSuspend, where 29
     * means the final body.
     */
    @JvmField
    val resumeLabel: Int

    /**
     * A Context for some kinds, but reused for any value: the invoke argument for kinds 1, 8, 9,
     * 10, 15, 21, 25 and 27, or data a body keeps across a suspension, such as the promise in
     * bodies 11 and 12.
     */
    @JvmField
    var contextArg: Any? = null

    /**
     * Holds the captured value for most kinds. For kind 22 it is the request from invoke, and
     * requestPurchase clears it before awaiting the handler.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * The only val slot: set once by a constructor and never rewritten, so create passes it on
     * unchanged and no body keeps resume data in it.
     */
    @JvmField
    val secondArg: Any?

    @JvmField
    var thirdArg: Any? = null
}
