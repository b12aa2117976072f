/*
 * Shared string constants: the asset URLs the renderers load, two event names, and the host and
 * query parameter that mark action links intercepted from rendered pages.
 */
package com.pelnenix.latexview;

public class LatexViewConstants {
  public static final String INDEX_URL = "file:///android_asset/latexview-core/src/index.html";

  public static final String KATEX_CORE_PATH = "latexview-core/src/katex-liquid-core.html";

	public static final String ASSET_BASE_URL = "file:///android_asset/latexview-core/src/";

	public static final String KATEX_LOADED_EVENT = "katexDidLoad";
  public static final String LIQUID_RENDERED_EVENT = "liquidCoreDidRenderLatex";

  public static final String HOST = "view-actions.example";
  public static final String ACTION_PARAM = "action";
}
