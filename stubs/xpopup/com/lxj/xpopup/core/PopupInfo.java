/*
 * Stand-in for XPopup's popup options (com.lxj.xpopup), which no registry here serves: what
 * XPopup.Builder collected for one popup.
 */
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.OnBackPressedListener;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** Whether a list popup closes itself after an item is picked. */
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean isMoveUpToKeyboard = true;
    /** Asked first when BACK would close the popup; returning true keeps it open. */
    public OnBackPressedListener backPressedListener;
}
