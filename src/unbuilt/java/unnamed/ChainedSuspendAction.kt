/*
 * Runs every queued action in order against a scope holding the latest snapshot value. It then
 * closes the scope under its lock and wraps the final value with its hash and the current version.
 */
package unnamed

/**
 * Builds the action that loads the current snapshot, runs every queued action of [collector]
 * against it, clears the queue and returns the resulting value with its hash and version.
 */
internal fun SnapshotSource.ChainedSuspendAction(
    collector: ActionCollector,
): suspend () -> StateSnapshot = {
    val source = this@ChainedSuspendAction
    val lock = AsyncLockImpl()
    val closed = FlagRef()
    val latest = ValueRef(0)
    latest.value = source.loadSnapshot(true).value
    val scope = ActionScope(lock, closed, latest, source)

    val actions = collector.actions
    if (actions != null) {
        // Each action sees the value the previous one left in `latest`. A null queue runs nothing.
        for (action in actions) {
            action(scope)
        }
    }
    collector.actions = null

    // Mark the scope as closed so later updates through it are rejected.
    lock.lock()
    try {
        // A null final value gives hash 0.
        closed.value = true
    } finally {
        lock.unlock(null)
    }

    val value = latest.value
    val hash = value?.hashCode() ?: 0
    StateSnapshot(value, hash, source.versionCounter().current())
}
