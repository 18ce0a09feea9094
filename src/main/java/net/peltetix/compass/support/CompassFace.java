/*
 * Contract for a drawable compass face with bounds, a mode, a listener, resettable state and a
 * DrawState that callers can read and set back.
 */
package net.peltetix.compass.support;

import android.graphics.Rect;

public abstract interface CompassFace {
	static final CompassFaceCompanion NO_OP = new CompassFaceCompanion();

	FutureHolder computeOffset(float centerLabelTop);
	
	Rect getBounds();
	
	/**
	 * Does nothing by default.
	 */
	default void onAttach(FaceOwner owner) {
	}
	
	void setListener(FaceListener listener);
	
	void setMode(int mode);
	
	void reset();

	DrawState getDrawState();

	void setDrawState(DrawState drawState);
	
}
