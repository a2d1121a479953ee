/*
 * Callback that receives the chosen province and its city entry.
 */
package com.dranemex.escort.views.AddressSelector;

import com.dranemex.escort.bean.AddressBean;

public interface OnAddressSelectedListener {
    void onAddressSelected(AddressBean province, AddressBean.ChildrenBean city);
}
