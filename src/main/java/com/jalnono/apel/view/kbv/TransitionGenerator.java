/*
 * Lets a caller obtain the next Transition for given drawable and viewport rectangles.
 */
package com.jalnono.apel.view.kbv;

import android.graphics.RectF;

public interface TransitionGenerator
{
	public Transition generateNextTransition(RectF drawableBounds, RectF viewport);
}
