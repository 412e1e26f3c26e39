/*
 * Rotates a view about the vertical axis through the parent's centre over 400 ms. The view is made
 * invisible during the half of the turn in which it faces away, so a front and a back view can be
 * flipped as a pair. The constructor picks start and end angles from the FlipDirection and
 * FlipSide constants, and initialize sets up the camera and pivot that applyTransformation uses.
 */
package com.valrotra.verbs;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation
{
	private Camera camera;

	private float  pivotX;
	private float  pivotY;

	private float  startDegrees;
	private float  endDegrees;

	private int    direction;
	private int    side;

	public FlipAnimation (int direction, int side)
	{
		this.direction 	= direction;
		this.side      	= side;
		setDuration (400);

		if (this.direction == FlipDirection.BACKWARD)
		{
			// The applied angle is start plus end times progress, so going backward the front
			// turns from -180 to 0 and the back from 0 to 180.
			this.startDegrees 	= (this.side == FlipSide.BACK) ?   0.0f : -180.0f;
			this.endDegrees   	=                                         180.0f;
		}else{
			// Going forward mirrors this: the front turns from 180 to 0 and the back from 0 to
			// -180.
			this.startDegrees 	= (this.side == FlipSide.BACK) ?   0.0f :  180.0f;
			this.endDegrees   	=                                        -180.0f;
		}
	}

	@Override
	protected final void applyTransformation (float interpolatedTime, Transformation transformation)
	{
		float  progressDegrees   = this.endDegrees * interpolatedTime;
		float  deltaDegrees      = this.startDegrees + progressDegrees;

		// Hide the view during the half of the flip where it faces away
		boolean facingAway;
		
		// The halfway test hides the front during the first half and the back during the second.
		// For example, backward front at time 0.3 has progress 54, below 90, so it is hidden.
		if (this.direction == FlipDirection.BACKWARD)
		{
			if (this.side == FlipSide.BACK) facingAway = progressDegrees > this.endDegrees / 2;
			else                            facingAway = progressDegrees < this.endDegrees / 2;
		}else{
			if (this.side == FlipSide.BACK) facingAway = progressDegrees < this.endDegrees / 2;
			else                            facingAway = progressDegrees > this.endDegrees / 2;
		}

		if (facingAway) transformation.setAlpha (0);
		else
		{
			Matrix matrix = transformation.getMatrix();
	
			camera.save();
			camera.rotateY (deltaDegrees);	
			camera.getMatrix (matrix);
			camera.restore();
			// Translating by the pivot before and after the camera matrix makes the rotation turn
			// about the parent's centre instead of the view's origin.
			matrix.preTranslate (-this.pivotX, -this.pivotY);
			matrix.postTranslate (this.pivotX, this.pivotY);
		}
	}

	@Override
	public final void initialize (int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize (width, height, parentWidth, parentHeight);

		this.camera = new Camera();
		this.pivotX = parentWidth / 2;
		this.pivotY = parentHeight / 2;
	}
}
