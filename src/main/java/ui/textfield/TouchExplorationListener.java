/*
 * Reacts to changes in the touch exploration state by updating the end icon view of a text input,
 * but only when the field's edit text has no key listener. Equality and hash come from the wrapped
 * holder, so two listeners built on equal holders count as the same listener.
 */
package ui.textfield;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.b_2$g;

import endicon.IconDelegate;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
	public final TextInputHolder holder;

	public TouchExplorationListener(TextInputHolder holder) {
		this.holder = holder;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof TouchExplorationListener)) return false;

		TouchExplorationListener that = (TouchExplorationListener) other;
		return this.holder.equals(that.holder);
	}

	@Override
	public final int hashCode() {
		return this.holder.hashCode();
	}

	@Override
	public final void onTouchExplorationStateChanged(boolean enabled) {
		// The holder must be a b_2$g, or this cast throws ClassCastException.
		IconDelegate setting = ((b_2$g) this.holder).this$0;

		TextInputLayout inputLayout = setting.textInputLayout;
		// Nothing is updated until the delegate has a text input layout.
		if (inputLayout == null) return;

		TextView view = (AutoCompleteTextView) inputLayout.editText;
		if (view != null && view.getKeyListener() == null) {
			// The value passed depends only on the new state: 2 while touch exploration is on, 1
			// while it is off.
			int type = (enabled) ? 2 : 1;
			ViewCompat.d_2.s(setting.iconView, type);
		}
	}
}
