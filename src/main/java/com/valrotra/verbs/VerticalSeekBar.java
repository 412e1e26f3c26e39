package com.valrotra.verbs;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Slider vertical
 * 
 */
public class VerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener changeListener;

	/***
	 * Constructor
	 * 
	 * @param context contexto
	 */
	public VerticalSeekBar(Context context) {
		super(context);
	}

	/***
	 * Constructor
	 * 
	 * @param context contexto
	 * @param attrs attrs
	 * @param defStyle defStyle
	 */
	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/***
	 * Constructor
	 * 
	 * @param context contexto
	 * @param attrs attrs
	 */
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Make the height of the seek bar full width
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Reverse height/width
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		// Store a reference to the listener
		changeListener = listener;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// If a listener exists, tell it that we have started tracking.
			if (changeListener != null)
				changeListener.onStartTrackingTouch(this);
		case MotionEvent.ACTION_MOVE:
			float y = 0;
			if (event.getY() < 0) {
				y = 0f;
			} else {
				if (event.getY() > getHeight()) {
					y = getHeight();
				} else {
					y = event.getY();
				}
			}
			int progress = this.getMax()
					- (int) (y * this.getMax() / this.getHeight());
			this.setProgress(progress);

			// If a listener exists, notify it that the progress level has
			// changed.
			if (changeListener != null)
				changeListener.onProgressChanged(this, progress, true);
			break;

		case MotionEvent.ACTION_UP:
			// If a listener exists, tell it that we have stopped tracking.
			if (changeListener != null)
				changeListener.onStopTrackingTouch(this);
			break;
		}

		return true;
	}

}
