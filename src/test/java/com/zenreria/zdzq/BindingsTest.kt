/*
 * Robolectric test that each listed view binding can inflate its layout with an inflater taken
 * from a MainActivity. For ActivityDrawingBinding, inflate ends in bind, so a layout lacking a
 * required child ID fails the test with a NullPointerException naming that ID.
 */
package com.zenreria.zdzq

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.zenreria.zdzq.activity.MainActivity
import com.zenreria.zdzq.databinding.ActivityDrawingBinding
import com.zenreria.zdzq.databinding.ActivityImagePreviewBinding
import com.zenreria.zdzq.databinding.ActivityPixelDrawingBinding
import com.zenreria.zdzq.databinding.ActivityTemplateLibraryBinding
import com.zenreria.zdzq.databinding.ActivityTestImageBackgroundDrawingBinding
import com.zenreria.zdzq.databinding.ActivityVideoListBinding
import com.zenreria.zdzq.databinding.ActivityVideoPlayerBinding
import com.zenreria.zdzq.databinding.DialogAlphaPickerBinding
import com.zenreria.zdzq.databinding.DialogBrushSizeBinding
import com.zenreria.zdzq.databinding.DialogColorPickerBinding
import com.zenreria.zdzq.databinding.DialogCustomRatioBinding
import com.zenreria.zdzq.databinding.ItemImagePreviewBinding
import com.zenreria.zdzq.databinding.ItemTab11Binding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        val inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Method references to each class's one-argument inflate share the type (LayoutInflater)
        // -> ViewBinding, so one loop covers all thirteen.
        val bindings: List<(LayoutInflater) -> ViewBinding> = listOf(
            ActivityDrawingBinding::inflate, ActivityImagePreviewBinding::inflate, ActivityPixelDrawingBinding::inflate,
            ActivityTemplateLibraryBinding::inflate, ActivityTestImageBackgroundDrawingBinding::inflate,
            ActivityVideoListBinding::inflate, ActivityVideoPlayerBinding::inflate, DialogAlphaPickerBinding::inflate,
            DialogBrushSizeBinding::inflate, DialogColorPickerBinding::inflate, DialogCustomRatioBinding::inflate,
            ItemImagePreviewBinding::inflate, ItemTab11Binding::inflate
        )
        // Any exception from inflate fails the test before the root is checked.
        bindings.forEach { assertNotNull(it(inflater).root) }
    }
}
