/*
 * Callbacks that the adapter's rows call for row taps, switch toggles, vendor links and page
 * links.
 */
package app.consent.list;

import android.view.View;
import android.widget.CompoundButton;

public interface ConsentListener {

  void onRowClick(View parent);

  void onSwitchChanged(CompoundButton button, boolean isChecked);

  void onVendorsClick(View view);

  void onLinkClick(View view);
}
