/*
 * Callback that hands a Global to its implementer; BaseFilterViewModel takes it on.
 */
package app.resources3;

import com.ixverel.beautyplastic.Global;

public interface GlobalListener {
    void onGlobal(Global global);
}
