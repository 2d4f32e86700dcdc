/*
 * Supplies an indication whose node draws the content and nothing over it, so a clickable using it
 * gives no visual press feedback.
 */
package lannovik.lannovik.aaaredesign.utils

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode

/**
 * An indication that draws nothing over the content: no ripple, no press highlight.
 */
object NoIndication : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): DelegatableNode =
        object : Modifier.Node(), DrawModifierNode {
            override fun ContentDrawScope.draw() {
                drawContent()
            }
        }

    /**
     * Identity equality and hash make every use of this one object count as the same factory, so
     * Compose keeps its node.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = System.identityHashCode(this)
}
