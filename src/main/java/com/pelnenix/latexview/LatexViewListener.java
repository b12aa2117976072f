package com.pelnenix.latexview;

import androidx.annotation.h0;

public interface LatexViewListener {
  void onLatexViewLoaded(LatexView view);

  void onLatexViewAction(LatexView view, String action);

  void onLatexViewAssetLoaded(@h0 String assetName);
  
  /**
   * Fires for both successful and failed renders. Check the view's getError().
   */
  void onLatexViewRendered(LatexView view);
}
