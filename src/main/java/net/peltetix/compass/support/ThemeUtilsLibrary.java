/*
 * Builds window insets controllers and shape parts as plain statements. Two methods pick an insets
 * controller by API level around a wrapper of the decor view. One method makes four cut edge
 * treatments, and one fills a ShapeAppearance's four corners, corner sizes and edges. None of the
 * methods returns anything.
 */
package net.peltetix.compass.support;

/**
 * Library internals that ThemeUtils once inlined, replaced there by the public library calls
 * that do the same. Kept out of the build.
 */
final class ThemeUtilsLibrary {
    // moved from ThemeUtils
    void moved1() {
        // The same wrapper goes to whichever controller is picked.
        DecorViewWrapper wrapper = new DecorViewWrapper(decorView);

        // The checks run from the highest API level down and the first match wins. For example, on
        // API 33 the test for 35 fails and the R test for 30 passes, so Api30InsetsController is
        // used.
        IWindowInsetsController controller;
        // Picks the controller for the running API level: 35, 30, 26, or older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            controller = new Api35InsetsController(window, wrapper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new Api30InsetsController(window, wrapper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controller = new Api26InsetsController(window, wrapper);
        } else {
            controller = new LegacyInsetsController(window, wrapper);
        }
    }

    // moved from ThemeUtils
    void moved2() {
        // All four edges are built with the same argument.
        CutEdgeTreatment edge1 = new CutEdgeTreatment((byte) 0),
                edge2 = new CutEdgeTreatment((byte) 0),
                edge3 = new CutEdgeTreatment((byte) 0),
                edge4 = new CutEdgeTreatment((byte) 0);
    }

    // moved from ThemeUtils
    void moved3() {
        // Corners, sizes and edges are each set in the same clockwise order, starting at the top
        // left.
        shapeModel = new ShapeAppearance(0);
        shapeModel.topLeftCorner = m1;
        shapeModel.topRightCorner = m2;
        shapeModel.bottomRightCorner = m3;
        shapeModel.bottomLeftCorner = m4;
        shapeModel.topLeftCornerSize = s1;
        shapeModel.topRightCornerSize = s2;
        shapeModel.bottomRightCornerSize = s3;
        shapeModel.bottomLeftCornerSize = s4;
        shapeModel.topLeftEdge = edge1;
        shapeModel.topRightEdge = edge2;
        shapeModel.bottomRightEdge = edge3;
        shapeModel.bottomLeftEdge = edge4;
    }

    // moved from ThemeUtils
    void moved4() {
                // Same checks and order as moved1, so the same API level always picks the same
                // controller class.
                DecorViewWrapper wrapper = new DecorViewWrapper(decorView);
                IWindowInsetsController controller;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    controller = new Api35InsetsController(window, wrapper);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    controller = new Api30InsetsController(window, wrapper);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    controller = new Api26InsetsController(window, wrapper);
                } else {
                    controller = new LegacyInsetsController(window, wrapper);
                }
    }
}
