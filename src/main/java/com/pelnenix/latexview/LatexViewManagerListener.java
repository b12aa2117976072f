/*
 * Notified by LatexViewManager once every managed view has loaded, or has rendered.
 */
package com.pelnenix.latexview;

public interface LatexViewManagerListener {
	void onAllViewsLoaded(LatexViewManager view);
	
	void onAllViewsRendered(LatexViewManager view);
}
