/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout, which no
 * package registry serves. Written from its callers in quadavio.mainFrame: it
 * lays a panel's components out top-down in one column, each stretched to the
 * column's width, with a small gap; with vertical fill set, the last component
 * takes the remaining height.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager
{
    /** Gap between the components and around the column. */
    private static final int GAP = 5;

    private boolean verticalFill;

    public VerticalFlowLayout()
    {
    }

    /** Lets the last component take the remaining height. */
    public void setVerticalFill(boolean verticalFill)
    {
        this.verticalFill = verticalFill;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        return columnSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return columnSize(parent, false);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right - 2 * GAP;
        int bottom = parent.getHeight() - in.bottom - GAP;
        int y = in.top + GAP;
        Component last = null;
        for (Component c : parent.getComponents())
        {
            if (c.isVisible())
            {
                last = c;
            }
        }
        for (Component c : parent.getComponents())
        {
            if (!c.isVisible())
            {
                continue;
            }
            int height = c.getPreferredSize().height;
            if (verticalFill && c == last)
            {
                height = Math.max(height, bottom - y);
            }
            c.setBounds(in.left + GAP, y, width, height);
            y += height + GAP;
        }
    }

    /** The size of the column of components, preferred or minimum. */
    private Dimension columnSize(Container parent, boolean preferred)
    {
        Insets in = parent.getInsets();
        int width = 0;
        int height = GAP;
        for (Component c : parent.getComponents())
        {
            if (c.isVisible())
            {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height + GAP;
            }
        }
        return new Dimension(width + 2 * GAP + in.left + in.right,
                             height + in.top + in.bottom);
    }
}
