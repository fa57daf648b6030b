/*
 * Adds no members of its own and only extends DesignBackgroundColorGettable.
 */
package com.pritalix.com.core.ui.component.block

interface ViewControlGettable :
    DesignBackgroundColorGettable
