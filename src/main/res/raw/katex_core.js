// KaTeX renderer service script. The LiquidCore stand-in (stubs/android/org/liquidplayer/service) renders without running it.
