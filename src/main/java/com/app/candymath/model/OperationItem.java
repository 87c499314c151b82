/*
 * Holds one operation's drawable resource id and its label for list rows.
 */
package com.app.candymath.model;

public class OperationItem {
    public int iconRes;
    public String label;

    public OperationItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
