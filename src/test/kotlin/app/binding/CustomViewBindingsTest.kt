/*
 * Checks that three bindings holding custom views inflate their own layouts under Robolectric.
 * Each binding field must be the very view found by id in the inflated tree. assertSame compares
 * identity, so a field holding a freshly built view instead of the inflated one would fail.
 */
package app.binding

import android.view.LayoutInflater
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The layouts of the bindings that hold custom views inflate, and each binding finds its custom views. */
@RunWith(RobolectricTestRunner::class)
class CustomViewBindingsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun adsorptionPanelBindsItsMovablePanel() {
        val binding = AdsorptionPanelBinding.inflate(inflater)
        assertSame(binding.root.findViewById(res.ViewIds.adsorptionMovablePanel), binding.adsorptionPanel)
    }

    @Test
    fun spriteItemBindsBothSprites() {
        val binding = SpriteItemBinding.inflate(inflater)
        // Each of the two ids must map to its own field, not both ids to the same view.
        assertSame(binding.root.findViewById(res.ViewIds.spritePrimary), binding.primarySprite)
        assertSame(binding.root.findViewById(res.ViewIds.spriteSecondary), binding.secondarySprite)
    }

    @Test
    fun svgaItemBindsItsSvgaView() {
        val binding = SvgaItemBinding.inflate(inflater)
        assertSame(binding.root.findViewById(res.ViewIds.svgaItemSvga), binding.svgaImage)
    }
}
