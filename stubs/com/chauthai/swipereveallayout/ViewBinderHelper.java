/*
 * Stand-in for ViewBinderHelper (com.chauthai.swipereveallayout), which no registry serves: keeps
 * the open or closed state of SwipeRevealLayout rows per item id while a list recycles the rows.
 */
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Call bind(layout, id) from the adapter's bind; the row then shows the state its item had. With
 * openOnlyOne, opening one row closes the others.
 */
public class ViewBinderHelper {
    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled row drops the item it showed before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onOpened(SwipeRevealLayout layout) {
                if (openOnlyOne) {
                    List<String> others = new ArrayList<>(openIds);
                    openIds.clear();
                    for (String other : others) {
                        SwipeRevealLayout otherLayout = layouts.get(other);
                        if (!other.equals(id) && otherLayout != null) {
                            otherLayout.close(true);
                        }
                    }
                }
                openIds.add(id);
            }

            @Override
            public void onClosed(SwipeRevealLayout layout) {
                openIds.remove(id);
            }
        });
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
