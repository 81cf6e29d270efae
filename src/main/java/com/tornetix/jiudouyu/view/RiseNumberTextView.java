/*
 * TextView that animates its text from a start number to an end number, formatted with two
 * decimals. setStartNumber shows the start value at once. setEndNumber, setDuration and setDelay
 * only store values that startRise reads. startRise runs a ValueAnimator between the two numbers
 * after the delay and calls the optional RiseEndListener when the animation reaches the end.
 * Defaults are 0 to 0 over 3000 ms, after 1000 ms.
 */
package com.tornetix.jiudouyu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView {
	
	private boolean animRunning = false;
	
	private float startNumber = 0;
	private float endNumber = 0;
	private long duration = 3000;
	private long delay = 1000;
	private DecimalFormat decFloat = null;
	
	public RiseNumberTextView(Context context) {
		this(context, null);
	}
	
	public RiseNumberTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// The pattern "##0.00" gives at least one integer digit, exactly two decimals and no
		// grouping; for example, 0.5 shows as "0.50" and 1234.567 as "1234.57".
		decFloat = new DecimalFormat("##0.00");
		
		// Shows the formatted start value, "0.00" by default, before any animation runs.
		setStartNumber(startNumber);
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public void setDelay(long delay) {
		this.delay = delay;
	}
	
	public void setStartNumber(float startNumber) {
		this.startNumber = startNumber;
		setText(decFloat.format(startNumber));
	}
	
	public void setEndNumber(float endNumber) {
		this.endNumber = endNumber;
	}
	
	public void startRise() {
		if(animRunning) {
			return;
		}
		
		// startNumber, endNumber, duration and delay are read now, so setters called after
		// startRise don't change an animation already built.
		ValueAnimator localValueAnimator = ValueAnimator.ofFloat(startNumber, endNumber);
		localValueAnimator.setDuration(duration);
		localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animated Float is turned into a string and parsed back before it is
				// formatted.
				setText(decFloat.format(Float.parseFloat(animation.getAnimatedValue().toString())));
				
				// Fires on the update whose fraction has reached 1, which is the last frame.
				if(animation.getAnimatedFraction() >= 1 && mRiseEndListener != null) {
					mRiseEndListener.onRiseEnd();
				}
			}
		});
		
		localValueAnimator.setStartDelay(delay);
		localValueAnimator.start();
	}
	
	private RiseEndListener mRiseEndListener = null;
	public void setRiseEndListener(RiseEndListener riseEndListener) {
		mRiseEndListener = riseEndListener;
	}
	public interface RiseEndListener {
		void onRiseEnd();
	}
}
