/*
 * Packs about thirty unrelated coroutine bodies into one two-argument suspend lambda, with
 * caseIndex choosing the body in create, invoke and invokeSuspend. The bodies include emitting
 * interaction events, flinging, collecting flows, keeping a popup in place, running widget work
 * requests, blinking a text cursor and cancelling registry entries. A call enters through invoke,
 * which asks create for a fresh instance and runs its first step with Unit. Each body keys on
 * label: 0 starts it, the next step number is stored just before any call that may suspend, and a
 * resume re-enters invokeSuspend and jumps on that number. capturedOwner and capturedArg carry the
 * body's inputs, and some bodies write capturedOwner back so a value survives a suspension.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import androidx.glance.appwidget.AsyncRequestWorker
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import expo.modules.audio.BaseAudioPlayer

/**
 * One suspend lambda class shared by many call sites; [caseIndex] selects the body that runs.
 */
class TaskContinuation : SuspendLambda, (Any?, Any?) -> Any? {
  /**
   * Resume point. 0 means not started. Any value a body never sets leads to an illegal-state error
   * instead of running code.
   */
  @JvmField var label: Int = 0
  /**
   * Fixed per instance. create maps any index outside 0 to 28 onto 29, which runs the else branch
   * of invokeSuspend.
   */
  @JvmField val caseIndex: Int
  /**
   * Copied unchanged by create into every instance it builds, so all runs of one lambda see the
   * same captured value.
   */
  @JvmField val capturedArg: Any?
  @JvmField var capturedOwner: Any? = null

  /**
   * Takes the owner at construction. create uses this for the bodies whose owner does not come
   * from the call.
   */
  constructor(
    capturedOwner: Any?,
    capturedArg: Any?,
    completion: Continuation?,
    caseIndex: Int
  ) : super(2, completion) {
    this.caseIndex = caseIndex
    this.capturedOwner = capturedOwner
    this.capturedArg = capturedArg
  }

  /**
   * Leaves capturedOwner null. create fills it afterwards with the first call argument.
   */
  constructor(caseIndex: Int, completion: Continuation?, capturedArg: Any?) : super(2, completion) {
    this.caseIndex = caseIndex
    this.capturedArg = capturedArg
  }

  /**
   * Builds the instance that actually runs, so every call gets its own label and never disturbs
   * the one held by the caller.
   */
  override fun create(value: Any?, completion: Continuation?): Continuation {
    val arg = capturedArg
    return when (caseIndex) {
      // These bodies keep the owner fixed at construction and ignore value.
      0, 1, 2, 3, 6, 7, 8, 12, 13, 16, 17, 18, 19, 20, 22, 24, 25, 26, 27, 28 ->
        TaskContinuation(capturedOwner, arg, completion, caseIndex)
      // These bodies take the first call argument as their owner, for example a scope, a collector
      // or a channel.
      4, 5, 9, 10, 11, 14, 15, 21, 23 -> {
        val copy = TaskContinuation(caseIndex, completion, arg)
        copy.capturedOwner = value
        copy
      }
      else -> {
        // Every other index becomes 29, including negative ones. For example, index 40 runs the
        // registry branch of invokeSuspend.
        val copy = TaskContinuation(29, completion, arg)
        copy.capturedOwner = value
        copy
      }
    }
  }

  /**
   * p1 becomes the owner for the cases create routes that way. p2 must be the caller's
   * continuation.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
    // The first step runs with Unit as its result, so its throwOnFailure check passes.
    val outcome = (create(p1, p2 as Continuation?) as TaskContinuation).invokeSuspend(Unit)
    // Every other case passes through what invokeSuspend returned: Unit, a work result, a
    // forwarded value or the suspended marker.
    return when (caseIndex) {
      // These bodies never complete normally.
      4, 6, 7, 10, 20 -> suspended
      else -> outcome
    }
  }

  /**
   * Runs one step of the chosen body. result is the value or failure of the last suspension, and
   * throwOnFailure rethrows a failure inside the body before any other work.
   */
  override fun invokeSuspend(result: Any?): Any? {
    val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
    when (caseIndex) {
      // Emits the captured start event into the owner's interaction source, then finishes with
      // Unit.
      0 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            // Reached only when label holds a number this body never sets.
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val source = capturedOwner as InteractionSource
          val event = capturedArg as InteractionStart
          // Set before emit, so a suspended emit resumes into the label 1 branch, which only
          // checks the result and returns Unit.
          label = 1
          if (source.emit(event, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Same shape as case 0 but emits an end event.
      1 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val source = capturedOwner as InteractionSource
          val event = capturedArg as InteractionEnd
          label = 1
          if (source.emit(event, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Turns a packed two-dimensional velocity into a single-axis fling for the node.
      2 -> {
        val node = capturedOwner as ScrollNode
        val state = label
        if (state != 0) {
          if (state != 1 && state != 2) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val velocity = (capturedArg as PackedVelocity).packedValue
          // A reversed node scales the velocity by -1.0f, so (0, 800) becomes (0, -800). Otherwise
          // the factor is 1.0f.
          val scaled = if (node.isReversed()) {
            VelocityMath.times(velocity, -1.0f)
          } else {
            VelocityMath.times(velocity, 1.0f)
          }
          // Only the component on the node's axis is flung: y for Vertical, x for any other
          // orientation.
          val amount = if (node.orientation === Orientation.Vertical) VelocityMath.y(scaled) else VelocityMath.x(scaled)
          label = 1
          if (ScrollNode.fling(node, amount, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Waits for one frame, then collects the owner's current flow into the captured consumer. If
      // there is no flow, it ends with Unit.
      3 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            if (state != 2) {
              Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
              return null
            }
            Results.throwOnFailure(result)
            // Label 2 is only set before collect, and a resume there calls Unreachable.fail.
            Unreachable.fail()
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          // The frame callback is wrapped before it reaches the clock. The frame is awaited only
          // so the collection starts after the next frame.
          val frameCallback = FrameLambda(13)
          label = 1
          if (FrameClocks.monotonicFrameClock(context).withFrameNanos(FrameCallbackWrapper(2, frameCallback), this) === suspended) {
            return suspended
          }
        }
        // Reached right after the frame when withFrameNanos did not suspend, and also on a resume
        // with label 1.
        val flow = (capturedOwner as FlowHolder).currentFlow() ?: return Unit
        val collector = FlowCollectorLambda(0, capturedArg as ValueConsumer)
        label = 2
        // The value collect returns is not checked, and this step always reports the suspended
        // marker.
        StateSourceImpl.collect(flow as StateSourceImpl, collector, this)
        return suspended
      }
      // Acquires the owner's session token, publishes an ActiveSession and suspends on a
      // cancellable continuation. That continuation is handed only to CancelHandler, so a normal
      // resume leads to Unreachable.fail.
      4 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          val scope = capturedOwner as AwaitScope
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val scope = capturedOwner as AwaitScope
          val owner = capturedArg as SessionOwner
          // Written back so the scope stays reachable from this instance across the suspension.
          capturedOwner = scope
          label = 1
          // Built on the intercepted form of this coroutine, so cancelling the coroutine reaches
          // the handler installed below.
          val continuation = CancellableContinuationImpl(1, Intercepts.intercepted(this))
          continuation.initCancellability()
          val session = owner.session
          val token = session.token
          // The token is acquired before the ActiveSession is stored, so anything read from
          // session.current pairs the session with an already acquired token.
          token.acquire()
          val active = ActiveSession(session, token)
          session.current.set(active)
          continuation.invokeOnCancellation(CancelHandler(scope, 4, owner))
          if (continuation.getResult() === suspended) {
            return suspended
          }
        }
        // A normal return from the continuation is treated as impossible.
        Unreachable.fail()
        return null
      }
      // Keeps a popup aligned with its compose view. Once per frame while the scope is active, it
      // re-reads the view's screen position and calls updatePosition only when x or y moved.
      5 -> {
        val state = label
        val scope: CoroutineScope
        var outcome: Any? = null
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          scope = capturedOwner as CoroutineScope
          Results.throwOnFailure(result)
          val popup = capturedArg as PopupLayout
          val location = popup.locationOnScreen
          // On resume a frame has just passed, so the position check that follows each frame runs
          // here before re-entering the loop.
          if (popup.isAttachedToWindow) {
            val oldX = location[0]
            val oldY = location[1]
            popup.composeView.getLocationOnScreen(location)
            if (oldX != location[0] || oldY != location[1]) {
              popup.updatePosition()
            }
          }
        } else {
          Results.throwOnFailure(result)
          scope = capturedOwner as CoroutineScope
        }
        while (true) {
          // An inactive scope is the only normal way out of the loop. The body then returns Unit.
          if (!CoroutineScopes.isActive(scope)) {
            outcome = Unit
            break
          }
          val frameCallback = FrameLambda(15)
          capturedOwner = scope
          label = 1
          // If the context holds an element under FrameKeys.key, FrameErrors.fail runs and no
          // frame is awaited.
          if (context.get(FrameKeys.key) != null) {
            FrameErrors.fail()
            break
          }
          if (FrameClocks.monotonicFrameClock(context).withFrameNanos(frameCallback, this) === suspended) {
            outcome = suspended
            break
          }
          val popup = capturedArg as PopupLayout
          val location = popup.locationOnScreen
          if (!popup.isAttachedToWindow) {
            // A detached popup skips the comparison and just waits for the next frame.
            continue
          }
          // locationOnScreen is reused as the previous position. getLocationOnScreen overwrites it
          // in place, so the old x and y are copied out first.
          val oldX = location[0]
          val oldY = location[1]
          popup.composeView.getLocationOnScreen(location)
          // For example, old (120, 300) and new (120, 340) differ in y, so updatePosition runs.
          // Equal pairs go straight back to waiting.
          if (oldX == location[0] && oldY == location[1]) {
            continue
          }
          popup.updatePosition()
        }
        return outcome
      }
      // Collects the owner's event stream through a CollectorAdapter around the captured callback.
      // Its first step always reports suspension.
      6 -> {
        var outcome: Any? = null
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
          } else {
            Results.throwOnFailure(result)
            // A resume after collect calls Unreachable.fail.
            Unreachable.fail()
          }
        } else {
          Results.throwOnFailure(result)
          val stream = capturedOwner as EventStream
          val callback = capturedArg as ValueCallback
          val adapter = CollectorAdapter(callback)
          label = 1
          stream.collect(adapter, this)
          outcome = suspended
        }
        return outcome
      }
      // Same flow as case 3 but with a StateSource owner and a ValueCallback. A return from
      // collect calls Unreachable.fail.
      7 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            if (state != 2) {
              Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
              return null
            }
            Results.throwOnFailure(result)
            Unreachable.fail()
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val frameCallback = FrameLambda(17)
          label = 1
          if (FrameClocks.monotonicFrameClock(context).withFrameNanos(FrameCallbackWrapper(2, frameCallback), this) === suspended) {
            return suspended
          }
        }
        val flow = capturedOwner as StateSource
        val collector = FlowCollectorLambda(1, capturedArg as ValueCallback)
        label = 2
        if (flow.collect(collector, this) === suspended) {
          return suspended
        }
        Unreachable.fail()
        return null
      }
      // Animates the owner toward the captured target and ends with Unit.
      8 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val animator = capturedOwner as TargetAnimator
          val target = capturedArg as AnimationTarget
          label = 1
          if (animator.animateTo(target, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Handles one widget work request. The update, delete, action, callback, refresh and options
      // kinds are tested in that order, and at most one runs. A request with none of them, or
      // whose handler is skipped, still returns success with empty data.
      9 -> {
        val worker = capturedArg as AsyncRequestWorker
        val appContext: Context = worker.a
        val request = worker.h
        // Each kind stores its own label from 1 to 6, but every resume does the same thing: check
        // the result and return success.
        when (label) {
          0 -> {
            Results.throwOnFailure(result)
            val scope = capturedOwner as CoroutineScope
            if (request.hasUpdateRequest()) {
              val update = request.updateRequest()
              // The receiver class is looked up by name and built through its no-argument
              // constructor. A missing class or constructor throws. An instance that is not an
              // AppWidgetHandler is skipped.
              val handler = Class.forName(update.receiverClass()).getDeclaredConstructor().newInstance() as? AppWidgetHandler
              if (handler != null) {
                // The widget id list is copied into an IntArray before onUpdate is called.
                val ids = Lists.toIntArray(update.widgetIds())
                label = 1
                if (handler.onUpdate(scope, appContext, ids, this) === suspended) {
                  return suspended
                }
              }
            } else if (request.hasDeleteRequest()) {
              val delete = request.deleteRequest()
              val handler = Class.forName(delete.receiverClass()).getDeclaredConstructor().newInstance() as? AppWidgetHandler
              if (handler != null) {
                val ids = Lists.toIntArray(delete.widgetIds())
                label = 2
                if (handler.onDelete(scope, appContext, ids, this) === suspended) {
                  return suspended
                }
              }
            } else if (request.hasActionRequest()) {
              val action = request.actionRequest()
              val handler = Class.forName(action.receiverClass()).getDeclaredConstructor().newInstance() as? AppWidgetHandler
              if (handler != null) {
                val widgetContext = worker.a
                val widgetId = action.widgetId()
                val actionName = action.actionName()
                label = 3
                if (handler.onAction(scope, widgetContext, widgetId, actionName, this) === suspended) {
                  return suspended
                }
              }
            } else if (request.hasCallbackRequest()) {
              val callbackRequest = request.callbackRequest()
              val className = callbackRequest.callbackClass()
              val parameters = callbackRequest.parameters()
              val size = parameters.size()
              val bytes: ByteArray
              // An empty parameter payload uses the shared empty array instead of allocating a
              // zero-length one.
              if (size == 0) {
                bytes = ProtoInternal.EMPTY_BYTE_ARRAY
              } else {
                bytes = ByteArray(size)
                parameters.copyTo(bytes, size)
              }
              val receiverMarker = ActionCallbackBroadcastReceiver.a
              // The bytes are a marshalled Bundle. They are unmarshalled into a pooled Parcel, the
              // Parcel is rewound to 0 so createFromParcel reads from the start, and the Parcel is
              // recycled once the Bundle exists.
              val parcel = Parcel.obtain()
              parcel.unmarshall(bytes, 0, bytes.size)
              parcel.setDataPosition(0)
              val bundle = Bundle.CREATOR.createFromParcel(parcel)
              parcel.recycle()
              CoroutineUtils.toActionParameters(bundle)
              label = 4
              val callbackType = ActionCallback::class.java
              val callbackClass = Class.forName(className)
              // The named class must implement ActionCallback. Any other class ends the body with
              // an illegal-state error.
              if (callbackType.isAssignableFrom(callbackClass)) {
                val instance = callbackClass.getDeclaredConstructor().newInstance()
                CallbackRunner.run(instance)
                throw NullPointerException()
              }
              Checks.illegalState("Provided class must implement ActionCallback.")
              return null
            } else if (request.hasRefreshRequest()) {
              // A refresh carries no payload and asks a WidgetUpdater built on appContext to
              // update all widgets.
              val updater = WidgetUpdater(appContext)
              label = 5
              if (updater.updateAll(this) === suspended) {
                return suspended
              }
            } else if (request.hasOptionsRequest()) {
              val optionsRequest = request.optionsRequest()
              val handler = Class.forName(optionsRequest.receiverClass()).getDeclaredConstructor().newInstance() as? AppWidgetHandler
              if (handler != null) {
                val widgetContext = worker.a
                val widgetId = optionsRequest.widgetId()
                val options = optionsRequest.options()
                val size = options.size()
                val bytes: ByteArray
                if (size == 0) {
                  bytes = ProtoInternal.EMPTY_BYTE_ARRAY
                } else {
                  bytes = ByteArray(size)
                  options.copyTo(bytes, size)
                }
                // Same unmarshalling steps as the callback kind: unmarshall, rewind, read the
                // Bundle, then recycle.
                val parcel = Parcel.obtain()
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                val bundle = Bundle.CREATOR.createFromParcel(parcel)
                parcel.recycle()
                label = 6
                if (handler.onOptionsChanged(scope, widgetContext, widgetId, bundle, this) === suspended) {
                  return suspended
                }
              }
            }
          }
          // Resuming after any handler leaves nothing to do beyond the failure check.
          1, 2, 3, 4, 5, 6 -> Results.throwOnFailure(result)
          else -> {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // Success is returned whether or not a handler was found.
        return WorkSuccess(WorkData.EMPTY)
      }
      // Emits Unit to the collector, then alternates waiting and emitting. A start (label 0) and a
      // resume after the wait (label 2) both emit next. A resume after an emit (label 1) goes
      // straight to the next wait.
      10 -> {
        val collector = capturedOwner as ValueEmitter
        val state = label
        if (state == 1) {
          Results.throwOnFailure(result)
        } else {
          if (state != 0 && state != 2) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
          capturedOwner = collector
          label = 1
          if (collector.emit(Unit, this) === suspended) {
            return suspended
          }
        }
        // Emits a tick after every update interval of the player.
        while (true) {
          // Read again on every pass, so a change to v takes effect from the next wait onward.
          val interval = (capturedArg as BaseAudioPlayer).v.toLong()
          // The collector is written back before each suspension so it can still be read when the
          // body resumes.
          capturedOwner = collector
          label = 2
          if (CoroutineHelpers.delay(interval, this) === suspended) {
            break
          }
          capturedOwner = collector
          label = 1
          if (collector.emit(Unit, this) === suspended) {
            break
          }
        }
        return suspended
      }
      // Connects a constraint tracker to a channel. It registers a listener, sends the current
      // constraints state, then waits in awaitClose with an unregister lambda built from the
      // controller and this listener.
      11 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val scope = capturedOwner as SendScope
          val controller = capturedArg as ConstraintController
          val listener = TrackerListener(controller, scope)
          val tracker = controller.tracker
          // Registration happens under the tracker's lock, so the first-listener check and
          // startTracking cannot interleave with another add.
          synchronized(tracker.lock) {
            // add returns false for a listener already present. In that case nothing is started or
            // sent.
            if ((tracker.listeners as LinkedHashSet<Any?>).add(listener)) {
              // Only the first listener reads the system state and starts tracking. Later
              // listeners reuse currentState as it stands.
              if ((tracker.listeners as LinkedHashSet<Any?>).size == 1) {
                tracker.currentState = tracker.readSystemState()
                Logger.get().debug(
                  ConstraintTags.TAG,
                  tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                )
                tracker.startTracking()
              }
              // A constrained state sends ConstraintsNotMet carrying the controller's reason.
              // Otherwise ConstraintsMet is sent.
              val constraintsState = if (controller.isConstrained(tracker.currentState)) {
                ConstraintsNotMet(controller.reason())
              } else {
                ConstraintsMet.INSTANCE
              }
              // trySend does not suspend, which is required because this runs inside the
              // synchronized block.
              scope.trySend(constraintsState)
            }
          }
          val unregister = UnregisterLambda(capturedArg as ConstraintController, 0, listener)
          label = 1
          // This is the only suspension point. The body ends with Unit once awaitClose returns.
          if (CoroutineUtils.awaitClose(scope, unregister, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Collects the owner's event flow with a ForwardingCollector built around the captured Rect.
      12 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val events = capturedOwner as EventFlow
          val target = capturedArg as Rect
          val forwarder = ForwardingCollector(13, target)
          label = 1
          if (FlowOps.collectWith(events, forwarder, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Collects the owner's event source into the captured collector.
      13 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val events = capturedOwner as EventFlowSource
          val collector = capturedArg as EventCollector
          label = 1
          if (FlowOps.collectWith(events, collector, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Produces the captured source into the scope passed as the first call argument.
      14 -> {
        val scope = capturedOwner as SendScope?
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val source = capturedArg as ChannelSource
          // Cleared before suspending, so this instance no longer refers to the scope while it
          // waits. The local scope is what gets passed on.
          capturedOwner = null
          label = 1
          if (source.produceInto(scope, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Collects the captured source into the collector passed as the first call argument,
      // clearing capturedOwner the same way as case 14.
      15 -> {
        val collector = capturedOwner as ValueEmitter?
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val source = capturedArg as FlowSource
          capturedOwner = null
          label = 1
          if (source.collectInto(collector, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Runs the owner animator with the captured spec.
      16 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val animator = capturedOwner as Animator
          val spec = capturedArg as AnimationSpec
          label = 1
          if (animator.run(spec, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      17 -> {
        // Moves the dismiss offset back to zero, then hides the item and runs the captured
        // Runnable. The hide and the run happen only after the animation returns.
        val dismissState = capturedOwner as DismissState
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val offset = dismissState.offset
          label = 1
          // The move is the negated current value, so the offset ends at zero. For example, an
          // offset at 240 is moved by -240.
          val animated = offset.animateBy(0.0f - offset.value, this)
          if ((if (animated !== suspended) Unit else animated) === suspended) {
            return suspended
          }
        }
        (dismissState.visibility.state as MutableState).setValue(false)
        (capturedArg as Runnable).run()
        return Unit
      }
      // Scrolls the cursor into view. It maps a selection offset into the transformed text,
      // measures the cursor there and asks the requester to bring that rectangle into view.
      18 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val textState = capturedOwner as TextFieldState
          val offsetMapping = textState.offsetMapping
          val selection = textState.currentValue().selection
          val rangeMarker = TextRanges.packedZero
          // The high 32 bits of the packed selection are taken as the offset in the original text
          // and then mapped to the transformed text.
          val offset = offsetMapping.originalToTransformed((selection shr 32).toInt())
          // The !! makes a missing layout holder or layout result throw NullPointerException.
          val snapshot = textState.layoutHolder?.layoutResult()!!
          val layout = snapshot.layout
          // The offset is clamped to 0 through the text length before measuring. For example, 12
          // in a ten-character text becomes 10.
          val cursorRect = layout.cursorRect(Ranges.coerceIn(offset, 0, layout.input.text.raw.length))
          val requester = capturedArg as ViewRequester
          label = 1
          if (requester.bringIntoView(cursorRect, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Detects taps on the pointer scope and handles them with a TapLambda bound to the captured
      // text field state.
      19 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val pointerScope = capturedOwner as PointerInputScope
          val textState = capturedArg as TextFieldState
          val onTap = TapLambda(textState, 1)
          label = 1
          if (TapGestures.detectTaps(pointerScope, null, onTap, this, 7) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Drives cursor blinking. It cancels and joins any previous job, shows the cursor, then
      // either waits until cancelled when blinking is off or toggles alpha between 1 and 0 every
      // 500 ms. Any exception, cancellation included, sets alpha to 0 before it is rethrown.
      20 -> {
        val blinker = capturedArg as CursorBlinker
        val alpha = blinker.alpha
        val state = label
        var showCursor = false
        if (state == 0) {
          Results.throwOnFailure(result)
          // The previous job is cancelled and joined before this body writes alpha, so two blink
          // loops never write it at the same time.
          val previousJob = capturedOwner as Job?
          if (previousJob != null) {
            label = 1
            previousJob.cancel(null)
            val joined = previousJob.join(this)
            if ((if (joined !== suspended) Unit else joined) === suspended) {
              return suspended
            }
          }
          showCursor = true
        } else if (state == 1) {
          Results.throwOnFailure(result)
          showCursor = true
        } else if (state != 2 && state != 3 && state != 4) {
          Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        try {
          var waitBeforeBlink = false
          // A resume after a visible wait (3) goes straight to hiding. A resume after a hidden
          // wait (4) shows the cursor and waits again before hiding.
          when (state) {
            2 -> {
              Results.throwOnFailure(result)
              throw NothingValueException(0)
            }
            3 -> Results.throwOnFailure(result)
            4 -> {
              Results.throwOnFailure(result)
              alpha.setFloatValue(1.0f)
              waitBeforeBlink = true
            }
          }
          if (showCursor) {
            alpha.setFloatValue(1.0f)
            // With blinking off, the cursor stays fully visible until the coroutine is cancelled.
            if (!blinker.blinkEnabled) {
              label = 2
              CoroutineHelpers.awaitCancellation(this)
              return suspended
            }
            waitBeforeBlink = true
          }
          if (waitBeforeBlink) {
            label = 3
            if (CoroutineHelpers.delay(500L, this) === suspended) {
              return suspended
            }
          }
          // Toggles the cursor every 500 ms.
          do {
            alpha.setFloatValue(0.0f)
            label = 4
            if (CoroutineHelpers.delay(500L, this) === suspended) {
              break
            }
            alpha.setFloatValue(1.0f)
            label = 3
          } while (CoroutineHelpers.delay(500L, this) !== suspended)
          return suspended
        } catch (e: Throwable) {
          // Cancellation arrives here too, so the cursor is left hidden whenever blinking stops.
          alpha.setFloatValue(0.0f)
          throw e
        }
      }
      // Runs the captured list through DataMigrations.run with the collector passed as the first
      // call argument.
      21 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val collector = capturedOwner as DataCollector
          val items = capturedArg as List<*>
          label = 1
          if (DataMigrations.run(items, collector, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Calls the owner as a suspend function with the boxed value and returns what it returns.
      // Unlike most bodies, this one forwards a result instead of Unit.
      22 -> {
        var outcome: Any? = suspended
        val state = label
        if (state != 0) {
          if (state == 1) {
            Results.throwOnFailure(result)
            // On resume, the resumed value is the block's result and becomes the return value.
            outcome = result
          } else {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            outcome = null
          }
        } else {
          Results.throwOnFailure(result)
          @Suppress("UNCHECKED_CAST")
          val block = capturedOwner as (Any?, Any?) -> Any?
          val value = (capturedArg as ValueBox).value
          label = 1
          val returned = block(value, this)
          if (returned !== outcome) {
            outcome = returned
          }
        }
        return outcome
      }
      // Pumps the captured owner's stream into the scope passed as the first call argument.
      23 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val scope = capturedOwner as StreamScope
          val owner = capturedArg as StreamOwner
          label = 1
          if (StreamOwner.pump(owner, scope, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Runs the scroll request inside a new coroutineScope with UserInput priority, against the
      // handler's scroll state and scroll action.
      24 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val handler = capturedOwner as ScrollHandler
          val scrollState = handler.scrollState
          val scrollAction = handler.scrollAction
          val priority = MutatePriority.UserInput
          val request = capturedArg as ScrollRequest
          label = 1
          if (CoroutineScopes.coroutineScope(MutateLambda(priority, scrollState, request, scrollAction, null), this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Turns reads of the observed state into a snapshot flow and collects it with a
      // ChangeCollector around the captured function.
      25 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val observed = capturedOwner as ObservedState
          val changes = SnapshotFlows.snapshotFlow(StateReader(observed, 0))
          @Suppress("UNCHECKED_CAST")
          val collector = ChangeCollector(0, capturedArg as (Any?) -> Any?)
          label = 1
          if (changes.collect(collector, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Runs an IoTask built from the payload and store on IoScheduler.shared through withContext,
      // and suspends until it returns.
      26 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val store = capturedOwner as FileStore
          val payload = capturedArg as Payload
          label = 1
          val dispatchers = DispatcherRegistry.instance
          if (CoroutineBuilders.withContext(IoScheduler.shared, IoTask(payload, store, null, 8), this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      27 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          // The four bounds are copied into the animator before animate is called, so the
          // animation starts from these values.
          val animator = capturedOwner as BoundsAnimator
          val bounds = capturedArg as Bounds
          val left = bounds.left
          val top = bounds.top
          val bottom = bounds.bottom
          val right = bounds.right
          label = 1
          animator.left = left
          animator.top = top
          animator.bottom = bottom
          animator.right = right
          val animated = animator.animate(this)
          if ((if (animated !== suspended) Unit else animated) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      // Applies the captured bounds update to the animator and ends with Unit.
      28 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val animator = capturedOwner as BoundsAnimator
          val update = capturedArg as BoundsUpdate
          label = 1
          if (animator.applyUpdate(update, this) === suspended) {
            return suspended
          }
        }
        return Unit
      }
      else -> {
        // Index 29 removes the entry for the request's id from the registry. If one existed, its
        // job is cancelled, it is marked inactive and its scope is cancelled. A missing entry
        // changes nothing.
        val state = label
        if (state != 0) {
          if (state != 1) {
            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          Results.throwOnFailure(result)
        } else {
          Results.throwOnFailure(result)
          val registry = capturedOwner as Registry
          val key = CoroutineHelpers.keyOf((capturedArg as Request).id)
          label = 1
          val entry = registry.entries.remove(key) as Entry?
          if (entry != null) {
            entry.job.cancel(null)
            entry.active.set(false)
            entry.scope.cancel(null)
          }
          val done: Any = Unit
          if (done === suspended) {
            return suspended
          }
        }
        return Unit
      }
    }
  }
}
