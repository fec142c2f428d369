package com.belrero.zhbz.widget.fastscroll;

/**
 * Receives the flow it tracks through setViewFlow, plus switch callbacks inherited from
 * ViewSwitchListener.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{
	
	public void setViewFlow(ViewFlow view);

	/**
	 * the <code>ViewFlow<code> calls this method
	 * when the user scrolled the view. 
	 * @param h the current horizontal scroll origin
	 * @param v the current vertical scroll origin
	 * @param oldh the previous horizontal scroll origin
	 * @param oldv the previous vertical scroll origin
	 */
	public abstract void onScrolled(int h, int v, int oldh, int oldv);

}
