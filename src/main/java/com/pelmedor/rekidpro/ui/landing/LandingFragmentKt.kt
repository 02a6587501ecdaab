/*
 * Bundle keys under which LandingFragment stores and restores its page values.
 */
package com.pelmedor.rekidpro.ui.landing

internal const val ARG_TITLE = "title"
internal const val ARG_IMG = "img"
internal const val ARG_TEXT = "text"
internal const val ARG_BUTTON = "button"
internal const val ARG_IS_LAST = "isLast"
