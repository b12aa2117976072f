package com.pelnenix.math.utils

/**
 * A convenience enum class with the asset directory name for each available renderer bundle
 */
enum class RendererType(var directory: String) {
    /**
     * Each directory must match an asset folder name, because readPluginVersion builds manifest
     * paths from it.
     */
    Renderer(directory = "pelnenix_renderer"),
    Definitions(directory = "definitions_renderer"),
    Graph(directory = "graphview_renderer")
}
