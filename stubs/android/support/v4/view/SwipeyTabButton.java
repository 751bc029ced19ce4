// Small working replacement for the swipey-tabs library's tab button, written from the project's callers.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab label whose text colour follows its selected state.
 */
public class SwipeyTabButton extends TextView {

	private int textColorNormal;
	private int textColorSelected;

	public SwipeyTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextColorNormal(int color) {
		textColorNormal = color;
		setSelected(isSelected());
	}

	public void setTextColorSelected(int color) {
		textColorSelected = color;
		setSelected(isSelected());
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setTextColor(selected ? textColorSelected : textColorNormal);
	}
}
