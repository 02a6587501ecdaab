/*
 * Shows one onboarding page: an image, a title, a text and a button. A tap on the button reports
 * the page's isLast flag to a ButtonClickListener. The values come from setValues, or from the
 * arguments bundle that onCreate reads under the keys in LandingFragmentKt. onViewCreated copies
 * them into the views.
 */
package com.pelmedor.rekidpro.ui.landing

import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.pelmedor.rekidpro.R

/**
 * setValues and setButtonClickListener must be called before the view is created, because the
 * fields are only read in onViewCreated. setValues also keeps the values in the arguments, so a
 * restored page shows them again.
 */
class LandingFragment : Fragment() {
    /**
     * Stays -1 until setValues or the arguments supply a drawable resource.
     */
    private var img: Int = -1
    private var title: String = ""
    private var text: String = ""
    private var button: String = ""
    private var isLast: Boolean = false
    /**
     * This is not kept in the arguments. It must be set before the button is tapped, because
     * reading an unset lateinit property throws.
     */
    private lateinit var buttonClickListener: ButtonClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page that the pager restores is created without setValues; its arguments hold them.
        arguments?.let {
            // getInt returns 0 and getBoolean returns false when a key is missing. The string
            // reads fall back to an empty string.
            img = it.getInt(ARG_IMG)
            title = it.getString(ARG_TITLE, "")
            text = it.getString(ARG_TEXT, "")
            button = it.getString(ARG_BUTTON, "")
            isLast = it.getBoolean(ARG_IS_LAST)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.landing_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<ImageView>(R.id.landingImage).setImageResource(img)
        this.view!!.findViewById<ImageView>(R.id.landingImage)
            .setColorFilter(
                ContextCompat.getColor(
                    context!!,
                    android.R.color.white
                ), PorterDuff.Mode.MULTIPLY
            )

        this.view!!.findViewById<TextView>(R.id.landingTitle).text = title
        this.view!!.findViewById<TextView>(R.id.landingText).text = text
        this.view!!.findViewById<Button>(R.id.landingButton).text = button
        // The listener and isLast are both read at tap time.
        this.view!!.findViewById<Button>(R.id.landingButton).setOnClickListener {
            buttonClickListener.onClick(isLast)
        }
    }

    fun setButtonClickListener(buttonClickListener: ButtonClickListener) {
        this.buttonClickListener = buttonClickListener
    }

    fun setValues(landing: Landing) {
        this.img = landing.imageResource
        this.title = landing.title
        this.text = landing.text
        this.button = landing.button
        this.isLast = landing.isLast
        // Fragment.setArguments throws once the fragment is active, so setValues has to run before
        // the fragment is added.
        arguments = Bundle().apply {
            putInt(ARG_IMG, img)
            putString(ARG_TITLE, title)
            putString(ARG_TEXT, text)
            putString(ARG_BUTTON, button)
            putBoolean(ARG_IS_LAST, isLast)
        }
    }

    /**
     * Receives the isLast value of the page whose button was tapped.
     */
    interface ButtonClickListener {
        fun onClick(isLast: Boolean)
    }
}
