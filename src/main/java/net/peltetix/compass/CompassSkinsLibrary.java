/*
 * Holds statement blocks that register a tab listener once and assemble a ShapeAppearance from
 * four corners, four corner sizes and four edges. moved1 adds adapterFinal to tabsFinal.L only
 * when it is absent. moved2 and moved3 create the edge and size objects, and moved4 then assigns
 * them to the shape model, so those objects must exist before the assignments run.
 */
package net.peltetix.compass;

/**
 * Library internals that CompassSkins once inlined, replaced there by the public library calls
 * that do the same. Kept out of the build.
 */
final class CompassSkinsLibrary {
    // moved from CompassSkins
    void moved1() {
                                        ArrayList selectedListeners = tabsFinal.L;
                                        // The add is skipped when an equal listener is already in
                                        // the list, so the same tab listener is not registered
                                        // twice.
                                        if (!selectedListeners.contains(adapterFinal)) {
                                            selectedListeners.add(adapterFinal);
                                        }
    }

    // moved from CompassSkins
    void moved2() {
                // All four edges are built with the same byte argument 0, so every side of the
                // shape gets the same kind of edge.
                EdgeTypes topEdge = new EdgeTypes((byte) 0); 
                EdgeTypes rightEdge = new EdgeTypes((byte) 0); 
                EdgeTypes bottomEdge = new EdgeTypes((byte) 0); 
                EdgeTypes leftEdge = new EdgeTypes((byte) 0); 
    }

    // moved from CompassSkins
    void moved3() {
                // Each corner gets its own CornerSize object, but all hold the same pxRadius, so
                // the four corners are rounded equally.
                CornerSize topLeftSize = new CornerSize(pxRadius);
                CornerSize topRightSize = new CornerSize(pxRadius);
                CornerSize bottomRightSize = new CornerSize(pxRadius);
                CornerSize bottomLeftSize = new CornerSize(pxRadius);
    }

    // moved from CompassSkins
    void moved4() {
                // One corner object fills all four corner slots. The sizes and edges come from the
                // locals that moved3 and moved2 create, so the twelve fields below can only be set
                // after those locals exist.
                shapeModel = new ShapeAppearance(0);
                shapeModel.topLeftCorner = corner;
                shapeModel.topRightCorner = corner;
                shapeModel.bottomRightCorner = corner;
                shapeModel.bottomLeftCorner = corner;
                shapeModel.topLeftCornerSize = topLeftSize;
                shapeModel.topRightCornerSize = topRightSize;
                shapeModel.bottomRightCornerSize = bottomRightSize;
                shapeModel.bottomLeftCornerSize = bottomLeftSize;
                shapeModel.topEdge = topEdge;
                shapeModel.rightEdge = rightEdge;
                shapeModel.bottomEdge = bottomEdge;
                shapeModel.leftEdge = leftEdge;
    }
}
