/*
 * Stand-in for AppIntro's com.github.appintro.AppIntroFragment (AppIntro is not served by any
 * registry): one slide built in code, showing its image and, when given, its title and
 * description, on its background colour when one is given.
 */
package com.github.appintro

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

class AppIntroFragment : Fragment() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE = "imageDrawable"
        private const val ARG_BACKGROUND_COLOR = "backgroundColor"
        private const val ARG_TITLE_COLOR = "titleColor"
        private const val ARG_DESCRIPTION_COLOR = "descriptionColor"
        private const val ARG_TITLE_FONT = "titleTypefaceFontRes"
        private const val ARG_DESCRIPTION_FONT = "descriptionTypefaceFontRes"

        /** A zero colour, image or font means "none": the default is kept. */
        fun newInstance(
            title: CharSequence?,
            description: CharSequence?,
            imageDrawable: Int,
            backgroundColor: Int,
            titleColor: Int,
            descriptionColor: Int,
            titleTypefaceFontRes: Int,
            descriptionTypefaceFontRes: Int
        ): AppIntroFragment {
            val args = Bundle()
            args.putCharSequence(ARG_TITLE, title)
            args.putCharSequence(ARG_DESCRIPTION, description)
            args.putInt(ARG_IMAGE, imageDrawable)
            args.putInt(ARG_BACKGROUND_COLOR, backgroundColor)
            args.putInt(ARG_TITLE_COLOR, titleColor)
            args.putInt(ARG_DESCRIPTION_COLOR, descriptionColor)
            args.putInt(ARG_TITLE_FONT, titleTypefaceFontRes)
            args.putInt(ARG_DESCRIPTION_FONT, descriptionTypefaceFontRes)
            return AppIntroFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = requireArguments()
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(padding, padding, padding, padding)
        args.getInt(ARG_BACKGROUND_COLOR).let { if (it != 0) root.setBackgroundColor(it) }

        addText(root, args.getCharSequence(ARG_TITLE), 24f,
            args.getInt(ARG_TITLE_COLOR), args.getInt(ARG_TITLE_FONT))

        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.adjustViewBounds = true
        args.getInt(ARG_IMAGE).let { if (it != 0) image.setImageResource(it) }
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        addText(root, args.getCharSequence(ARG_DESCRIPTION), 16f,
            args.getInt(ARG_DESCRIPTION_COLOR), args.getInt(ARG_DESCRIPTION_FONT))
        return root
    }

    private fun addText(root: LinearLayout, text: CharSequence?, sizeSp: Float, color: Int, fontRes: Int) {
        if (text == null) return
        val view = TextView(root.context)
        view.text = text
        view.textSize = sizeSp
        view.gravity = Gravity.CENTER
        if (color != 0) view.setTextColor(color)
        val typeface: Typeface? = if (fontRes != 0) ResourcesCompat.getFont(root.context, fontRes) else null
        if (typeface != null) view.typeface = typeface
        root.addView(view, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
