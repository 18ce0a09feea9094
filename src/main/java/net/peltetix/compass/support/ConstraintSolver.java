/*
 * Solves one axis of a widget's layout as a small dependency graph. Three nodes (start, end and
 * dimension) are linked to nodes of the parent widget and of the widgets its anchors point at.
 * update() wires those links according to the dimension behaviour and to which anchors are
 * connected: connect ties a node to a target at a fixed offset, and chainTo ties it through a
 * dimension. resolveCenter later computes the size from the match mode and places start and end
 * between two resolved targets using the bias, with getLimitedDimension applying min and max.
 * update reads the widget's horizontal fields (dimensionBehaviours[0], horizontalSolver and
 * anchors 0 and 1), so as written it wires the horizontal axis.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;

public abstract class ConstraintSolver implements Solvable {

	public LayoutWidget widget;
	/**
	 * Copied from the widget's dimensionBehaviours[0] inside update when the dimension is still
	 * unresolved.
	 */
	public int dimensionBehaviour;

	public final DimensionHolder dimension = new DimensionHolder(this);

	public int offset = 0;
	public boolean measured = false;

	public SolverGroup group;

	public final SolverNode start = new SolverNode(this);
	public final SolverNode end = new SolverNode(this);

	/**
	 * Read by resolveCenter. Mode 0 takes the clamped distance, 1 the smaller of the clamped
	 * fixedValue and the distance, 2 a percentage of the parent, and 3 the other axis through the
	 * ratio.
	 */
	public int matchMode;
	/**
	 * Starts at 1. update sets it to 4 when both anchors are connected and the widget is not a
	 * chain head.
	 */
	public int dimensionState = 1;

	public ConstraintSolver(LayoutWidget layoutWidget) {

		this.widget = layoutWidget;
	}

	/**
	 * Records node1 as following node2 at the given offset, and node2 lists node1 as a dependent.
	 * Each call overwrites node1.offset, so a node connected twice keeps only the last offset.
	 */
	public static void connect(SolverNode node1, SolverNode node2, int offset) {

		node1.targets.add(node2);
		node1.offset = offset;
		node2.dependents.add(node1);
	}

	/**
	 * Types 1 to 5 map to horizontal start, vertical start, horizontal end, vertical end and
	 * vertical baseline. An unconnected anchor or any other type gives null.
	 */
	public static SolverNode resolveTargetNode(WidgetAnchor anchor) {
		WidgetAnchor target = anchor.target;

		if (target != null) {
			LayoutWidget layoutWidget = target.owner;
			int constraintType = MathUtils.getConstraintType(target.type);
			if (constraintType == 1) {
				return layoutWidget.horizontalSolver.start;
			} else if (constraintType == 2) {
				return layoutWidget.verticalSolver.start;
			} else if (constraintType == 3) {
				return layoutWidget.horizontalSolver.end;
			} else if (constraintType == 4) {
				return layoutWidget.verticalSolver.end;
			} else if (constraintType == 5) {
				return layoutWidget.verticalSolver.baseline;
			}
		}
		return null;
	}

	/**
	 * The orientation picks the solver (0 horizontal, anything else vertical). Types 1 and 2 map
	 * to its start and types 3 and 4 to its end; baseline and other types give null.
	 */
	public static SolverNode resolveTargetNodeForOrientation(WidgetAnchor anchor, int orientation) {
		ConstraintSolver constraintSolver;
		WidgetAnchor target = anchor.target;

		if (target != null) {
			LayoutWidget layoutWidget = target.owner;
			if (orientation == 0) {
				constraintSolver = layoutWidget.horizontalSolver;
			} else {
				constraintSolver = layoutWidget.verticalSolver;
			}
			int constraintType = MathUtils.getConstraintType(target.type);
			if (constraintType == 1 || constraintType == 2) {
				return constraintSolver.start;
			} else if (constraintType == 3 || constraintType == 4) {
				return constraintSolver.end;
			}
		}
		return null;
	}

	/**
	 * The node depends on the target and on the dimension, and the factor sets the direction:
	 * callers pass 1 for end = start + size and -1 for start = end - size.
	 */
	public final void chainTo(SolverNode node, SolverNode target, int factor,
			DimensionHolder holder) {
		node.targets.add(target);
		node.targets.add(dimension);
		node.dimensionFactor = factor;
		node.dimension = holder;
		target.dependents.add(node);
		holder.dependents.add(node);
	}

	// Links the start, end and dimension nodes of this run to the widget's anchors and parent.
	public void update() {
		LayoutWidget layoutWidget = this.widget;
		boolean widgetResolved = layoutWidget.resolved;
		DimensionHolder dimension = this.dimension;
		// A widget that is already resolved fixes the dimension to its width before any wiring.
		if (widgetResolved) {
			dimension.resolve(layoutWidget.getWidth());
		}
		boolean dimensionResolved = dimension.resolved;
		ArrayList dependents = dimension.dependents;
		ArrayList targets = dimension.targets;
		SolverNode end = this.end;
		SolverNode start = this.start;
		if (!dimensionResolved) {
			LayoutWidget current = this.widget;
			int behaviour = current.dimensionBehaviours[0];
			dimensionBehaviour = behaviour;
			if (behaviour != 3) {
				// Behaviour 4 under a parent with behaviour 1 or 4 spans the parent minus both
				// margins. For example, width 300 with margins 16 and 8 gives size 276, start at
				// the parent start + 16 and end at the parent end - 8.
				if (behaviour == 4) {
					LayoutWidget parent = current.parent;
					if (parent != null) {
						int parentBehaviour = parent.dimensionBehaviours[0];
						if (parentBehaviour == 1 || parentBehaviour == 4) {
							int size = parent.getWidth() - this.widget.startAnchor.getMargin() - this.widget.endAnchor.getMargin();
							connect(start, parent.horizontalSolver.start, this.widget.startAnchor.getMargin());
							connect(end, parent.horizontalSolver.end, -this.widget.endAnchor.getMargin());
							dimension.resolve(size);
							return;
						}
					}
				}
				// Behaviour 1 takes the widget's own width directly.
				if (behaviour == 1) {
					dimension.resolve(current.getWidth());
				}
			}
		} else if (dimensionBehaviour == 4) {
			LayoutWidget current = this.widget;
			LayoutWidget parent = current.parent;
			if (parent != null) {
				int parentBehaviour = parent.dimensionBehaviours[0];
				if (parentBehaviour == 1 || parentBehaviour == 4) {
					connect(start, parent.horizontalSolver.start, current.startAnchor.getMargin());
					connect(end, parent.horizontalSolver.end, -this.widget.endAnchor.getMargin());
					return;
				}
			}
		}

		if (dimension.resolved) {
			LayoutWidget current = this.widget;
			if (current.resolved) {
				WidgetAnchor[] anchors = current.anchors;
				WidgetAnchor firstAnchor = anchors[0];
				if (firstAnchor.target != null) {
					if (anchors[1].target != null) {
						// A chain head only records its margins as offsets and links nothing.
						boolean chainHead = current.isHorizontalChainHead();
						LayoutWidget chainWidget = this.widget;
						if (chainHead) {
							start.offset = chainWidget.anchors[0].getMargin();
							end.offset = -this.widget.anchors[1].getMargin();
							return;
						}
						SolverNode startTarget = resolveTargetNode(chainWidget.anchors[0]);
						if (startTarget != null) {
							connect(start, startTarget, this.widget.anchors[0].getMargin());
						}
						SolverNode endTarget = resolveTargetNode(this.widget.anchors[1]);
						if (endTarget != null) {
							connect(end, endTarget, -this.widget.anchors[1].getMargin());
						}
						start.delegateToWidgetSolver = true;
						end.delegateToWidgetSolver = true;
						return;
					}
					// Only the start anchor is connected: start = target + margin and end = start
					// + size. For example, target 40, margin 8 and size 100 give 48 and 148.
					SolverNode startTarget = resolveTargetNode(firstAnchor);
					if (startTarget != null) {
						connect(start, startTarget, this.widget.anchors[0].getMargin());
						connect(end, start, dimension.value);
						return;
					}
					return;
				}
				// Only the end anchor is connected: end = target - margin and start = end - size.
				WidgetAnchor secondAnchor = anchors[1];
				if (secondAnchor.target != null) {
					SolverNode endTarget = resolveTargetNode(secondAnchor);
					if (endTarget != null) {
						connect(end, endTarget, -this.widget.anchors[1].getMargin());
						connect(start, end, -dimension.value);
						return;
					}
					return;
				}
				// Neither anchor is connected: any widget other than an AuxiliaryWidget with a
				// parent and an unconnected anchor 7 is placed at its X offset from the parent
				// start.
				if (!(current instanceof AuxiliaryWidget) && current.parent != null && current.getAnchor(7).target == null) {
					LayoutWidget parentWidget = this.widget;
					connect(start, parentWidget.parent.horizontalSolver.start, parentWidget.getOffsetX());
					connect(end, start, dimension.value);
					return;
				}
				return;
			}
		}

		// Reached only while the dimension is unresolved or the widget is not resolved. Behaviour
		// 3 links the dimension to other dimensions instead of fixing it.
		if (dimensionBehaviour == 3) {
			LayoutWidget current = this.widget;
			int horizontalMode = current.horizontalMatchMode;
			// Horizontal match mode 2 depends on the parent's vertical dimension, and mode 3 links
			// through the widget's own vertical solver.
			if (horizontalMode != 2) {
				if (horizontalMode == 3) {
					if (current.verticalMatchMode == 3) {
						start.owner = this;
						end.owner = this;
						ConstraintSolver verticalSolver = current.verticalSolver;
						verticalSolver.start.owner = this;
						verticalSolver.end.owner = this;
						dimension.owner = this;
						// When both axes use mode 3, this solver takes ownership of the vertical
						// nodes, so the two axes are solved as one unit.
						if (current.usesVerticalRatio()) {
							targets.add(this.widget.verticalSolver.dimension);
							this.widget.verticalSolver.dimension.dependents.add(dimension);
							ConstraintSolver vertical = this.widget.verticalSolver;
							vertical.dimension.owner = this;
							targets.add(vertical.start);
							targets.add(this.widget.verticalSolver.end);
							this.widget.verticalSolver.start.dependents.add(dimension);
							this.widget.verticalSolver.end.dependents.add(dimension);
						} else {
							boolean chainHead = this.widget.isHorizontalChainHead();
							LayoutWidget chainWidget = this.widget;
							if (chainHead) {
								chainWidget.verticalSolver.dimension.targets.add(dimension);
								dependents.add(this.widget.verticalSolver.dimension);
							} else {
								chainWidget.verticalSolver.dimension.targets.add(dimension);
							}
						}
					} else {
						SolverNode verticalDimension = current.verticalSolver.dimension;
						targets.add(verticalDimension);
						verticalDimension.dependents.add(dimension);
						this.widget.verticalSolver.start.dependents.add(dimension);
						this.widget.verticalSolver.end.dependents.add(dimension);
						dimension.delegateToWidgetSolver = true;
						dependents.add(start);
						dependents.add(end);
						start.targets.add(dimension);
						end.targets.add(dimension);
					}
				}
			} else {
				LayoutWidget parent = current.parent;
				if (parent != null) {
					SolverNode parentDimension = parent.verticalSolver.dimension;
					targets.add(parentDimension);
					parentDimension.dependents.add(dimension);
					dimension.delegateToWidgetSolver = true;
					dependents.add(start);
					dependents.add(end);
				}
			}
		}

		// Anchor wiring for a dimension that is still unknown: nodes are tied through the
		// dimension rather than through a fixed size.
		LayoutWidget current = this.widget;
		WidgetAnchor[] anchors = current.anchors;
		WidgetAnchor firstAnchor = anchors[0];
		if (firstAnchor.target != null) {
			if (anchors[1].target != null) {
				boolean chainHead = current.isHorizontalChainHead();
				LayoutWidget chainWidget = this.widget;
				if (chainHead) {
					start.offset = chainWidget.anchors[0].getMargin();
					end.offset = -this.widget.anchors[1].getMargin();
					return;
				}
				SolverNode startTarget = resolveTargetNode(chainWidget.anchors[0]);
				SolverNode endTarget = resolveTargetNode(this.widget.anchors[1]);
				if (startTarget != null) {
					// With both anchors connected, this solver registers itself with each target
					// and is resolved later between them instead of being linked by offsets.
					startTarget.addDependency(this);
				}
				if (endTarget != null) {
					endTarget.addDependency(this);
				}
				this.dimensionState = 4;
				return;
			}
			// Only start connected: end follows start with factor 1, so it waits until the
			// dimension is resolved.
			SolverNode startTarget = resolveTargetNode(firstAnchor);
			if (startTarget != null) {
				connect(start, startTarget, this.widget.anchors[0].getMargin());
				chainTo(end, start, 1, dimension);
				return;
			}
		} else {
			WidgetAnchor secondAnchor = anchors[1];
			if (secondAnchor.target != null) {
				SolverNode endTarget = resolveTargetNode(secondAnchor);
				if (endTarget != null) {
					connect(end, endTarget, -this.widget.anchors[1].getMargin());
					chainTo(start, end, -1, dimension);
					return;
				}
			} else if (!(current instanceof AuxiliaryWidget)) {
				LayoutWidget parent = current.parent;
				if (parent != null) {
					connect(start, parent.horizontalSolver.start, current.getOffsetX());
					chainTo(end, start, 1, dimension);
				}
			}
		}
	}

	/**
	 * Casts the widget to GuideWidget, so any other widget type throws ClassCastException.
	 * Orientation 1 writes the start value to resolvedX, and any other value writes it to
	 * resolvedY.
	 */
	public void applyToWidget() {
		LayoutWidget layoutWidget = widget;
		int i = ((GuideWidget) layoutWidget).orientation;
		SolverNode startNode = start;
		if (i == 1) {
			layoutWidget.resolvedX = startNode.value;
			return;
		}
		layoutWidget.resolvedY = startNode.value;
	}

	public void apply() {
		start.resolve();
	}

	/**
	 * Clamps a size to the widget's min and max for the axis, where a max of 0 or less means no
	 * upper limit. With min 50 and max 200, a size of 250 becomes 200 and a size of 30 becomes 50.
	 */
	public final int getLimitedDimension(int size, int orientation) {
		LayoutWidget layoutWidget = widget;
		if (orientation == 0) {
			int maxWidth = layoutWidget.maxWidth;
			int max = Math.max(layoutWidget.minWidth, size);
			if (maxWidth > 0) {
				max = Math.min(maxWidth, max);
			}
			if (max != size) {
				return max;
			}
		} else {
			int maxHeight = layoutWidget.maxHeight;
			int max = Math.max(layoutWidget.minHeight, size);
			if (maxHeight > 0) {
				max = Math.min(maxHeight, max);
			}
			if (max != size) {
				return max;
			}
		}
		return size;
	}

	/**
	 * Returns 0 while the dimension is unresolved.
	 */
	public long getResolvedValue() {
		SolverNode dimensionNode = dimension;
		return dimensionNode.resolved ? dimensionNode.value : 0;
	}

	public boolean supportsMatchConstraints() {
		return false;
	}

	// Resolves the dimension from the match mode, then places start and end between both anchors using the bias.
	public final void resolveCenter(WidgetAnchor startAnchor, WidgetAnchor endAnchor, int orientation) {
		// Both anchors must be connected: a null target throws NullPointerException on the next
		// line. Nothing happens until both targets are resolved.
		SolverNode startTarget = resolveTargetNode(startAnchor);
		SolverNode endTarget = resolveTargetNode(endAnchor);
		if (startTarget.resolved && endTarget.resolved) {
			int startValue = startTarget.value;
			int startPos = startAnchor.getMargin() + startValue;
			int endPos = endTarget.value - endAnchor.getMargin();
			// For example, a start target at 0 with margin 10 and an end target at 310 with margin
			// 10 give startPos 10, endPos 300 and distance 290.
			int distance = endPos - startPos;
			DimensionHolder dimensionHolder = dimension;
			if (!dimensionHolder.resolved && this.dimensionBehaviour == 3) {
				int mode = this.matchMode;
				if (mode != 0) {
					if (mode != 1) {
						if (mode != 2) {
							if (mode == 3) {
								LayoutWidget layoutWidget = widget;
								ConstraintSolver horizontal = layoutWidget.horizontalSolver;
								ConstraintSolver vertical;
								// The ratio applies only when the two axes are not both in mode 3.
								// Orientation 1 divides the other size by the ratio and
								// orientation 0 multiplies by it: ratio 2 with other size 100
								// gives 50 or 200, rounded by adding 0.5.
								if (horizontal.dimensionBehaviour != 3 || horizontal.matchMode != 3
										|| (vertical = layoutWidget.verticalSolver).dimensionBehaviour != 3 || vertical.matchMode != 3) {
									SolverNode otherDimension = (orientation == 0 ? layoutWidget.verticalSolver : horizontal).dimension;
									if (otherDimension.resolved) {
										float ratio = layoutWidget.dimensionRatio;
										float otherValue = otherDimension.value;
										dimensionHolder.resolve(orientation == 1 ? (int) (otherValue / ratio + 0.5f) : (int) (ratio * otherValue + 0.5f));
									}
								}
							}
						} else {
							LayoutWidget layoutWidget = widget;
							LayoutWidget parent = layoutWidget.parent;
							if (parent != null) {
								SolverNode parentDimension = (orientation == 0 ? parent.horizontalSolver : parent.verticalSolver).dimension;
								if (parentDimension.resolved) {
									float f = orientation == 0 ? layoutWidget.horizontalMatchPercent : layoutWidget.verticalMatchPercent;
									// The percentage of the parent's size is rounded before
									// clamping. For example, a parent of 400 at 0.25 gives 100.
									dimensionHolder.resolve(getLimitedDimension((int) (parentDimension.value * f + 0.5f), orientation));
								}
							}
						}
					} else {
						dimensionHolder.resolve(Math.min(getLimitedDimension(dimensionHolder.fixedValue, orientation), distance));
					}
				} else {
					dimensionHolder.resolve(getLimitedDimension(distance, orientation));
				}
			}
			if (dimensionHolder.resolved) {
				int size = dimensionHolder.value;
				SolverNode endNode = end;
				SolverNode startNode = start;
				// A size equal to the distance pins start and end straight to the anchor
				// positions.
				if (size == distance) {
					startNode.resolve(startPos);
					endNode.resolve(endPos);
					return;
				}
				LayoutWidget layoutWidget = widget;
				float f = orientation == 0 ? layoutWidget.horizontalBiasPercent : layoutWidget.verticalBiasPercent;
				// When both anchors point at the same node the widget is centred on it: value 100
				// and size 40 give start 80 and end 120.
				if (startTarget == endTarget) {
					startPos = startTarget.value;
					endPos = endTarget.value;
					f = 0.5f;
				}
				// Spare space times the bias is added to startPos. For example, startPos 0, endPos
				// 300, size 100 and bias 0.3 give start 60 and end 160.
				startNode.resolve((int) ((endPos - startPos - size) * f + (startPos + 0.5f)));
				endNode.resolve(startNode.value + dimensionHolder.value);
			}
		}
	}

}
