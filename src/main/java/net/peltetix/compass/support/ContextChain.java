/*
 * Represents an execution context as a linked chain in which each node pairs one element with a
 * parent context, and lookups walk from this node toward the root. Equality first compares element
 * counts, then requires each element of this chain to be found under its key in the other.
 * Removing a key rebuilds only the nodes above the removed element, and adding a context folds its
 * elements onto this chain with a ContextFolder.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

public final class ContextChain implements ExecutionContext, Serializable {
    /**
     * The rest of the chain; when it is not a chain node it is the root, which equals treats as a
     * single element.
     */
    public final ExecutionContext parent;
    public final ContextElement element;

    public ContextChain(ContextElement element, ExecutionContext parent) {
        this.parent = parent;
        this.element = element;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ContextChain) {
            ContextChain context = (ContextChain) other;
            ContextChain current = context;
            // Starts at 2 because the last node's non-chain parent counts as an element beside
            // that node's own; e.g. node A over node B over a plain element gives 3.
            int size = 2;
            while (true) {
                Object next = current.parent;
                if (next instanceof ContextChain) {
                    current = (ContextChain) next;
                } else {
                    current = null;
                }
                if (current == null) break;
                size++;
            }
            ContextChain originalContext = ContextChain.this;
            int originalSize = 2;
            while (true) {
                Object next = originalContext.parent;
                if (next instanceof ContextChain) {
                    originalContext = (ContextChain) next;
                } else {
                    originalContext = null;
                }
                if (originalContext == null) break;
                originalSize++;
            }
            // Chains with different element counts can never match, so the costlier per-element
            // check is skipped.
            if (originalSize != size) return false;
            boolean match;
            ContextChain current2 = ContextChain.this;
            while (true) {
                ContextElement element = current2.element;
                // Looks up this node's key in the other context and requires the element found
                // there to equal this node's element.
                if (RuntimeChecks.areEqual(context.get(element.getKey()), element)) {
                    ExecutionContext parent = current2.parent;
                    if (parent instanceof ContextChain) {
                        current2 = (ContextChain) parent;
                        continue;
                    } else {
                        // The root is expected to be a non-null element; a null root throws
                        // NullPointerException here and any other type fails the cast below.
                        parent.getClass();
                        ContextElement element2 = (ContextElement) parent;
                        match = RuntimeChecks.areEqual(context.get(element2.getKey()), element2);
                        break;
                    }
                } else {
                    match = false;
                    break;
                }
            }
            return match;
        }
        return false;
    }

    @Override
    public final Object fold(Object initial, SuspendFunction2 operation) {
        // The parent is folded first, so operation sees the root's element first and this node's
        // element last.
        return operation.invoke(parent.fold(initial, operation), element);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        key.getClass();
        ContextChain current = this;
        while (true) {
            // The nearest node is checked first, so an element closer to this node shadows one
            // deeper in the chain under the same key.
            ContextElement e = current.element.get(key);
            if (e != null) {
                return e;
            }
            ExecutionContext next = current.parent;
            if (!(next instanceof ContextChain)) {
                return next.get(key);
            }
            current = (ContextChain) next;
        }
    }

    @Override
    public final int hashCode() {
        // A plain sum of element hashes ignores order, which fits equals, since equals also
        // matches elements by key regardless of position.
        return parent.hashCode() + element.hashCode();
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        key.getClass();
        ContextElement found = element.get(key);
        ExecutionContext left = parent;
        // If this node's own element has the key, dropping the node leaves just the parent.
        if (found != null) {
            return left;
        }
        ExecutionContext newLeft = left.minusKey(key);
        // Nothing below changed, so this node is reused instead of allocating a copy.
        if (newLeft == left) {
            return this;
        }
        // With nothing left below, the lone element stands as the whole context rather than a
        // one-node chain.
        if (newLeft == EmptyContext.INSTANCE) {
            return (ExecutionContext) element;
        }
        return new ContextChain(element, newLeft);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        context.getClass();
        // Adding the empty context returns this unchanged.
        return context == EmptyContext.INSTANCE ? this : (ExecutionContext) context.fold(this, new ContextFolder((byte) 1));
    }

    @Override
    public final String toString() {
        // Folds all elements into one string from an empty start and wraps the result in square
        // brackets.
        return "[" + ((String) fold("", new ContextFolder((byte) 0))) + "]";
    }
}
