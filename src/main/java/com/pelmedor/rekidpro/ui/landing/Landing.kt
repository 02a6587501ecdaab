/*
 * Data for one landing page: image, texts, button label and last-page flag.
 */
package com.pelmedor.rekidpro.ui.landing

class Landing(val imageResource: Int, val title: String, val text: String, val button: String, val isLast: Boolean)
