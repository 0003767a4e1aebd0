/*
 * Reports which section changed and whether it is now open.
 */
package org.welvelio.enjoyspendmoney.widget.expandablerecyclerview.adapters;

public interface SectionStateChangeListener {
    void onSectionStateChanged(Section section, boolean isOpen);
}
