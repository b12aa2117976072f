/*
 * Callback contract for keypad events: a key and value typed in a keypad fragment, and a renderer
 * being shown, resized or hidden.
 */
package app.keypad.listeners

import com.pelnenix.math.features.keypad.lib.sub_keypads.BaseKeypadFragment
import com.pelnenix.math.features.renderer.RenderRequest

interface KeypadListener {
    fun onFragmentInput(fragment: BaseKeypadFragment, key: String, value: String)
    fun onRendererShown(renderRequest: RenderRequest)
    fun onRendererResized(renderRequest: RenderRequest, rows: Int, columns: Int)
    fun onRendererHidden(renderRequest: RenderRequest)
}
