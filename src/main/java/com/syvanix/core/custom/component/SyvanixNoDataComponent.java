/*
 * A RelativeLayout that inflates its own no-data layout. Callers set its message from a string
 * resource and switch the inner block between visible and gone.
 */
package com.syvanix.core.custom.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvanix.core.R;
import com.syvanix.core.data.DataHelper;

public class SyvanixNoDataComponent extends RelativeLayout {
  private TextView noDataText;

  private RelativeLayout noDataRelative;


  public SyvanixNoDataComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.syvanix_no_dataview, this);
    noDataText = findViewById(R.id.syvanixNoDataText);
    noDataRelative = findViewById(R.id.syvanixNoDataRelative);
  }

  public void setNoDataText(int messageId) {
    // Resolves the id through the DataHelper singleton rather than this view's context.
    noDataText.setText(DataHelper.getInstance().getString(messageId));
  }

  public void setNoDataVisibility(boolean visible) {
    if (visible) {
      noDataRelative.setVisibility(View.VISIBLE);
    } else {
      // Uses GONE, not INVISIBLE, so the hidden block takes no layout space.
      noDataRelative.setVisibility(View.GONE);
    }
  }

}
