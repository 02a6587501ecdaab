package com.pelmedor.rekidpro.ui.landing

/**
 * Bundle keys named after each Landing field shown by LandingFragment.
 */
private const val ARG_TITLE = "title"
private const val ARG_IMG = "img"
private const val ARG_TEXT = "text"
private const val ARG_BUTTON = "button"
private const val ARG_IS_LAST = "isLast"
