/*
 * Drives one of three endless animations on a shared owner, chosen by variant: an outer rotation,
 * an inner rotation or an arc sweep. Each branch reads the owner's animatable and returns quietly
 * if it is null. It then builds an infinitely repeating spec from the current value and passes
 * animateTo a per-frame SpinBlock tagged 1, 2 or 3, which suspends until the scope is cancelled.
 */
package unnamed

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

/** Runs one of the endless spin animations of [owner], chosen by [variant]. */
class SpinAnimationLambda(
    private val variant: Int,
    private val owner: SpinAnimationOwner,
) {
    suspend operator fun CoroutineScope.invoke() {
        when (variant) {
            0 -> {
                val anim = owner.outerRotation ?: return
                // Three full turns per 6000 ms cycle; starting at 90° the target is 1170°, and
                // each repeat restarts from 90°.
                val target = anim.value + 1080f
                val spec = infiniteRepeatable<Float>(
                    animation = tween(
                        durationMillis = 6000,
                        easing = z72.d,
                    ),
                )
                anim.animateTo(target, spec, block = SpinBlock(owner, 1))
            }
            1 -> {
                val anim = owner.innerRotation ?: return
                // One full turn per cycle, timed by the keyframes that KeyframesConfigLambda(5)
                // builds.
                val target = anim.value + 360f
                val spec = infiniteRepeatable<Float>(
                    animation = keyframes(KeyframesConfigLambda(5)),
                )
                anim.animateTo(target, spec, block = SpinBlock(owner, 2))
            }
            else -> {
                val anim = owner.arcSweep ?: return
                // 0.485 is the midpoint of 0.1 and 0.87, so a sweep of 0.2 heads for 0.87 and one
                // of 0.6 for 0.1.
                val target = if (anim.value < 0.485f) 0.87f else 0.1f
                val spec = infiniteRepeatable<Float>(
                    animation = keyframes {
                        durationMillis = 6000
                        0.87f at 3000 using wc6.b
                        0.1f at 6000
                    }
                )
                anim.animateTo(target, spec, block = SpinBlock(owner, 3))
            }
        }
    }
}
