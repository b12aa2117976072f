/*
 * Callbacks a LatexView sends: processor loaded, action link followed, asset requested, render
 * finished.
 */
package com.pelnenix.latexview;

import androidx.annotation.NonNull;

public interface LatexViewListener {
  void onLatexViewLoaded(LatexView view);

  void onLatexViewAction(LatexView view, String action);

  void onLatexViewAssetLoaded(@NonNull String assetName);
  
  void onLatexViewRendered(LatexView view);
}
