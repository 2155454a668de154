/*
 * Stores a context chain as a linked list in which each node pairs one keyed element with the
 * chain to its left. Folding starts at the innermost element. Plus overlays another chain so that
 * its keys replace earlier ones. Equality ignores order and compares node count and per-key
 * membership.
 */
package app.coroutine.context

import java.io.Serializable

internal class CombinedContext(
    val element: KeyedContext,
    val left: CoroutineContextChain
) : CoroutineContextChain, Serializable {

    /**
     * Folds left first, so this node's element is applied last.
     */
    override fun <R> fold(
        initial: R,
        operation: (R, KeyedContext) -> R
    ) = operation.invoke(left.fold(initial, operation), element)

    override fun plus(context: CoroutineContextChain) = if (context === EmptyContext) this else context.fold(this
    ) {
            folded, element ->
        if (folded === EmptyContext) folded else if (element
                .key === ContextKey.Factory
        )
        {
            (folded as ContextKey).contextKey(element)?.let(folded::plus) ?: folded
        }else{
            // Drops any entry with the same key before stacking the element on top; if that
            // empties the chain, the element stands alone.
            folded.minusKey(element.key).let { if (it === EmptyContext) element else CombinedContext(element, it) }
        }
    } as CoroutineContextChain


    override fun minusKey(key: ElementKey): CoroutineContextChain{
        // A match here returns left; otherwise this node is reused when the left chain came back
        // unchanged.
        element.get(key)?.let { return left }
        return left.minusKey(key).let{ newLeft ->
            when{
                newLeft === left -> this
                newLeft === EmptyContext -> element
                else -> CombinedContext(element, newLeft)
            }
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because each node holds its element plus a non-empty left, so three nodes
        // count 4.
        var size = 2
        while(true){
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private  fun contains(element: KeyedContext) = get(element.key) == element


    private  fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as KeyedContext)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is CombinedContext
                && other.size() == size()
                && other.containsAll(this)
    }
    override fun hashCode() = left.hashCode() + element.hashCode()

    override fun get(key: ElementKey): KeyedContext? {
        var cur = this
        while(true){
            cur.element.get(key)?.let{ return it }
            val next = cur.left
            if(next is CombinedContext){
                cur = next
            }else{
                return next.get(key)
            }
        }
    }

    /**
     * Innermost element first, e.g. "[a, b]" when b was added after a.
     */
    override fun toString() = "[${
        fold("",{
            acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        })
    }]"
}
