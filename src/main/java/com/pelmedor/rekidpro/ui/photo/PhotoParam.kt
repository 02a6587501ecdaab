/*
 * Carries the image URL that PhotoActivity loads into its zoomable view.
 */
package com.pelmedor.rekidpro.ui.photo

import com.syvanix.core.base.SyvanixParam

class PhotoParam(_imgUrl: String) : SyvanixParam() {

    var imgUrl: String = _imgUrl
}
