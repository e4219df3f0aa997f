/*
 * Describes a gradient modifier node for Compose. create builds a GradientNode from every field,
 * and update pushes new values into an existing node. Base fields go through updateCommon, while
 * brush and easing are compared by identity, and a change in either is copied to the node and
 * invalidates its draw cache.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.time.Duration

/** Element for [GradientNode]. Besides the base element's fields, equality compares
 *  [brush] and [easing] by identity; a change of either invalidates the node's draw cache. */
internal class GradientNodeElement(
    override val startRadius: Float,
    override val centerRadius: Float,
    override val endRadius: Float,
    override val duration: Duration,
    override val delay: Duration,
    val brush: Brush,
    override val startColor: Color?,
    override val centerColor: Color?,
    val easing: (Float) -> Float,
) : BaseGradientElement<GradientNode>() {
    /**
     * The element's brush becomes the node's activeBrush, which update later compares against.
     */
    override fun create() =
        GradientNode(
            startRadius = startRadius,
            centerRadius = centerRadius,
            endRadius = endRadius,
            duration = duration,
            delay = delay,
            activeBrush = brush,
            startColor = startColor,
            centerColor = centerColor,
            easing = easing,
        )

    override fun update(node: GradientNode) {
        updateCommon(node)
        // A new lambda instance from each recomposition counts as a change, even if it computes
        // the same curve.
        if (node.activeBrush !== brush || node.easing !== easing) {
            node.activeBrush = brush
            node.easing = easing
            node.drawCacheNode.invalidateDrawCache()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (other !is GradientNodeElement) return false
        // Fields of the base element are checked first by super.equals, so a mismatch there
        // returns false before the identity checks.
        return brush === other.brush && easing === other.easing
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Identity-equal objects always share a hash code, so this stays consistent with the
        // identity-based equals.
        result = 31 * result + brush.hashCode()
        result = 31 * result + easing.hashCode()
        return result
    }
}
