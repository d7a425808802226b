/*
 * Stand-in for XPopup's back-key callback (com.lxj.xpopup.interfaces), which no registry here
 * serves.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnBackPressedListener {
    /** Returns true when the back press was handled and the popup must stay open. */
    boolean onBackPressed(BasePopupView popupView);
}
