/*
 * Keeps a single radio button checked within its holder and reports the chosen item.
 */
package app.ui2;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import model.StoreInfo;

public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MenuItemHolder owner;
    public final StoreInfo item;

    public RadioCheckListener(MenuItemHolder holder, StoreInfo storeInfo) {
        this.owner = holder;
        this.item = storeInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked events are ignored. This also stops the setChecked(false) below from
        // re-entering when the old button carries this same listener.
        if (!isChecked) {
            return;
        }
        MenuItemHolder menuItemHolder = owner;
        StoreInfo storeInfo = this.item;
        RadioButton radioButton = menuItemHolder.checkedButton;
        if (radioButton != null) {
            radioButton.setChecked(false);
        }
        // The cast requires the source to be a RadioButton, and it becomes the button unchecked on
        // the next selection.
        menuItemHolder.checkedButton = (RadioButton) compoundButton;
        menuItemHolder.onSelected.invoke(storeInfo);
    }
}
