/*
 * Pages horizontally through car views placed side by side, one child per page of the view's
 * width. All touch handling is in onInterceptTouchEvent. ACTION_MOVE scrolls the content by the
 * finger's delta, within bounds, and ACTION_UP or ACTION_CANCEL picks the previous, next or
 * nearest page from the horizontal fling speed. scrollToPage starts a Scroller animation, which
 * computeScroll then drives frame by frame; currentPage changes at once and the listener hears of
 * the new page. onMeasure reapplies the offset for currentPage on every measure pass, so the
 * starting page appears without animation.
 */
package com.telmevex.car.view2d.selectcar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.telmevex.car.R;
import com.telmevex.woo3d.util.Logger;

public class CarPagerView extends ViewGroup {

	private Scroller 		 scroller;
	private VelocityTracker  velocityTracker;
	private int 			 currentPage;
	private float 			 lastX;
	private float            lastY;
	private float 			 screenWidth;
	/**
	 * Distance in pixels the finger must travel before the gesture counts as a drag; it is set in
	 * init.
	 */
	private float touchSlop;
	/**
	 * Set to 1 by a move beyond touchSlop and reset on the next up, which is when it decides
	 * whether that up is intercepted.
	 */
	int moved  = 0;//判断是否移动过
	/**
	 * Pixels subtracted when onLayout places the first child; see the childLeft calculation there.
	 */
	private int 			 gap;
	private Context 		 context;
	private OnCarChangeListener  listener;
	
	private int initialPage;// 初始显示的页
	public CarPagerView(Context context, AttributeSet attrs, int gap, int initialPage) {
		super(context, attrs);
		this.context = context;
		this.gap = gap;
		this.initialPage = initialPage;
		init(context);
	}

	private float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
	
	private void init(Context context) {
		// onMeasure scrolls to currentPage*width, so the first car is shown without any animation.
		currentPage = initialPage;
		scroller = new Scroller(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// 15 dp scaled by density/1.5: a density of 1.5 gives 15 px, and a density of 3.0 gives 30
		// px.
		touchSlop = 15.0f * context.getResources().getDisplayMetrics().density / 1.5f;//数字就是dp
		Logger.log("move litmit: " + touchSlop);
		
	}
	
	  @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	        int measuredWidth = measureWidth(widthMeasureSpec);  
	        int measuredHeight = measureHeight(heightMeasureSpec);  
	        setMeasuredDimension(measuredWidth, measuredHeight);
	        
	        final int width = MeasureSpec.getSize(widthMeasureSpec);
	        final int childCount = getChildCount();
	        for(int i=0; i<childCount; i++)
	        {
	            // Children get the pager's own specs, so under an exact spec each child is as wide
	            // as the pager, which makes a page one child wide.
	            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	        }
		   
		   // Pins the scroll position to currentPage on each measure, using the spec size; for
		   // example, width 720 and page 2 scroll the content to x=1440.
		   scrollTo(currentPage*width, 0);
	    }  

	private int measureWidth(int pWidthMeasureSpec) {
	    int result = 0;  
	    int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
	    int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
	  
	    switch (widthMode) {  
	    /** 
	     * mode shows how measurement was specified. 
	     * UNSPECIFIED - You can measure the child to be of any size 
	     * AT_MOST - The child can be as large as it wants up to the specified size. 
	     * EXACTLY - The parent has determined an absolute size for the child. 
	     */  
	    //wrap_content 
	    case MeasureSpec.AT_MOST:// 一般说的是wrap_content  
	    	// For wrap_content the width comes from this car image's intrinsic width.
	    	Drawable drawable = getResources().getDrawable(R.drawable.select_car_car1);
	        result = drawable.getIntrinsicWidth();  
	        break;  
	    default:// 其余情况使用给定的尺寸
	        result = widthSize;  
	        break;  
	    }  
	    return result;  
	}
	private int measureHeight(int pHeightMeasureSpec) {  
	    int result = 0;  
	    int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);  
	    int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);  
	  
	    switch (heightMode) {  
	    /** 
	     * mode shows how measurement was specified. 
	     * UNSPECIFIED - You can measure the child to be of any size 
	     * AT_MOST - The child can be as large as it wants up to the specified size. 
	     * EXACTLY - The parent has determined an absolute size for the child. 
	     */  
	    case MeasureSpec.AT_MOST:// 一般说的是wrap_content  
	    	Drawable drawable = getResources().getDrawable(R.drawable.select_car_car1);
	        result = drawable.getIntrinsicHeight();  
	        break;  
	    default:// 其余情况使用给定的尺寸
	        result = heightSize;  
	        break;  
	    }  
	  
	    return result;  
	}
	  /**
	   * Blocks a drag left of page 0 or right of the last page; dx is lastX - x, so a positive dx
	   * moves toward higher pages. With 4 children of width 720, dx>0 is refused once scrollX >=
	   * 2160.
	   */
	  private boolean canScroll(int dx) {  
          
          return !(getScrollX() <= 0 && dx < 0) && !(getScrollX() >=  
                  (getChildCount() - 1) * getWidth() && dx > 0);  
      }

	
	public void snapToNearest() {
		final int width = getWidth();  
		// Rounds scrollX to the nearest page; for example, width 720 and scrollX 1000 give
		// (1000+360)/720 = 1.
		final int whichPage = (getScrollX() + (width / 2)) / width;  
		scrollToPage(whichPage);  
	}
	
	 public void scrollToPage(int whichPage) {  
		  whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));  
		  // Already exactly on the page, so nothing animates and the listener is not called.
		  if (getScrollX() == (getWidth() * whichPage))
			  return;
		  final int distance = getWidth() * whichPage - getScrollX();  
		  // One millisecond per pixel, so a 720 px move takes 720 ms.
		  int duration = MS_PER_PIXEL * Math.abs(distance);
		  scroller.startScroll(getScrollX(), 0, distance, 0, duration);  
		  // currentPage changes when the animation starts, not when it ends.
		  currentPage = whichPage;  
		  invalidate();  
		  if (listener != null) {
			  listener.onCarSelected(currentPage);
		  }
	  }  
	 public void setOnCarChangeListener(OnCarChangeListener listener) {
		this.listener = listener;		
	}
	 
	 @Override
	public void computeScroll() {
		// Runs during drawing. While the Scroller is active it moves to the interpolated position
		// and asks for another frame; it stops once computeScrollOffset returns false.
		if(scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	 
	 @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		boolean flag = false;
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			if(velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
			}
			// A new touch freezes any running page animation, so the drag continues from that
			// offset.
			if(!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			//记录开始的时候y
			lastY = ev.getY();
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			int xVelocity = 0;
			if(velocityTracker != null) {
				velocityTracker.addMovement(ev);
			velocityTracker.computeCurrentVelocity(1000);
			xVelocity = (int) velocityTracker.getXVelocity();
			}
			// The fling threshold is 300 px/s, and positive speed (finger moving right) goes back
			// a page. For example, -500 on page 1 of 4 goes to page 2, while 100 snaps to the
			// nearest page.
			if(xVelocity > 300 && currentPage > 0) {
				scrollToPage(currentPage - 1);
			} else if(xVelocity < -300 && currentPage < getChildCount() - 1) {
				scrollToPage(currentPage + 1);
			} else {
				snapToNearest();
			}
			if(velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			// 移动过则拦截，不让子项收到点击
			if(moved == 1){
				flag = true;
				moved = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left by 20 px gives delta 20, which scrolls the content 20 px toward
			// later pages.
			final int delta = (int) (lastX - x);
			float x2 = ev.getX();
			float y2 = ev.getY();
			
			// Measured from lastY, which is set only on DOWN, and from lastX, which moves with
			// each applied scroll step.
			float distanceUnits = distance(lastX, lastY, x2, y2);
			//判断移动的距离
			if(distanceUnits > this.touchSlop){
				moved = 1;
			}
			
			if(canScroll(delta)) {
				if(velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
				// lastX advances only when a step is applied, so a drag held at an edge keeps
				// growing delta.
				lastX = x;
				scrollBy(delta, 0);				
			}
			break;

		}
		return flag;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are only repositioned when the view's bounds change.
		if(changed) {
			// Places the first child so that a car image plus gap ends at the screen's right edge.
			// For example, screenWidth 800, image 300 and gap 80 give childLeft 420, and later
			// children follow at childW steps.
			int childLeft = (int) (screenWidth - context.getResources().getDrawable(R.drawable.select_car_car1).getIntrinsicWidth() - gap);
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				// GONE children take no horizontal space.
				if (child.getVisibility() != View.GONE) {
					final int childW = child.getMeasuredWidth();
					child.layout(childLeft, 0, childLeft + childW, child.getMeasuredHeight());
					childLeft += childW;
				}
			}

		}
	}
	
	 
	  // 每像素滚动耗时(毫秒)
	  private final static int MS_PER_PIXEL = 1;
}
