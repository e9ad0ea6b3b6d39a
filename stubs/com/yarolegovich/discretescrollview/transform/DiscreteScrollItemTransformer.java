// Stand-in for com.yarolegovich:discrete-scrollview (DiscreteScrollItemTransformer): changes an
// item view according to its distance from the centre of the DiscreteScrollView.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /**
     * @param position 0 for the centred item, -1 and 1 one item width to the left or right, and
     *                 limited to that range beyond.
     */
    void transformItem(View item, float position);
}
