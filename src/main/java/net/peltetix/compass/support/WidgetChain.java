/*
 * Group of layout widgets laid out along one orientation, with an id and an optional head chain it
 * has been merged into. applyChain merges this chain's widgets into another chain and tags each
 * with that chain's id as its horizontal or vertical group. updateChain repeats that merge for the
 * chain whose id equals headId, and removes this chain from the list when it is empty. measure
 * solves the widgets together with their container and returns the container's extent on one axis.
 */
package net.peltetix.compass.support;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WidgetChain {
    public ArrayList<LayoutWidget> widgets;
    public ArrayList<ResultHolder> results;
    public int id;
    /**
     * Id of the chain this one was merged into, or -1 if none; set by applyChain.
     */
    public int headId;
    public static int nextId;
    public byte orientation;

    public void updateChain(ArrayList<WidgetChain> chains) {
        int size = this.widgets.size();
        // Merges again into the chain with id headId so widgets added since the first merge reach
        // it too.
        if (this.headId != -1 && size > 0) {
            for (int i = 0; i < chains.size(); i++) {
                WidgetChain chain = chains.get(i);
                if (this.headId == chain.id) {
                    applyChain(this.orientation, chain);
                }
            }
        }
        // Removal uses equals on the list, so an empty chain drops itself even when it has no
        // head.
        if (size == 0) {
            chains.remove(this);
        }
    }

    /**
     * cellWidth picks the axis: 0 measures horizontally (right minus left), any other value
     * vertically (bottom minus top).
     */
    public int measure(final EquationSolver system, int cellWidth) {
        ArrayList<LayoutWidget> chainWidgets = this.widgets;
        int size = chainWidgets.size();
        if (size == 0) {
            return 0;
        }
        final WidgetContainer container = chainWidgets.get(0).parent;
        // Reset first so constraints from an earlier measurement do not leak into this solve.
        system.reset();
        int i;
        container.addToSolver(system, false);
        for (i = 0; i < chainWidgets.size(); ++i) {
            chainWidgets.get(i).addToSolver(system, false);
        }
        // Chain constraints are added only when the container has chains on the axis being
        // measured.
        if (cellWidth == 0 && container.horizontalChainCount > 0) {
            ChainResolver.applyChainConstraints(container, system, chainWidgets, 0);
        }
        if (cellWidth == 1 && container.verticalChainCount > 0) {
            ChainResolver.applyChainConstraints(container, system, chainWidgets, 1);
        }
        try {
            // A solver failure is printed and the values read afterwards come from whatever state
            // the solver holds.
            system.minimize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Replaced on each call, with one entry per widget in chain order.
        results = new ArrayList<>();
        for (i = 0; i < chainWidgets.size(); ++i) {
            final LayoutWidget widget = chainWidgets.get(i);
            final ResultHolder metrics = new ResultHolder((byte) 17);

            new WeakReference(widget);
            EquationSolver.getValue(
                    widget.left);
            EquationSolver.getValue(
                    widget.top);
            EquationSolver.getValue(
                    widget.right);
            EquationSolver.getValue(
                    widget.bottom);
            EquationSolver.getValue(
                    widget.baseline);
            results.add(
                    metrics);
        }
        if (cellWidth == 0) {
            final int start = EquationSolver.getValue(
                    container.left);
            final int end = EquationSolver.getValue(
                    container.right);
            // Reset again after reading the container so the shared solver is left empty for the
            // next caller.
            system.reset();
            return end - start;
        }
        final int start = EquationSolver.getValue(
                container.top);
        final int end = EquationSolver.getValue(
                container.bottom);
        system.reset();
        return end - start;
    }

    public void applyChain(int orientation, WidgetChain chain) {
        // Every widget in this chain gets the target's id, even one the target already held.
        final int id = chain.id;
        final ArrayList<LayoutWidget> widgets = this.widgets;
        final int size = widgets.size();
        int i = 0;
        while (i < size) {
            final LayoutWidget widget = widgets.get(i);
            final ArrayList<LayoutWidget> targetWidgets = chain.widgets;
            // contains keeps each widget at most once in the target, at the cost of a linear scan
            // per widget.
            if (!targetWidgets.contains(widget)) {
                targetWidgets.add(widget);
            }
            if (orientation == 0) {
                widget.horizontalGroup = id;
            } else {
                widget.verticalGroup = id;
            }
            ++i;
        }
        this.headId = id;
    }

    /**
     * Example: orientation 0, id 3 and widgets named a and b give "Horizontal [3] < a b >".
     */
    public String toString() {
        final byte orientation = this.orientation;
        String str;
        if (orientation == 0) {
            str = "Horizontal";
        } else if (orientation == 1) {
            str = "Vertical";
        } else if (orientation == 2) {
            str = "Both";
        } else {
            str = "Unknown";
        }
        String string = str
                + " ["
                + this.id
                + "] <";
        for (final LayoutWidget widget : this.widgets) {
            string = string + " " + widget.debugName;
        }
        return string + " >";
    }
}
